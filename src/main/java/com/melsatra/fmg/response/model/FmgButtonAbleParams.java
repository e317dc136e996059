package com.melsatra.fmg.response.model;

/**
 * Which gimbal buttons are enabled.
 */
public class FmgButtonAbleParams {
    /**
     * The only field; it starts null until a value is assigned.
     */
    public FmgModel.PtzEnableSaveHv ptzEnableSaveHv;
}
