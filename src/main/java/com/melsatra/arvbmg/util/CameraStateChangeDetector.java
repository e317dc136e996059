/*
 * Creates a native detector with the fastModeOptimization flag and hands its handle to
 * BMGNativeObjectRef under the name CameraStateChangeDetector.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class CameraStateChangeDetector extends BMGNativeObjectRef {
    public CameraStateChangeDetector(boolean fastModeOptimization) {
        super(nativeCreate(fastModeOptimization), "CameraStateChangeDetector");
    }

    private static native long nativeCreate(boolean fastModeOptimization);

}
