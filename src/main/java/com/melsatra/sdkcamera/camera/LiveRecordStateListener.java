/*
 * Relays the end of a live stream recording to an ILiveStatusListener on the manager's main
 * handler and logs each event. Completion reports the push as finished and then clears the
 * camera's live listener. Errors are reported but leave the camera's listener in place.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.camera.InstaCameraConstants;
import com.melsatra.camera.listener.ICameraLiveStateListener;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.sdkcamera.camera.callback.ILiveStatusListener;

public final class LiveRecordStateListener implements ICameraLiveStateListener {
    public final InstaCameraManager manager;
    public final ILiveStatusListener listener;
    public final BaseCamera camera;

    public LiveRecordStateListener(InstaCameraManager manager, ILiveStatusListener listener, BaseCamera camera) {
        this.manager = manager;
        this.listener = listener;
        this.camera = camera;
    }

    @Override
    public final void onRecordComplete(InstaCameraConstants.RecordingType recordingType, String path) {
        InstaCameraManager.logger.i("onLiveRecordComplete  recordingType: " + recordingType + "  s: " + path);
        if (this.listener != null) {
            this.manager.mainHandler.post(this.listener::onLivePushFinished);
        }
        // Runs even when the SDK listener is null, so the camera is detached after every
        // completion.
        this.camera.setLiveListener(null, null);
    }

    @Override
    public final void onRecordError(int err, int errCode, String segmentName, String info, InstaCameraConstants.RecordingType recordingType, String path) {
        InstaCameraManager.logger.i("onLiveRecordError  err: " + err + "  recordingType: " + recordingType + "  desc: " + info);
        if (this.listener != null) {
            // Only err and info reach the listener; errCode, segmentName and path are not passed
            // on.
            this.manager.mainHandler.post(() -> this.listener.onLivePushError(err, info));
        }
    }
}
