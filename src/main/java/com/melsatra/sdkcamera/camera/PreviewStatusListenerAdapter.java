/*
 * Converts preview callbacks from the camera controller into public IPreviewStatusListener calls,
 * wrapping exposure, gyro and video samples in their public data types. Status changes map to
 * error, idle, opening or opened, but OPENED is not passed on at once: three options are first
 * fetched from the camera, and opened, idle or error is reported depending on that fetch and on
 * the preview status when it completes.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.onestream.Gyro.OneGyroField;
import com.melsatra.sdkcamera.camera.callback.IPreviewStatusListener;
import com.melsatra.sdkcamera.camera.preview.ExposureData;
import com.melsatra.sdkcamera.camera.preview.GyroData;
import com.melsatra.sdkcamera.camera.preview.VideoData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter that translates SDK-level preview status callbacks into public callback types.
 */
public final class PreviewStatusListenerAdapter implements ICameraController.IPreviewStatusChangedListener {

    public final IPreviewStatusListener listener;
    public final BaseCamera camera;

    public PreviewStatusListenerAdapter(IPreviewStatusListener listener, BaseCamera camera) {
        this.listener = listener;
        this.camera = camera;
    }

    @Override
    public void onExposureData(double iso, long timestamp) {
        // Arguments swap order: the public type takes the timestamp first, then the ISO value.
        listener.onExposureData(new ExposureData(timestamp, iso));
    }

    @Override
    public void onGyroData(List fields) {
        ArrayList<GyroData> gyroDataList = new ArrayList<>();
        // Each gyro field becomes one sample with its timestamp and the first three accelerometer
        // then gyroscope components; the cast assumes a list of OneGyroField whose arrays hold at
        // least three values.
        for (OneGyroField f : (List<OneGyroField>) fields) {
            gyroDataList.add(new GyroData(
                    f.timestampMs,
                    f.accels[0], f.accels[1], f.accels[2],
                    f.gyros[0], f.gyros[1], f.gyros[2]));
        }
        listener.onGyroData(gyroDataList);
    }

    @Override
    public void onPreviewStatusChanged(BaseCamera.PreviewStatus previewStatus, int error) {
        // A nonzero error code takes priority over the reported status; with no error, any status
        // other than the three handled produces no listener call.
        if (error != 0) {
            InstaCameraManager.logger.i("Preview Error " + error);
            listener.onError();
        } else if (previewStatus == BaseCamera.PreviewStatus.IDLE) {
            InstaCameraManager.logger.i("Preview Idle");
            listener.onIdle();
        } else if (previewStatus == BaseCamera.PreviewStatus.OPENING) {
            InstaCameraManager.logger.i("Preview Opening");
            listener.onOpening();
        } else if (previewStatus == BaseCamera.PreviewStatus.OPENED) {
            InstaCameraManager.logger.i("Preview Opened, Waiting for fetchPhotoOptions");
            BaseCamera baseCamera = camera;
            List<String> optionIds = Arrays.asList(
                    "video_encode_type",
                    "gyro_time_stamp",
                    "camera_posture"
            );
            BaseCamera previewCamera = camera;
            IPreviewStatusListener listener = this.listener;
            // Opened is reported only if the fetch succeeds and the camera is still OPENED when it
            // returns; if preview closed meanwhile the listener gets onIdle, and a nonzero fetch
            // state gives onError.
            baseCamera.fetchOptions(optionIds, state -> {
                if (state == 0) {
                    if (previewCamera.getPreviewStatus() == BaseCamera.PreviewStatus.OPENED) {
                        InstaCameraManager.logger.i("Preview Opened, fetchPhotoOptions Success");
                        listener.onOpened();
                    } else {
                        InstaCameraManager.logger.i("Preview Opened, But idle after fetchPhotoOptions");
                        listener.onIdle();
                    }
                } else {
                    InstaCameraManager.logger.i("Preview Opened, fetchPhotoOptions  Error1 " + state);
                    listener.onError();
                }
            });
        }
    }

    @Override
    public void onVideoData(byte[] data, int offset, int size, long timestamp) {
        listener.onVideoData(new VideoData(timestamp, data, offset, size));
    }
}
