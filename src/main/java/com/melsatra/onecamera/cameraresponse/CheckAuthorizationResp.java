/*
 * Holds an authorization check's request ID, error code and state. The getters are public and the
 * setters private, so other classes can read these values but have no setter to change them.
 */
package com.melsatra.onecamera.cameraresponse;

public class CheckAuthorizationResp {
    private long requestID;
    // 错误码
    private int errorCode;
    private int state;

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public long getRequestID() {
        return requestID;
    }

    public int getErrorCode() {
        return errorCode;
    }

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * Prints all three fields in declaration order.
     */
    @Override
    public String toString() {
        return "CheckAuthorizationResp{" +
                "requestID=" + requestID +
                ", errorCode=" + errorCode +
                ", state=" + state +
                '}';
    }
}
