/*
 * Returns a list of EditInfo entries, each a file path with favorite data, plus an error code and
 * request ID.
 */
package com.melsatra.onecamera.cameraresponse;

import java.util.List;

public class GetEditInfoListResp {
    public int errorCode;
    public List<EditInfo> mEditInfoList;
    public long requestID;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Private, unlike the other two setters.
     */
    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public void setEditInfoList(List<EditInfo> editInfoList) {
        mEditInfoList = editInfoList;
    }
}
