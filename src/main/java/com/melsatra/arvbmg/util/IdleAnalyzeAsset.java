/*
 * Loads a native asset from a model path and reads its parts out. parse returns the native result
 * as a boolean, and the remaining methods report sizes, copy three byte arrays and return an
 * IdleAnalyzeMetaData, all from the same native handle.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class IdleAnalyzeAsset extends NativeObjectRef {

    static {
        // Runs once when the class is initialized, so the native libraries are loaded before any
        // native method here is called.
        ARVBMGLibsLoader.load();
    }

    public IdleAnalyzeAsset(String model_path) {
        this(createNativeWrap(model_path));
    }

    /**
     * Adopts an existing native handle instead of creating one; the path constructor funnels into
     * this one.
     */
    public IdleAnalyzeAsset(long handler) {
        super(handler, "IdleAnalyzeAsset");
    }


    private static native long createNativeWrap(String model_path);

    private native boolean nativeParse();

    private native int nativeGetEditorDataSize();

    private native int nativeGetForwardDirectDataSize();

    private native int nativeGetAPEISize();

    private native byte[] nativeCopyEditorData();

    private native byte[] nativeCopyForwardDirectionData();

    private native byte[] nativeCopyAPEIData();

    private native IdleAnalyzeMetaData nativeGetMetaData();

    public boolean parse() {
        return nativeParse();
    }

    public int getEditorDataSize() {
        return nativeGetEditorDataSize();
    }

    public int getForwardDirectDataSize() {
        return nativeGetForwardDirectDataSize();
    }

    public int getAPEIDataSize(){
        return nativeGetAPEISize();
    }

    public byte[] copyEditorData() {
        return nativeCopyEditorData();
    }

    public byte[] copyForwardDirectionData() {
        return nativeCopyForwardDirectionData();
    }

    public byte[] copyAPEIData() {
        return nativeCopyAPEIData();
    }

    public IdleAnalyzeMetaData getMetaData() {
        return nativeGetMetaData();
    }

}
