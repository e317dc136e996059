/*
 * Bundles nine integer values describing an interval recording run: enable flag, counts, mode,
 * timing, toast type, stop cause and total duration. They are exposed through paired setters and
 * getters, with no checks and no derived values.
 */
package com.melsatra.onecamera.cameranotification;

public class IntervalRecInfo {
    /**
     * The enable flag is an int, not a boolean, and getBEnable returns whatever integer was set.
     */
    private int bEnable;
    private int totalCount;
    private int mode;
    private int intervalTime;
    private int startTime;
    private int shotCount;
    /**
     * getToastType returns the raw int. IntervalRecToastType.fromInt maps it to a constant and
     * returns null for anything outside 0 to 8.
     */
    private int toastType;
    private int stopCase;
    private int sum_duration;

    /**
     * Every field starts at 0 until its setter runs.
     */
    public IntervalRecInfo() {
    }

    public void setBEnable(int bEnable) {
        this.bEnable = bEnable;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setShotCount(int shotCount) {
        this.shotCount = shotCount;
    }

    public void setToastType(int toastType) {
        this.toastType = toastType;
    }

    public void setStopCase(int stopCase) {
        this.stopCase = stopCase;
    }

    public void setSum_duration(int sum_duration) {
        this.sum_duration = sum_duration;
    }

    public int getBEnable() {
        return this.bEnable;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public int getMode() {
        return this.mode;
    }

    public int getIntervalTime() {
        return this.intervalTime;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public int getShotCount() {
        return this.shotCount;
    }

    public int getToastType() {
        return this.toastType;
    }

    public int getStopCase() {
        return this.stopCase;
    }

    public int getSum_duration() {
        return this.sum_duration;
    }
}
