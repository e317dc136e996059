/*
 * Declares two static native calls: one takes a model data path and returns a boolean, the other
 * returns an info string.
 */
package com.melsatra.arvbmg.apei.common;

public class ApeiUtils {
    public static native boolean apeiOptimized(String modelDataPath);

    public static native String getApeiInferInfo();
}
