package com.melsatra.onecamera.cameraresponse;

/**
 * Answer to a change of the cloud upload state.
 */
public class SetCloudStorageUploadStatusResp {
    /**
     * requestID pairs this answer with its request; errorCode carries the outcome.
     */
    public long requestID;
    public int errorCode;
}
