/*
 * Collects a charging-box command's response: request ID, error code, state, command type and
 * string content, each with a public setter.
 */
package com.melsatra.onecamera.cameraresponse;

public class ChargingBoxResp {
    public long requestID;
    public int errorCode;
    public int state;
    public int cmdType;
    /**
     * Stays null until setContent is called.
     */
    public String content;

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
