package com.melsatra.graphicpath.render;

import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 * An off-screen render context of the native render engine that the algorithms draw frames with.
 */
public class HybridRender extends NativeObjectRef {

    static {
        // Loads the render libraries before any instance wraps a native handle.
        RenderLibsLoader.load();
    }

    public HybridRender(long nativeHandle) {
        super(nativeHandle, "HybridRender");
    }
}
