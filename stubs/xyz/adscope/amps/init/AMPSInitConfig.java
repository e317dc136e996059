package xyz.adscope.amps.init;

import xyz.adscope.amps.config.AMPSPrivacyConfig;

/** Stand-in for the AdScope AMPS ad SDK's AMPSInitConfig: the app's id at the ad network. */
public class AMPSInitConfig {
    private AMPSInitConfig() {
    }

    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAMPSPrivacyConfig(AMPSPrivacyConfig privacyConfig) {
            return this;
        }

        public AMPSInitConfig build() {
            return new AMPSInitConfig();
        }
    }
}
