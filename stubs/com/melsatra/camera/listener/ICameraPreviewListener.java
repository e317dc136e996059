// Stand-in for the camera driver package (com.melsatra.camera, absent): data of the preview
// stream.
package com.melsatra.camera.listener;

import com.melsatra.camera.stream.StreamGimbalData;

import java.util.List;

public interface ICameraPreviewListener {
    void onVideoData(byte[] data, int offset, int length, long timeStamp);

    void onResolutionUpdate(int width, int height, int fps);

    void onGyroData(List list);

    void onGimbalData(StreamGimbalData streamGimbalData);

    void onExposureData(double iso, long aecGain);
}
