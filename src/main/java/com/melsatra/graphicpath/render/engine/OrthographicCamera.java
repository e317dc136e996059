package com.melsatra.graphicpath.render.engine;

import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 * The flat (orthographic) camera of a plane render model, owned by the native render engine.
 */
public class OrthographicCamera extends NativeObjectRef {

    /**
     * Wraps a handle the engine already made. Release follows NativeObjectRef: free(), or
     * collection unless manual freeing was set. A handle of 0 gives an invalid camera.
     */
    public OrthographicCamera(long nativeHandle) {
        super(nativeHandle, "OrthographicCamera");
    }
}
