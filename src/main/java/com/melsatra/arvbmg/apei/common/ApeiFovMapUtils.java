/*
 * Thin Java entry point to a native FOV projection-map routine. The static block loads the native
 * libraries once, on first use of the class, so they are present before the native method is
 * called.
 */
package com.melsatra.arvbmg.apei.common;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;

public class ApeiFovMapUtils {
    static {
        ARVBMGLibsLoader.load();
    }

    public static double[] fovProjectionMap(double[] cameraInfo, int viewAspect,
                              boolean hasBackInfo, boolean usePyramid, boolean correctDistortion) {
        // Forwards every argument unchanged and returns the native array as it is, with no length
        // or null check.
        return nativeFovProjectionMap(cameraInfo, viewAspect, hasBackInfo, usePyramid, correctDistortion);
    }

    private static native double[] nativeFovProjectionMap(double[] cameraInfo, int viewAspect,
                                           boolean hasBackInfo, boolean usePyramid, boolean correctDistortion);
}
