package com.melsatra.onecamera.camerarequest;

/**
 * One file the camera is asked to send: its path on the card and where to put it.
 */
public class DownLoadInfo {
    /**
     * filePath is a path on the camera's card; savePath is the local destination.
     */
    public String filePath;
    public String savePath;
    public long fileSize;
}
