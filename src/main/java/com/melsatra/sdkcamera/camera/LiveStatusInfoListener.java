/*
 * Relays live-stream events from the camera layer to an ILiveStatusListener on the manager's main
 * handler. Push start and record frame-rate updates are logged and then posted, so the listener
 * runs on that handler's thread; general camera info notifications are only logged and never
 * forwarded. A null listener reduces every event to logging.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.onecamera.InfoUpdateListener;
import com.melsatra.sdkcamera.camera.callback.ILiveStatusListener;

/**
 * Adapter that forwards live streaming camera info updates to the listener.
 */
public final class LiveStatusInfoListener implements InfoUpdateListener {

    public final InstaCameraManager cameraManager;
    public final ILiveStatusListener listener;

    public LiveStatusInfoListener(InstaCameraManager cameraManager, ILiveStatusListener listener) {
        this.cameraManager = cameraManager;
        this.listener = listener;
    }

    @Override
    public void onCameraInfoNotify(int infoType, int errorCode, Object result) {
        InstaCameraManager.logger.i("onLiveCameraInfoNotify  i: " + infoType + "  i1: " + errorCode + "  o: " + result);
    }

    @Override
    public void onLivePushStarted(String url) {
        InstaCameraManager.logger.i("onLivePushStarted  " + url);
        final ILiveStatusListener l = listener;
        if (l != null) {
            // The pushed URL is logged but not passed on; the listener only learns that pushing
            // started.
            cameraManager.mainHandler.post(l::onLivePushStarted);
        }
    }

    @Override
    public void onRecordFpsUpdate(int fps) {
        InstaCameraManager.logger.i("onLiveRecordFpsUpdate  " + fps);
        final ILiveStatusListener l = listener;
        if (l != null) {
            // The fps value is captured per call, so each queued update delivers its own value.
            cameraManager.mainHandler.post(() -> l.onLiveFpsUpdate(fps));
        }
    }
}
