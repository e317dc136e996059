/*
 * Bridges the camera preview stream to the controller. Video, resolution, gyro and exposure events
 * are dropped unless the controller's previewStatus is OPENED, and the rest go to
 * previewStatusChangedListener. Resolution updates are also stored on the controller. Gimbal
 * samples skip the status check and are buffered in the controller's gimbalDataQueue.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.camera.listener.ICameraPreviewListener;
import com.melsatra.camera.stream.StreamGimbalData;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;

import java.util.List;

public final class PreviewListener implements ICameraPreviewListener {

    public final BaseCameraController controller;

    public PreviewListener(BaseCameraController baseCameraController) {
        this.controller = baseCameraController;
    }

    @Override // com.melsatra.camera.listener.ICameraPreviewListener
    public void onVideoData(byte[] data, int offset, int length, long timeStamp) {
        // Frames arriving before the preview opens, or after it leaves OPENED, are discarded
        // without buffering.
        if (this.controller.previewStatus != BaseCamera.PreviewStatus.OPENED) {
            return;
        }
        if (this.controller.previewStatusChangedListener != null) {
            this.controller.previewStatusChangedListener.onVideoData(data, offset, length, timeStamp);
        }
    }

    @Override // com.melsatra.camera.listener.ICameraPreviewListener
    public void onResolutionUpdate(int width, int height, int fps) {
        if (this.controller.previewStatus != BaseCamera.PreviewStatus.OPENED) {
            return;
        }
        // VideoResolution takes fps first, then width and height. The stored value updates even
        // when no listener is attached.
        this.controller.previewResolution = new VideoResolution(fps, width, height);
        if (this.controller.previewStatusChangedListener != null) {
            this.controller.previewStatusChangedListener.onResolutionUpdate(width, height, fps);
        }
    }

    @Override // com.melsatra.camera.listener.ICameraPreviewListener
    public void onGyroData(List list) {
        if (this.controller.previewStatus != BaseCamera.PreviewStatus.OPENED) {
            return;
        }
        if (this.controller.previewStatusChangedListener != null) {
            this.controller.previewStatusChangedListener.onGyroData(list);
        }
    }

    @Override // com.melsatra.camera.listener.ICameraPreviewListener
    public void onGimbalData(StreamGimbalData streamGimbalData) {
        // Keep only the most recent gimbal samples
        if (this.controller.gimbalDataQueue.size() > 90) {
            this.controller.gimbalDataQueue.poll();
        }
        // Gimbal samples are queued whatever the preview status is, unlike every other event here.
        this.controller.gimbalDataQueue.offer(streamGimbalData);
    }

    @Override // com.melsatra.camera.listener.ICameraPreviewListener
    public void onExposureData(double iso, long aecGain) {
        if (this.controller.previewStatus != BaseCamera.PreviewStatus.OPENED) {
            return;
        }
        if (this.controller.previewStatusChangedListener != null) {
            this.controller.previewStatusChangedListener.onExposureData(iso, aecGain);
        }
    }
}
