/*
 * Holds one exposure snapshot made of a still-photo set and a video set, each with program mode,
 * ISO and shutter speed, plus the current function mode. The setters are private and the getters
 * public, so only code inside this class can write the values, while any class can read them. No
 * getter picks a set based on the function mode, so callers must read the set they need.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 曝光参数更新时，通知当前设置的参数值
 */
public class NotifyExposureUpdate {
    private int function_mode; //当前功能模式

    // 照片曝光参数
    private int still_exposure_option_program; // 照片的曝光模式
    private int still_exposure_option_iso; // 照片的ISO
    /**
     * Shutter speed is a double while mode and ISO are ints, so fractional shutter values keep
     * their precision.
     */
    private double still_exposure_option_shutter_speed; // 照片的快门速度

    // 视频曝光参数
    private int video_exposure_option_program; // 视频的曝光模式
    private int video_exposure_option_iso; // 视频的ISO
    private double video_exposure_option_shutter_speed; // 视频的快门速度

    /**
     * This setter and the six below it are private, so classes outside this one cannot call them.
     */
    private void setFunctionMode(int function_mode) {
        this.function_mode = function_mode;
    }

    private void setStillExposureOptionProgram(int still_exposure_option_program) {
        this.still_exposure_option_program = still_exposure_option_program;
    }

    private void setStillExposureOptionISO(int still_exposure_option_iso) {
        this.still_exposure_option_iso = still_exposure_option_iso;
    }

    private void setStillExposureOptionShutter(double still_exposure_option_shutter_speed) {
        this.still_exposure_option_shutter_speed = still_exposure_option_shutter_speed;
    }

    private void setVideoExposureOptionProgram(int video_exposure_option_program) {
        this.video_exposure_option_program = video_exposure_option_program;
    }

    private void setVideoExposureOptionISO(int video_exposure_option_iso) {
        this.video_exposure_option_iso = video_exposure_option_iso;
    }

    private void setVideoExposureOptionShutter(double video_exposure_option_shutter_speed) {
        this.video_exposure_option_shutter_speed = video_exposure_option_shutter_speed;
    }

    public int getFunctionMode() {
        return function_mode;
    }

    public int getStillExposureOptionProgram() {
        return still_exposure_option_program;
    }

    public int getStillExposureOptionISO() {
        return still_exposure_option_iso;
    }

    /**
     * Getter names shorten shutter_speed to Shutter and write ISO in capitals, so search by these
     * names rather than the field names.
     */
    public double getStillExposureOptionShutter() {
        return still_exposure_option_shutter_speed;
    }

    public int getVideoExposureOptionProgram() {
        return video_exposure_option_program;
    }

    public int getVideoExposureOptionISO() {
        return video_exposure_option_iso;
    }

    public double getVideoExposureOptionShutter() {
        return video_exposure_option_shutter_speed;
    }
}
