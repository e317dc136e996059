/*
 * Loads the native libraries at class initialization and exposes static native test entry points
 * for logging, crashes, a math library and mapping a plane onto a sphere through a camera
 * controller.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.graphicpath.render.base.BaseCameraController;

public class TestNativeCrashFabric {
    static {
        ARVBMGLibsLoader.load();
    }

    public static void testJavaLog(){
    }

    public static void testNativeLog() {
    }

    public static native void nativeTestGlm();

    public static native void nativeTestPlaneMapSphere(BaseCameraController cam);

    public static native void nativeTestNativeLog();

    public static native void nativeTestNativeCrash();

    public static native void nativeTestNativeOpencvCrash();
}
