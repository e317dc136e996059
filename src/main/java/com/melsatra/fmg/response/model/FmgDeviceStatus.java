/*
 * Holds the gimbal's self-reported state as public fields. The enum fields stay null and the flags
 * false until filled, and batteryLevel is an int with no range check here.
 */
package com.melsatra.fmg.response.model;

/**
 * State the gimbal reports on its own.
 */
public class FmgDeviceStatus {
    public int batteryLevel;
    public boolean isCharging;
    public FmgModel.PtzMode ptzMode;
    public FmgModel.PtzHvMode hvMode;
    public boolean sportMode;
    public boolean cfMode;
    public boolean aiOnline;
    public boolean hasPayload;
    public boolean imbalance;
    public boolean isLimitedPitch;
    public boolean isLimitedYaw;
    public boolean isLowTemp;
    public boolean isOverTemp;
    public boolean isStalled;
    public boolean sleep;
}
