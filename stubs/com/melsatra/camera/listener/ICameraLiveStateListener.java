// Stand-in for the camera driver package (com.melsatra.camera, absent): live/record results.
package com.melsatra.camera.listener;

import com.melsatra.camera.InstaCameraConstants;

public interface ICameraLiveStateListener {
    void onRecordComplete(InstaCameraConstants.RecordingType recordingType, String path);

    void onRecordError(int err, int errCode, String segmentName, String info,
                       InstaCameraConstants.RecordingType recordingType, String path);
}
