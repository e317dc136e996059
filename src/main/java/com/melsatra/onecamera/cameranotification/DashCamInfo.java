/*
 * Holds four long space values: total disk, free disk, the dashcam loop reserve and the space
 * dashcam files use. Plain accessors set and read each value, and toString prints all four.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 行车记录仪容量及波动容量信息
 */
public class DashCamInfo {
    /**
     * 磁盘总空间
     */
    private long diskTotalSpace;
    /**
     * 磁盘当前空闲空间大小
     */
    private long diskFreeSize;
    /**
     * 行车记录仪循环预留空间大小
     */
    private long dashCamLoopSpace;
    /**
     * 行车记录仪文件已使用空间大小
     */
    private long dashCamFileSpace;

    /**
     * The empty constructor leaves every size at 0, so a field that was never set reads as zero
     * rather than as missing.
     */
    public DashCamInfo() {
    }

    public long getDiskTotalSpace() {
        return diskTotalSpace;
    }

    public void setDiskTotalSpace(long diskTotalSpace) {
        this.diskTotalSpace = diskTotalSpace;
    }

    public long getDiskFreeSize() {
        return diskFreeSize;
    }

    public void setDiskFreeSize(long diskFreeSize) {
        this.diskFreeSize = diskFreeSize;
    }

    public long getDashCamLoopSpace() {
        return dashCamLoopSpace;
    }

    public void setDashCamLoopSpace(long dashCamLoopSpace) {
        this.dashCamLoopSpace = dashCamLoopSpace;
    }

    public long getDashCamFileSpace() {
        return dashCamFileSpace;
    }

    public void setDashCamFileSpace(long dashCamFileSpace) {
        this.dashCamFileSpace = dashCamFileSpace;
    }

    /**
     * Prints the raw values in field order with no unit conversion, so the log shows exactly what
     * the setters stored.
     */
    @Override
    public String toString() {
        return "DashCamInfo{" +
                "diskTotalSpace=" + diskTotalSpace +
                ", diskFreeSize=" + diskFreeSize +
                ", dashCamLoopSpace=" + dashCamLoopSpace +
                ", dashCamFileSpace=" + dashCamFileSpace +
                '}';
    }
}
