package com.melsatra.insta360.basemedia.model;

/**
 * Selfie ("torch") handling of a selfie video: none, or done in the camera or in the app.
 */
public enum TorchType {
    /**
     * No selfie or torch handling at all.
     */
    NOT,
    SELFIE_IN_CAMERA,
    SELFIE_IN_APP,
    TORCH_IN_CAMERA,
    TORCH_IN_APP
}
