package com.melsatra.sdkcamera.camera.model;

/**
 * One capture setting of a capture mode, as the support configs and applyCaptureSetting name it.
 */
public enum CaptureSetting {
    RECORD_RESOLUTION,
    PHOTO_RESOLUTION,
    RECORD_DURATION,
    INTERVAL,
    EXPOSURE,
    SHUTTER_MODE,
    SHUTTER,
    ISO,
    ISO_TOP_LIMIT,
    EV,
    EV_INTERVAL,
    /**
     * This names the setting; the frame counts are in the AEB enum.
     */
    AEB,
    WB,
    GAMMA_MODE,
    RAW_TYPE,
    PHOTO_HDR_TYPE,
    HDR_STATUS,
    I_LOG,
    DARK_EIS_ENABLE,
    INTERNAL_SPLICING,
    BURST_CAPTURE,
    ACCELERATE_FREQUENCY,
    PANO_EXPOSURE_MODE,
    LATENCY,
    LIVE_BITRATE
}
