/*
 * Describes one file result: its URI, an integer version, the request ID and the error code, set
 * through the public fields or the private setters.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetFileResp {
    public String uri;
    public int version;
    public long requestID;
    public int errorCode;

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    private void setUri(String uri) {
        this.uri = uri;
    }

    private void setVersion(int version) {
        this.version = version;
    }

    /**
     * Quotes uri, so an unset value prints as uri='null'.
     */
    @Override
    public String toString() {
        return "GetFileResp{" +
                "uri='" + uri + '\'' +
                ", version=" + version +
                ", requestID=" + requestID +
                ", errorCode=" + errorCode +
                '}';
    }
}
