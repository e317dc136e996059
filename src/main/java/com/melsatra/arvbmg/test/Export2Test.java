/*
 * Loads the native libraries at class initialization, then exposes a static picture-to-video test.
 */
package com.melsatra.arvbmg.test;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;

public class Export2Test {
    static {
        ARVBMGLibsLoader.load();
    }
    public static native void testPicToVideo(String picDir, String outputPath, int framerate, int keyFrameNum, int quality);
}
