/*
 * Configuration for a purple-fringe removal filter held in native code, created from a mode and a
 * level. Each public method is a one-line forward to a private native method, so the Java object
 * holds no state apart from its handle. Besides plain settings, it exchanges DeFringeContext
 * objects with native code and can trigger a detection or an asynchronous preview refresh on
 * demand.
 */
package com.melsatra.graphicpath.render.FilterConfig;

import com.melsatra.insbase.nativeref.NativeBuffer;

public class DePurpleFringeFilterConfig extends IFilterConfig {
    private static native long nativeCreateNativeWrap(int mode, int level);

    public DePurpleFringeFilterConfig(int _mode, int _level) {
        super(nativeCreateNativeWrap(_mode, _level), "DePurpleFringeFilterConfig");
    }

    /**
     * The argument is named model_dir but is passed unchanged to nativeSetModelFile. getModelFile
     * returns whatever native code reports.
     */
    public void setModelFile(String model_dir) { nativeSetModelFile(model_dir); }
    public String getModelFile() { return nativeGetModelFile(); }
    public void     setUseFastInfer(boolean is_fast) { nativeSetUseFastInfer(is_fast); }
    public boolean  getUseFastInfer() { return nativeGetUseFastInfer(); }
    public void     setEnableDetectOptimization(boolean is_opt) { nativeSetEnableDetectOptimization(is_opt); }
    public boolean  getEnableDetectOptimization() { return nativeGetEnableDetectOptimization(); }
    /**
     * Asks native code for a single detection pass. Nothing is returned, so the caller cannot tell
     * from this call whether it ran.
     */
    public void     TriggerDetectOnceManualy() { nativeTriggerDetectOnceManualy(); }
    public void     SetEnableDebugPrint(boolean is_debug) { nativeSetEnableDebugPrint(is_debug); }
    /**
     * Calls the native getter and returns nothing to the caller.
     */
    public void     GetEnableDebugPrint() { nativeGetEnableDebugPrint(); }
    /**
     * The DeFringeContext object is created by native code. It can later be handed to
     * applyDefringeAlgoCache, whose boolean result comes straight from native code.
     */
    public DeFringeContext getDefringeAlgoCache() { return nativeGetDefringeAlgoCache(); }
    public boolean applyDefringeAlgoCache(DeFringeContext cache) { return nativeApplyDefringeAlgoCache(cache); }

    public void     resetDefringeRecord() { nativeResetDefringeRecord(); }
    /**
     * The rate is computed on the native side and returned as a float; Java does no scaling.
     */
    public float    getDefringeRate() { return nativeGetDefringeRate(); }
    public void     setEnableAsyncPreview(boolean enable_async_preview) { nativeSetEnableAsyncPreview(enable_async_preview); }
    public boolean  getEnableAsyncPreview() { return nativeGetEnableAsyncPreview(); }
    /**
     * Pairs with setEnableAsyncPreview: it asks native code to refresh the asynchronous preview.
     */
    public void     triggerRefreshAsyncPreview() { nativeTriggerRefreshAsyncPreview(); }
    public void     setCameraName(String name) { nativeSetCameraName(name); }
    public String   getCameraName() { return nativeGetCameraName(); }
    /**
     * Same forwarding as in BlockDenoiseFilterConfig: the buffer and the fnumber go to
     * nativeSetThreeARawData unchanged.
     */
    public void     setThreeAData(NativeBuffer data,double fnumber) { nativeSetThreeARawData(data, fnumber); }

    private native boolean  nativeApplyDefringeAlgoCache(DeFringeContext cache);
    private native String   nativeGetCameraName();
    private native DeFringeContext nativeGetDefringeAlgoCache();
    private native float    nativeGetDefringeRate();
    private native boolean  nativeGetEnableAsyncPreview();
    private native void     nativeGetEnableDebugPrint();
    private native boolean  nativeGetEnableDetectOptimization();
    private native String   nativeGetModelFile();
    private native boolean  nativeGetUseFastInfer();
    private native void     nativeResetDefringeRecord();
    private native void     nativeSetCameraName(String name);
    private native void     nativeSetEnableAsyncPreview(boolean enable_async_preview);
    private native void     nativeSetEnableDebugPrint(boolean is_debug);
    private native void     nativeSetEnableDetectOptimization(boolean is_opt);
    private native void     nativeSetModelFile(String model_dir);
    private native void     nativeSetThreeARawData(NativeBuffer data, double fnumber);
    private native void     nativeSetUseFastInfer(boolean is_fast);
    private native void     nativeTriggerDetectOnceManualy();
    private native void     nativeTriggerRefreshAsyncPreview();

};
