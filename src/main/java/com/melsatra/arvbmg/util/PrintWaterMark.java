/*
 * Loads the native libraries when the class initializes, then passes a filled Config to native
 * process and returns its int result.
 */
package com.melsatra.arvbmg.util;

public class PrintWaterMark {

    static {
        ARVBMGLibsLoader.load();
    }

    public static class Config {
        public String inputUrl;
        public String outputUrl;
        public String watermarkUrl;
        public float[] rect;
    }

    public static native int process(Config info);
}
