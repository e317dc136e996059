/*
 * Java handle for a native object holding live-streaming options, each read and written through a
 * native call keyed by a string. The constructor creates the native instance, release frees it and
 * marks the Release state, and finalize releases it when the object is collected without an
 * earlier release. Public accessors exist for integer options such as resolution, bitrates,
 * encoders and platform, and for the RTMP address string.
 */
package com.melsatra.onecamera;

import android.util.Log;

public class CameraLiveOptions {

    private static final String TAG = "CameraLiveOptions";

    private enum State {
        Working,
        Release
    }

    static {
        // Runs the shared native library loader before any native method here can be called.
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

    public CameraLiveOptions() {
        Log.d(TAG, "Options create");
        nativeCreate();
    }

    public void release() {

        Log.i(TAG, "release");

        nativeRelease();
        // Recorded after nativeRelease so that finalize does not release the native instance a
        // second time.
        mState = State.Release;
    }

    @Override
    protected void finalize() throws Throwable {

        if (mState != State.Release) {
            release();
        } else {
            Log.e(TAG, "finalize(): CameraLiveOptions already released");
        }

        super.finalize();
    }

    public void setResolution(int value) {
        // Each option key string is passed unchanged to native code, so a setter and its getter
        // must use the same key to reach the same value.
        nativeSetInt32("option_resolution", value);
    }

    public int getResolution() {
        return nativeGetInt32("option_resolution");
    }

    /**
     * The enable flag is passed as an int rather than a boolean, through the same int32 call as
     * the numeric options.
     */
    public void setAutoBitrateEnable(int value) {
        nativeSetInt32("option_enable_auto_bitrate", value);
    }

    public int getAutoBitrateEnable() {
        return nativeGetInt32("option_enable_auto_bitrate");
    }

    public void setVideoBitrate(int value) {
        nativeSetInt32("option_prefer_video_bitrate", value);
    }

    public int getVideoBitrate() {
        return nativeGetInt32("option_prefer_video_bitrate");
    }

    public void setAudioBitrate(int value) {
        nativeSetInt32("option_prefer_audio_bitrate", value);
    }

    public int getAudioBitrate () {
        return nativeGetInt32("option_prefer_audio_bitrate");
    }

    public void setVideoEncoder(int value) {
        nativeSetInt32("option_video_encoder", value);
    }

    public int getVideoEncoder() {
        return nativeGetInt32("option_video_encoder");
    }

    public void setAudioEncoder(int value) {
        nativeSetInt32("option_audio_encoder", value);
    }

    public int getAudioEncoder() {
        return nativeGetInt32("option_audio_encoder");
    }

    public void setPlatform(int value) {
        nativeSetInt32("option_platform", value);
    }

    public int getPlatform() {
        return nativeGetInt32("option_platform");
    }

    public void setRtmpAddress(String value) {
        // The address goes through the string accessors rather than the int32 ones.
        nativeSetString("option_rtmp_address", value);
    }

    public String getRtmpAddress() {
        return nativeGetString("option_rtmp_address");
    }

    /**
     * Native methods are bound by name at run time through JNI, so their names and signatures must
     * match the native library.
     */
    private native void nativeCreate();
    private native void nativeRelease();

    private native void nativeSetBoolean(String key, boolean value);
    private native boolean nativeGetBoolean(String key);

    private native void nativeSetString(String key, String value);
    private native String nativeGetString(String key);

    private native void nativeSetStrings(String key, String[] value);
    private native String[] nativeGetStrings(String key);

    private native void nativeSetInt32(String key, int value);
    private native int nativeGetInt32(String key);

    private native void nativeSetInt64(String key, long value);
    private native long nativeGetInt64(String key);

    private native double nativeGetDouble(String key);
}
