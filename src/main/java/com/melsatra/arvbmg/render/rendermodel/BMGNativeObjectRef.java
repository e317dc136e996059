/*
 * Wraps a native handle and class name in a NativeObjectRef, with ARVBMGLibsLoader.load run once
 * at class initialization, before any instance is built.
 */
package com.melsatra.arvbmg.render.rendermodel;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class BMGNativeObjectRef extends NativeObjectRef {

    static {
        ARVBMGLibsLoader.load();
    }

    public BMGNativeObjectRef(long nativeHandle, String nativeClassName) {
        super(nativeHandle, nativeClassName);
        setRequireFreeManually();
    }
}
