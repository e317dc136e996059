/*
 * Returns photo options for a capture mode: the mode number, the requested option names, the
 * PhotoOptions result, the request ID and the error code.
 */
package com.melsatra.onecamera.cameraresponse;

import com.melsatra.onecamera.PhotoOptions;

import java.util.List;

public class GetPhotographyOptionsResp {
    //拍照或摄影模式
    public int funcMode;
    //选项名称
    public List<String> options;
    public long requestID;
    public int errorCode;
    /**
     * Null until setResult runs; the names in options are stored separately from it.
     */
    public PhotoOptions result;

    private void setFuncMode(int funcMode) {
        this.funcMode = funcMode;
    }

    private void setOptions(List<String> options) {
        this.options = options;
    }

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setResult(PhotoOptions result) {
        this.result = result;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }
}
