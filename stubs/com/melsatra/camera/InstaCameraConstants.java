// Stand-in for the camera driver package (com.melsatra.camera, absent): its constants.
package com.melsatra.camera;

public final class InstaCameraConstants {

    public enum RecordingType {
        NONE,
        LIVE,
        RECORD
    }

    private InstaCameraConstants() {
    }
}
