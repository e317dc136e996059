/*
 * Handle to a native dolly-zoom tracker built from a ratio and a mode number. Callers feed it
 * boxes with Update, tune it with SetMaxRatio and SetUpdateRatio, and read a ratio for a given
 * distance with GetRatio. PostSmoothVideo passes a local path, a time string and a config string
 * to native code and returns its string result.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class TrackerDollyzoom extends BMGNativeObjectRef {
    public TrackerDollyzoom(float R, int trackerMode) {
        // R reaches the native create call as its maxRatio parameter.
        super(nativeTrackerDollyzoomCreate(R, trackerMode), "TrackerDollyzoom");
    }

    /**
     * The caller's array itself goes to native code; no copy is made on the Java side.
     */
    public void Update(float[] rect) {
        nativeTrackerDollyzoomUpdateBox(rect);
    }

    public float GetRatio(float distance) {
       return nativeTrackerDollyzoomGetRatio(distance);
    }

    public void SetMaxRatio(float ratio) {
        nativeTrackerDollyzoomSetMaxRatio(ratio);
    }

    public void SetUpdateRatio(float ratio) {
        nativeTrackerDollyzoomSetUpdateRatio(ratio);
    }

    public String PostSmoothVideo(String localPath, String videoTakenTime, String videoConfigs) {
        return nativeTrackerDollyzoomPostSmooth(localPath, videoTakenTime, videoConfigs);
    }

    private native static long nativeTrackerDollyzoomCreate(float maxRatio, int mode);
    private native void nativeTrackerDollyzoomUpdateBox(float[] rect);
    private native float nativeTrackerDollyzoomGetRatio(float distance);
    private native void nativeTrackerDollyzoomSetMaxRatio(float ratio);
    private native void nativeTrackerDollyzoomSetUpdateRatio(float ratio);
    private native String nativeTrackerDollyzoomPostSmooth(String localPath, String videoTakenTime, String videoConfigs);
}
