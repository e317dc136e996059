/*
 * Mutable holder for one detection outcome, made of a status code and a pair of trim timestamps,
 * filled through setters and printed whole by toString.
 */
package com.melsatra.arvbmg.bulletmotion;

public class BulletDetectResult {

    public int code;
    public long trimStartTime; //trim开始和结束的时间戳
    public long trimEndTime;

    /**
     * code has no fixed range in Java and takes whatever value the caller sets.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setTrimStartTime(long trimStartTime) {
        this.trimStartTime = trimStartTime;
    }

    public void setTrimEndTime(long trimEndTime) {
        this.trimEndTime = trimEndTime;
    }

    @Override
    public String toString() {
        return "BulletDetectResult{" +
                "code=" + code +
                ", trimStartTime=" + trimStartTime +
                ", trimEndTime=" + trimEndTime +
                '}';
    }
}
