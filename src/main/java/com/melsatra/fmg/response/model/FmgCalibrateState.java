package com.melsatra.fmg.response.model;

/**
 * Progress of a gimbal calibration, in percent.
 */
public class FmgCalibrateState {
    /**
     * No range is enforced here; the value is stored as given.
     */
    public int percentage;
}
