package com.melsatra.sdkcamera.api.bean;

/**
 * The app's credentials for the camera activation service: its app id and secret.
 */
public class SecretInfo {
    private String appId;
    private String secret;

    /**
     * Both values are stored as given; null or empty values are not rejected here.
     */
    public SecretInfo(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
