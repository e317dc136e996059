/*
 * Maps the integer capture trigger codes 0, 1 and 2 to enum constants and back.
 */
package com.melsatra.onecamera.cameraresponse;

/**
 * 拍摄触发来源
 */
public enum CameraCaptureTriggerSource {

    SOURCE_NULL(0),
    SOURCE_TIMER_REC(1),
    SOURCE_INTERVAL_REC(2);

    private final int value;

    CameraCaptureTriggerSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order, so fromInt(2) returns SOURCE_INTERVAL_REC, while a code with no
     * match, such as 5, returns null and callers must check for it.
     */
    public static CameraCaptureTriggerSource fromInt(int value) {
        for (CameraCaptureTriggerSource type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
