/*
 * Bridges the camera controller's capture events to the SDK-level ICaptureStatusListener. Each
 * status maps onto one listener call, except IDLE. IDLE becomes either an error report or a finish
 * report whose file paths are made absolute with the manager's camera HTTP prefix. Time and count
 * updates pass straight through, sub-mode changes are only logged, and sub-status and
 * key-time-point events are dropped. The listener is called without a null check, so it must be
 * non-null.
 */
package com.melsatra.sdkcamera.camera;

import android.text.TextUtils;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onecamera.cameranotification.NotifyCameraSubMode;
import com.melsatra.sdkcamera.camera.callback.ICaptureStatusListener;
import com.melsatra.sdkcamera.camera.model.CaptureMode;

public final class CaptureStatusListenerAdapter implements ICameraController.ICaptureStatusChangedListener {

    public final ICaptureStatusListener listener;

    public CaptureStatusListenerAdapter(ICaptureStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCameraSubModeChanged(NotifyCameraSubMode subMode_before, NotifyCameraSubMode subMode_after) {
        CameraLogger logger = InstaCameraManager.logger;
        // Both lines log the photo and video sub-modes of subMode_before, decoded through
        // CaptureMode.
        logger.d("onCameraSubModeChanged  " + CaptureMode.photoSubModeValueOf(subMode_before.getPhotoSubmode()));
        logger.d("onCameraSubModeChanged  " + CaptureMode.videoSubModeValueOf(subMode_before.getVideoSubmode()));
    }

    @Override
    public final void onCaptureStatusChanged(BaseCamera.CaptureType captureType, BaseCamera.CaptureStatus captureStatus_after, String[] fileUrl, Integer errorCode, Long arg) {
        switch (captureStatus_after) {
            case IDLE: {
                // A null or zero code counts as a normal finish; any other code goes to
                // onCaptureError instead of onCaptureFinish.
                if (errorCode != null && errorCode != 0) {
                    listener.onCaptureError(errorCode);
                } else {
                    if (fileUrl != null) {
                        // Fetched once from the manager singleton and prepended to each relative
                        // path the camera sent.
                        String prefix = InstaCameraManager.getInstance().getCameraHttpPrefix();
                        for (int i = 0; i < fileUrl.length; i++) {
                            // One empty entry discards the whole array. The array is changed in
                            // place, so with {"a.jpg", ""} the first entry is already prefixed
                            // when fileUrl becomes null and the listener gets null.
                            if (TextUtils.isEmpty(fileUrl[i])) {
                                fileUrl = null;
                                break;
                            }
                            fileUrl[i] = prefix + fileUrl[i];
                        }
                    }
                    // Receives null when the camera sent no paths or any path was empty.
                    listener.onCaptureFinish(fileUrl);
                }
            }
            break;

            case STARTING:
                listener.onCaptureStarting();
                break;

            case WORKING:
                listener.onCaptureWorking();
                break;

            case STOPPING:
                listener.onCaptureStopping();
                break;

            // Statuses other than the four handled above produce no listener call.
            default:
                break;
        }
    }

    @Override
    public final void onCaptureSubStatusChanged(BaseCamera.CaptureSubStatus captureSubStatus, Integer errorCode) {

    }

    @Override
    public final void onCaptureKeyTimePointDetailChanged(String info) {

    }

    @Override
    public final void onCaptureTimeChanged(long currentTime) {
        listener.onCaptureTimeChanged(currentTime);
    }

    @Override
    public final void onCaptureCountChanged(int captureCount) {
        listener.onCaptureCountChanged(captureCount);
    }

}
