/*
 * Every method has an empty default body, so an implementer overrides only the preview states and
 * stream data it needs.
 */
package com.melsatra.sdkcamera.camera.callback;

import com.melsatra.sdkcamera.camera.preview.ExposureData;
import com.melsatra.sdkcamera.camera.preview.GyroData;
import com.melsatra.sdkcamera.camera.preview.VideoData;

import java.util.List;

/**
 * Preview stream state and the data that comes with the stream.
 */
public interface IPreviewStatusListener {
    default void onOpening() {
    }

    default void onOpened() {
    }

    default void onIdle() {
    }

    default void onError() {
    }

    default void onExposureData(ExposureData exposureData) {
    }

    /**
     * Gyro samples come as a list, so one call can carry several readings.
     */
    default void onGyroData(List<GyroData> gyroList) {
    }

    default void onVideoData(VideoData videoData) {
    }
}
