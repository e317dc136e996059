/*
 * Pairs a file path with an opaque byte array of extra data.
 */
package com.melsatra.onecamera.cameraresponse;

public class FileInfo {
    /**
     * 扩展字段
     */
    public byte[] extraData;
    /**
     * 文件路径
     */
    public String mUrl;

    private void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    private void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Prints only mUrl; extraData is left out of the string.
     */
    @Override
    public String toString() {
        return "FileInfo{" +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
