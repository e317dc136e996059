/*
 * Java handle for a native object that holds button-press recording parameters as 32-bit integers
 * stored under string keys. The constructor creates the native side, release frees it and records
 * the Release state, and finalize calls release when the object is collected without it.
 */
package com.melsatra.onecamera;

import android.util.Log;

public class ButtonPressParams {

    private static final String TAG = "ButtonPressParans";

    private enum State {
        Working,
        Release
    }

    static {
        // Loads the native libraries when the class is first used, before any native method can
        // run.
        OneDriver.NativeLibsLoader.load();
    }

    /**
     * Native instance pointer
     *
     * warning:
     *      this value is assigned from native, do not touch it!
     */
    private long mNativeInstance;

    private State mState = State.Working;

    public ButtonPressParams() {
        nativeCreate();
    }

    public void release() {

        Log.i(TAG, "release");

        nativeRelease();
        // Setting the state after nativeRelease lets finalize skip a second release.
        mState = State.Release;
    }

    @Override
    protected void finalize() throws Throwable {

        if (mState != State.Release) {
            release();
        } else {
            Log.e(TAG, "finalize(): ButtonPressParams already released");
        }

        super.finalize();
    }

    public void setButtonParamRecordResolution(int value) {
        // Each getter and setter pair shares one key string, so both must be changed together to
        // keep reading back the same value.
        nativeSetInt32("button_param_record_resolution", value);
    }

    public int getButtonParamRecordResolution() {
        return nativeGetInt32("button_param_record_resolution");
    }

    public void setButtonParamLapseTime(int value) {
        nativeSetInt32("button_param_lapse_time", value);
    }

    public int getButtonParamLapseTime() {
        return nativeGetInt32("button_param_lapse_time");
    }

    public void setRecLimitTime(int value) {
        nativeSetInt32("rec_limit_time", value);
    }

    public int getRecLimitTime() {
        return nativeGetInt32("rec_limit_time");
    }

    private native void nativeCreate();
    private native void nativeRelease();
    private native void nativeSetInt32(String key, int value);
    private native int nativeGetInt32(String key);
}
