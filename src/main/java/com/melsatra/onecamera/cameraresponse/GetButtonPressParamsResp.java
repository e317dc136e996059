/*
 * Carries the ButtonPressParams from a request together with its request ID and error code, all in
 * public fields.
 */
package com.melsatra.onecamera.cameraresponse;

import com.melsatra.onecamera.ButtonPressParams;

public class GetButtonPressParamsResp {
    public long requestID;
    public int errorCode;
    /**
     * Stays null until assigned.
     */
    public ButtonPressParams result;

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setResult(ButtonPressParams result) {
        this.result = result;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }
}
