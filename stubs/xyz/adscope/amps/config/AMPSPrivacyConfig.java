package xyz.adscope.amps.config;

/** Stand-in for the AdScope AMPS ad SDK's AMPSPrivacyConfig: which device data the app lets the ad SDK use. */
public class AMPSPrivacyConfig {
    public boolean isCanUsePhoneState() {
        return true;
    }
}
