/*
 * Returns a button's press state with the request ID and error code, each with a public setter.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetButtonStateResp {
    // 请求ID，用于标识唯一请求
    public long requestID;
    // 错误码
    public int errorCode;
    // 控制状态
    public ButtonPressStatus state;

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setState(ButtonPressStatus state) {
        this.state = state;
    }
}
