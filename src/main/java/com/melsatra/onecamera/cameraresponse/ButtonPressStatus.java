package com.melsatra.onecamera.cameraresponse;

/**
 * State of a camera button.
 */
public enum ButtonPressStatus {
    /**
     * The declared order sets ordinal(): RELEASED is 0, PRESSED is 1, LONG_PRESSED is 2.
     */
    RELEASED,
    PRESSED,
    LONG_PRESSED
}
