package com.melsatra.fmg.response.model;

/**
 * The settings the gimbal returns to after a reset.
 */
public class FmgResetSettingsParams {
    /**
     * Starts null; once set, it holds the settings in force after a reset.
     */
    public FmgSettingsParams fmgSettingsParams;
}
