/*
 * Listener for one live-recording session that keeps every start parameter so the controller can
 * restart the recording. On an encoder-open error when soft encoding was off, it restarts the
 * recording with soft encoding on, and this listener's later completion is no longer reported.
 * Other errors clear the controller's recording flag, reset it, and forward the error.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.camera.InstaCameraConstants;
import com.melsatra.camera.listener.ICameraLiveStateListener;

public final class RecordLiveStateListener implements ICameraLiveStateListener {

    public final BaseCameraController controller;
    /**
     * Whether this attempt already used software encoding. When true, the encoder error is not
     * retried and is reported instead.
     */
    public final boolean softEncodeEnabled;
    public final int width;
    public final int height;
    public final int fps;
    public final int bitrate;
    public final String path;
    public final int mode;
    public final long duration;
    public final boolean audioEnabled;
    public final boolean stabilizationEnabled;
    /**
     * Turned off once this listener hands over to a retry, so a later completion from the
     * abandoned attempt does not reach the controller.
     */
    public boolean reportResult = true;

    public RecordLiveStateListener(BaseCameraController baseCameraController, boolean softEncodeEnabled, int width, int height, int fps, int bitrate, String path, int mode, long duration, boolean audioEnabled, boolean stabilizationEnabled) {
        this.controller = baseCameraController;
        this.softEncodeEnabled = softEncodeEnabled;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrate = bitrate;
        this.path = path;
        this.mode = mode;
        this.duration = duration;
        this.audioEnabled = audioEnabled;
        this.stabilizationEnabled = stabilizationEnabled;
    }

    @Override // com.melsatra.camera.listener.ICameraLiveStateListener
    public void onRecordComplete(InstaCameraConstants.RecordingType recordingType, String path) {
        // When reporting is off, the completion is ignored and isLiveRecording is left for the
        // retry to manage.
        if (this.reportResult) {
            this.controller.isLiveRecording = false;
            if (this.controller.liveStateListener != null) {
                this.controller.liveStateListener.onRecordComplete(recordingType, path);
            }
        }
    }

    @Override // com.melsatra.camera.listener.ICameraLiveStateListener
    public void onRecordError(int err, int errCode, String segmentName, String info, InstaCameraConstants.RecordingType recordingType, String path) {
        // Encoder failed to open: retry once with software encoding
        if (err == -57011103 && !this.softEncodeEnabled) {
            BaseCameraController.sLogger.se("onRecordError open encoder failed, try again enableSoftEncode");
            // Must be cleared before resetRecord and the restart, since those may trigger
            // callbacks on this listener.
            this.reportResult = false;
            this.controller.resetRecord();
            // Same parameters as the original start, with the final argument forcing soft encoding
            // on.
            this.controller.startLiveRecordInternal(this.width, this.height, this.fps, this.bitrate, this.path, this.mode, this.duration, this.audioEnabled, this.stabilizationEnabled, true);
            return;
        }
        // In the retry branch isLiveRecording stays as it was. Here the session is treated as
        // over.
        this.controller.isLiveRecording = false;
        this.controller.resetRecord();
        if (this.controller.liveStateListener != null) {
            this.controller.liveStateListener.onRecordError(err, errCode, segmentName, info, recordingType, path);
        }
    }
}
