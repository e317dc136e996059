/*
 * Native muxer wrapper that takes raw video planes and audio samples and reports events back to
 * Java. Both constructors store the callback and then call setupCallback. This lets native
 * notifications reach onNotify, which forwards them, together with this muxer, to the listener.
 */
package com.melsatra.arvbmg.camerapreview;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class CameraVideoMux extends BMGNativeObjectRef {
    private CameraLiveCallback mCallback;
    public CameraVideoMux(CameraLiveCallback callback) {
        super(createNativeWrap(), "CameraVideoMux");
        // mCallback must be assigned before setupCallback, because onNotify dereferences it; a
        // null callback makes any notification throw NullPointerException.
        mCallback = callback;
        setupCallback();
        // Only this constructor asks for manual freeing; the handle-wrapping constructor does not.
        setRequireFreeManually();
    }
    protected CameraVideoMux(long constructId_, CameraLiveCallback callback) {
        super(constructId_, "CameraVideoMux");
        mCallback = callback;
        setupCallback();
    }
    public native void nativeInit(CameraVideoMuxOption option);
    public native void nativePutVideo2(byte[] y, byte[] uv, int width, long timestampUs);
    public native void putAudio(long timestampUs, byte[] sample);
    public native void nativeSetDebug(boolean debug);
    public native void stop();
    private native static long createNativeWrap();

    private native void setupCallback();
    // Invoked from native code
    private void onNotify(int type, int errCode, int value, String msg, String url) {
        mCallback.onNotify(this, type, errCode, value, msg, url);
    }
    public interface CameraLiveCallback {
        void onNotify(CameraVideoMux muxer, int type, int errCode, int value, String msg, String url);
    }
}
