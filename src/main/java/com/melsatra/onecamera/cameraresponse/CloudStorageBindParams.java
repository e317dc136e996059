package com.melsatra.onecamera.cameraresponse;

/**
 * Binding of the camera to a cloud storage account.
 */
public class CloudStorageBindParams {
    /**
     * userId and token are plain strings and may be null; nothing checks them.
     */
    public String userId;
    public String token;
    public boolean bind;
}
