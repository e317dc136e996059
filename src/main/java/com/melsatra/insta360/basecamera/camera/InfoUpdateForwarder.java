/*
 * Relays three camera info events to whatever InfoUpdateListener the controller holds at the
 * moment each event arrives. Because that field is read per event, the listener can be replaced or
 * cleared after this forwarder is created. Events arriving while the field is null are dropped.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.InfoUpdateListener;

public final class InfoUpdateForwarder implements InfoUpdateListener {

    public final BaseCameraController controller;

    public InfoUpdateForwarder(BaseCameraController baseCameraController) {
        this.controller = baseCameraController;
    }

    @Override // com.melsatra.onecamera.InfoUpdateListener
    public void onRecordFpsUpdate(int fps) {
        // Null check per event: no listener means the event is discarded, not queued.
        if (this.controller.infoUpdateListener != null) {
            this.controller.infoUpdateListener.onRecordFpsUpdate(fps);
        }
    }

    @Override // com.melsatra.onecamera.InfoUpdateListener
    public void onLivePushStarted(String url) {
        if (this.controller.infoUpdateListener != null) {
            this.controller.infoUpdateListener.onLivePushStarted(url);
        }
    }

    @Override // com.melsatra.onecamera.InfoUpdateListener
    public void onCameraInfoNotify(int infoType, int errorCode, Object result) {
        if (this.controller.infoUpdateListener != null) {
            this.controller.infoUpdateListener.onCameraInfoNotify(infoType, errorCode, result);
        }
    }
}
