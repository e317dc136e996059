package com.melsatra.graphicpath.render.util;

import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 * A stabilizer of the native render engine: turns a media's gyro data into the camera rotation
 * that keeps the view steady.
 */
public class Stabilizer extends NativeObjectRef {

    static {
        RenderLibsLoader.load();
    }

    /**
     * The caller supplies the native class name. Other wrappers here fix their own.
     */
    public Stabilizer(long nativeHandle, String nativeClassName) {
        super(nativeHandle, nativeClassName);
    }
}
