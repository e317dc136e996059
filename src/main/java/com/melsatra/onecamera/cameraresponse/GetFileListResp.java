/*
 * Returns a list of file URIs along with a total count, error code and request ID.
 */
package com.melsatra.onecamera.cameraresponse;

import java.util.List;

public class GetFileListResp {
    /**
     * Set separately from mUriList; nothing here ties it to the list's size.
     */
    public int totalCount;
    public int errorCode;
    public List<String> mUriList;
    public long requestID;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    private void setUri(List<String> uri) {
        mUriList = uri;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
