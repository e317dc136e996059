/*
 * Mutable holder pairing a SecretInfo with a serial string for a camera activation request; the
 * constructor sets both, and either setter can replace one later.
 */
package com.melsatra.sdkcamera.api.bean;

public class CameraActivateRequest {

    private SecretInfo secretInfo;
    private String serial;

    public CameraActivateRequest(SecretInfo secretInfo, String serial) {
        this.secretInfo = secretInfo;
        this.serial = serial;
    }

    public SecretInfo getSecretInfo() {
        return secretInfo;
    }

    public String getSerial() {
        return serial;
    }

    public void setSecretInfo(SecretInfo secretInfo) {
        this.secretInfo = secretInfo;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
