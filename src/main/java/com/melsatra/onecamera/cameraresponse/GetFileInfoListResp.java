/*
 * Returns a list of FileInfo entries, each a path with its extra bytes, plus an error code and
 * request ID.
 */
package com.melsatra.onecamera.cameraresponse;

import java.util.List;

public class GetFileInfoListResp {
    public int errorCode;
    public List<FileInfo> mFileInfoList;
    public long requestID;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Private, unlike the list and error-code setters.
     */
    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public void setFileInfoList(List<FileInfo> fileInfoList) {
        mFileInfoList = fileInfoList;
    }
}
