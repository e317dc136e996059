/*
 * Handles the reply to setting the vertical trim degree. Success changes nothing here. A non-zero
 * code logs a warning and writes the degree captured at construction into the controller's
 * verticalTrimDegree field.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;

public final class SetVerticalTrimDegreeCallback implements ICameraController.IFmgSetVerticalTrimDegreeCallback {

    public final FmgCameraController camera;

    public final float verticalTrimDegree;

    public SetVerticalTrimDegreeCallback(FmgCameraController camera, float verticalTrimDegree) {
        this.camera = camera;
        this.verticalTrimDegree = verticalTrimDegree;
    }

    @Override
    public final void onSetVerticalTrimDegreeCallback(int errorCode) {
        if (errorCode != 0) {
			CameraWarnLogger.logWarning("setFmgVerticalTrimDegree failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // No null check is needed, because the target is a primitive field on the controller
            // itself.
            camera.verticalTrimDegree = verticalTrimDegree;
        }
    }
}
