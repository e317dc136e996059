/*
 * Creates a native render source bridge once the render libraries are loaded, and lets a
 * SequenceSource be handed to it as its source delegate.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.graphicpath.render.source.SequenceSource;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class PwRenderSourceBridge extends NativeObjectRef {

    static {
        RenderLibsLoader.load();
    }

    public PwRenderSourceBridge() {
        this(createNativeWrap());
    }

    private PwRenderSourceBridge(long nativeId) {
        super(nativeId, "PwRenderSourceBridge");
    }

    /**
     * Forwards the source straight to native code; no null check is done here.
     */
    public void setSourceDelegate(SequenceSource source) {
        nativeSetSourceDelegate(source);
    }

    native private static long createNativeWrap();

    native private void nativeSetSourceDelegate(SequenceSource source);
}
