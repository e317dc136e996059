/*
 * Holds one static BCV error listener. setBCVErrorCallback stores it before registering with
 * native code, and onBcvErrorCallback forwards each error JSON string to it.
 */
package com.melsatra.arvbmg.util;

public class BCVUtil {
    static{
        ARVBMGLibsLoader.load();
    }
    private static BCVErrorCallback sBCVErrorCallback = null;
    public static void setBCVErrorCallback(BCVErrorCallback callback){
        sBCVErrorCallback = callback;
        nativeSetBCVErrorCallback();
    }

    /**
     * Drops the error while no listener is set; passing null to setBCVErrorCallback clears it.
     */
    private static void onBcvErrorCallback(String errorJson){
        if (sBCVErrorCallback != null){
            sBCVErrorCallback.onBCVError(errorJson);
        }
    }
    public interface BCVErrorCallback {
        void onBCVError(String errorJson);
    }
    private static native void nativeSetBCVErrorCallback();

}
