/*
 * Holds the gimbal settings as public fields. Every field is a reference type, so each one can be
 * null.
 */
package com.melsatra.fmg.response.model;

/**
 * The gimbal's settings; a null field was not reported.
 */
public class FmgSettingsParams {
    public FmgModel.PtzMode ptzMode;
    public FmgModel.PtzHvMode ptzHvMode;
    public FmgModel.PtzFollowSpeed ptzFollowSpeed;
    public FmgModel.PtzMotorStrength ptzMotorStrength;
    public FmgModel.PtzZoomSpeed ptzZoomSpeed;
    public FmgModel.PtzRcSpeed ptzRcSpeed;
    public FmgModel.PtzRcHorizontalDir ptzRcHorizontalDir;
    public FmgModel.PtzRcVerticalDir ptzRcVerticalDir;
    public FmgModel.PtzPitchLed ptzPitchLed;
    public FmgModel.PtzQuickStart ptzQuickStart;
    public FmgModel.PtzSoundMode ptzSoundEnable;
    public FmgModel.PtzSurroundShoot ptzSurroundShoot;
    public FmgModel.PtzSwitchModeWay ptzSwitchModeWay;
    public FmgModel.PtzEnableSaveHv ptzEnableSaveHv;
    public FmgModel.PtzRoll360 ptzRoll360;
    /**
     * An Integer rather than an int, so an unreported brightness stays null; unboxing it into an
     * int while null throws NullPointerException.
     */
    public Integer ptzLedBrightness;
}
