/*
 * Describes cloud-storage upload progress: status, total task count, current file number, upload
 * size, and two on/off flags stored as int. Each flag has two views. The boolean accessors
 * translate to and from 1 and 0, while the underscore accessors read and write the raw int.
 */
package com.melsatra.onecamera.cameraresponse;

public class CloudStorageUploadParams {
    // 上传状态
    private int uploadStatus;
    // 上传任务总数
    private int totalNum;
    // 当前正在上传的文件序号
    private int currentNum;
    // 自动上传标志位，1为开启
    private int isAutoUploadFlag;
    // 自动释放标志位，1为开启
    private int isAutoReleaseFlag;
    // 上传大小
    private double uploadSize;

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    /**
     * Returns true only when the stored value is exactly 1, so a raw value of 2 set through
     * _setIsAutoUploadFlag reads as false.
     */
    public boolean getIsAutoUploadFlag() {
        return isAutoUploadFlag == 1 ? true : false;
    }

    /**
     * Stores 1 for true and 0 for false, the only two values this setter can produce.
     */
    public void setIsAutoUploadFlag(boolean isAutoUploadFlag) {
        this.isAutoUploadFlag = isAutoUploadFlag ? 1 : 0;
    }

    public boolean getIsAutoReleaseFlag() {
        return isAutoReleaseFlag == 1 ? true : false;
    }

    public void setIsAutoReleaseFlag(boolean isAutoReleaseFlag) {
        this.isAutoReleaseFlag = isAutoReleaseFlag ? 1 : 0;
    }

    public double getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(double uploadSize) {
        this.uploadSize = uploadSize;
    }

    /**
     * Returns the stored int rather than the boolean view.
     */
    public int _getIsAutoUploadFlag() {
        return isAutoUploadFlag;
    }

    /**
     * Writes the value unchecked: 2 is kept as is, so toString prints 2 while getIsAutoUploadFlag
     * returns false.
     */
    public void _setIsAutoUploadFlag(int isAutoUploadFlag) {
        this.isAutoUploadFlag = isAutoUploadFlag;
    }

    public int _getIsAutoReleaseFlag() {
        return isAutoReleaseFlag;
    }

    public void _setIsAutoReleaseFlag(int isAutoReleaseFlag) {
        this.isAutoReleaseFlag = isAutoReleaseFlag;
    }

    @Override
    public String toString() {
        return "CloudStorageUploadParams{" +
                "uploadStatus=" + uploadStatus +
                ", totalNum=" + totalNum +
                ", currentNum=" + currentNum +
                ", isAutoUploadFlag=" + isAutoUploadFlag +
                ", isAutoReleaseFlag=" + isAutoReleaseFlag +
                ", uploadSize=" + uploadSize +
                '}';
    }
}
