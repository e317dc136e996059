package com.melsatra.sdkcamera.camera.callback;

/**
 * Live push events, delivered on the main thread.
 */
public interface ILiveStatusListener {
    /**
     * Every method has an empty default, so an implementer overrides only what it needs.
     */
    default void onLivePushStarted() {
    }

    default void onLivePushFinished() {
    }

    default void onLivePushError(int error, String desc) {
    }

    default void onLiveFpsUpdate(int fps) {
    }
}
