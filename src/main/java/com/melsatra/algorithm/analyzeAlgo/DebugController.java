/*
 * Gives one process-wide wrapper around a native debug controller handle. The handle is fetched
 * once in the private constructor, and every method passes it together with its arguments to a
 * matching static native method. The native methods are linked only once the libraries are loaded,
 * and this class has no static block that loads them, so they must be loaded before getInstance is
 * first called. String and boolean debug values are set and queried per AnalyzeAlgoType.
 */
package com.melsatra.algorithm.analyzeAlgo;

import java.util.Map;

public class DebugController {
    private final long nativeDebugController;
    /**
     * INSTANCE is built when Holder is first touched, which is the first getInstance call, and
     * class initialization runs that constructor once even with concurrent callers.
     */
    private static class Holder { static final DebugController INSTANCE = new DebugController(); }

    public static DebugController getInstance() {
        return Holder.INSTANCE;
    }

    private DebugController() {
        // The handle is final and obtained once, so all calls on the singleton go to the same
        // native controller.
        this.nativeDebugController = DebugController.getNativeDebugController();
    }

    public void setJsonPath(String jsonPath)
    {
        nativeSetJsonPath(nativeDebugController, jsonPath);
    }

    public Map<String, String> queryString(AnalyzeAlgoType algoType)
    {
        return nativeQueryString(nativeDebugController, algoType);
    }

    public Map<String, Boolean> queryBool(AnalyzeAlgoType algoType)
    {
        return nativeQueryBool(nativeDebugController, algoType);
    }

    public void setDebugString(AnalyzeAlgoType algoType, String key, String value)
    {
        nativeSetDebugString(nativeDebugController, algoType, key, value);
    }

    /**
     * A boxed Boolean is passed, so a null value reaches native code as null.
     */
    public void setDebugBool(AnalyzeAlgoType algoType, String key, Boolean value)
    {
        nativeSetDebugBool(nativeDebugController, algoType, key, value);
    }

    public void saveJsonFile() {
        nativeSaveJsonFile(nativeDebugController);
    }

    public void loadJson()
    {
        nativeLoadJson(nativeDebugController);
    }

    public String getConfigMapJsonStr()
    {
        return nativeGetConfigMapJsonStr(nativeDebugController);
    }

    private static native long getNativeDebugController();
    private static native void nativeSetJsonPath(long nativePtr, String jsonPath);
    private static native Map<String, String> nativeQueryString(long nativePtr, AnalyzeAlgoType algoType);
    private static native Map<String, Boolean> nativeQueryBool(long nativePtr, AnalyzeAlgoType algoType);
    private static native void nativeSetDebugString(long nativePtr, AnalyzeAlgoType algoType, String key, String value);
    private static native void nativeSetDebugBool(long nativePtr, AnalyzeAlgoType algoType, String key, Boolean value);
    private static native void nativeSaveJsonFile(long nativePtr);
    private static native void nativeLoadJson(long nativePtr);
    private static native String nativeGetConfigMapJsonStr(long nativePtr);
}
