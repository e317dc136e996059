package com.melsatra.fmg.response.model;

/**
 * Settings of the gimbal's AI tracker.
 */
public class FmgAiTrackerSettingsParams {
    /**
     * All three fields start null until a value is assigned.
     */
    public FmgModel.PtzAiTrackerStandbyMode standbyMode;
    public FmgModel.PtzAiTrackerAutoStandbyTime autoStandbyTime;
    public FmgModel.PtzAiTrackerOnePlamShoot onePlamShoot;
}
