/*
 * Calls ARVBMGLibsLoader.load() at class initialization, then passes a debug-option JSON string
 * straight to native code.
 */
package com.melsatra.arvbmg.util;

public class AlgoDebugOptionUtil {
    static {
        ARVBMGLibsLoader.load();
    }

    public static void SetDebugOptionJsonStr(String json) {
        nativeSetDebugOptionStr(json);
    }
    private static native void nativeSetDebugOptionStr(String json);

}
