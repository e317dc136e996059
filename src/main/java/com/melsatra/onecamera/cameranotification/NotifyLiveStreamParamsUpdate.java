/*
 * Holds the live stream's encoding settings (encoder type, width, height, fps and whether the
 * stream flows) plus two flat sets of crop window values, one full and one half. Each crop set is
 * written field by field through its own setters. It is read back only as a new WindowCropInfo
 * built by getWindowCropInfo or getHalfWindowCropInfo. toString calls both builders, so every call
 * creates two objects.
 */
package com.melsatra.onecamera.cameranotification;

import com.melsatra.onecamera.camerarequest.WindowCropInfo;

/**
 * 直播参数有更新时，通知视频编码类型、宽、高、fps、是否推流及裁剪等信息
 */

public class NotifyLiveStreamParamsUpdate {


    private int videoEncodeType;
    private int resWidth;
    private int resHeight;
    private int resFps;
    /**
     * Read through isFlowStateEnable, which follows the boolean getter naming.
     */
    private boolean flowStateEnable;


    /**
     * The full crop values have no getters of their own, so they leave this class only through
     * getWindowCropInfo.
     */
    private int windowCropSrcWidth;
    private int windowCropSrcHeight;
    private int windowCropDstWidth;
    private int windowCropDstHeight;
    private int windowCropOffsetX;
    private int windowCropOffsetY;
    /**
     * The half crop values run parallel to the full set. Their offset setters are named
     * HalfCropOffset, not HalfOffset.
     */
    private int windowCropHalfSrcWidth;
    private int windowCropHalfSrcHeight;
    private int windowCropHalfDstWidth;
    private int windowCropHalfDstHeight;
    private int windowCropHalfCropOffsetX;
    private int windowCropHalfCropOffsetY;


    public int getVideoEncodeType() {
        return videoEncodeType;
    }

    public void setVideoEncodeType(int videoEncodeType) {
        this.videoEncodeType = videoEncodeType;
    }

    public int getResWidth() {
        return resWidth;
    }

    public void setResWidth(int resWidth) {
        this.resWidth = resWidth;
    }

    public int getResHeight() {
        return resHeight;
    }

    public void setResHeight(int resHeight) {
        this.resHeight = resHeight;
    }

    public int getResFps() {
        return resFps;
    }

    public void setResFps(int resFps) {
        this.resFps = resFps;
    }

    public boolean isFlowStateEnable() {
        return flowStateEnable;
    }

    public void setFlowStateEnable(boolean flowStateEnable) {
        this.flowStateEnable = flowStateEnable;
    }

    /**
     * The crop setters only store the number. Nothing checks that the destination fits inside the
     * source or that the offsets stay in range.
     */
    public void setWindowCropSrcWidth(int windowCropSrcWidth) {
        this.windowCropSrcWidth = windowCropSrcWidth;
    }

    public void setWindowCropSrcHeight(int windowCropSrcHeight) {
        this.windowCropSrcHeight = windowCropSrcHeight;
    }

    public void setWindowCropDstWidth(int windowCropDstWidth) {
        this.windowCropDstWidth = windowCropDstWidth;
    }

    public void setWindowCropDstHeight(int windowCropDstHeight) {
        this.windowCropDstHeight = windowCropDstHeight;
    }

    public void setWindowCropOffsetX(int windowCropOffsetX) {
        this.windowCropOffsetX = windowCropOffsetX;
    }

    public void setWindowCropOffsetY(int windowCropOffsetY) {
        this.windowCropOffsetY = windowCropOffsetY;
    }

    public void setWindowCropHalfSrcWidth(int windowCropHalfSrcWidth) {
        this.windowCropHalfSrcWidth = windowCropHalfSrcWidth;
    }

    public void setWindowCropHalfSrcHeight(int windowCropHalfSrcHeight) {
        this.windowCropHalfSrcHeight = windowCropHalfSrcHeight;
    }

    public void setWindowCropHalfDstWidth(int windowCropHalfDstWidth) {
        this.windowCropHalfDstWidth = windowCropHalfDstWidth;
    }

    public void setWindowCropHalfDstHeight(int windowCropHalfDstHeight) {
        this.windowCropHalfDstHeight = windowCropHalfDstHeight;
    }

    public void setWindowCropHalfCropOffsetX(int windowCropHalfCropOffsetX) {
        this.windowCropHalfCropOffsetX = windowCropHalfCropOffsetX;
    }

    public void setWindowCropHalfCropOffsetY(int windowCropHalfCropOffsetY) {
        this.windowCropHalfCropOffsetY = windowCropHalfCropOffsetY;
    }

    /**
     * Builds a new WindowCropInfo on every call from the six full crop fields. Because the values
     * are copied primitive ints, editing the returned object never changes this class, and later
     * setter calls never change a result already returned. For example, if no crop setter was
     * called, every size and offset in the result is 0.
     */
    public WindowCropInfo getWindowCropInfo() {
        WindowCropInfo windowCropInfo = new WindowCropInfo();
        windowCropInfo.setSrcWidth(windowCropSrcWidth);
        windowCropInfo.setSrcHeight(windowCropSrcHeight);
        windowCropInfo.setDstWidth(windowCropDstWidth);
        windowCropInfo.setDstHeight(windowCropDstHeight);
        windowCropInfo.setOffsetX(windowCropOffsetX);
        windowCropInfo.setOffsetY(windowCropOffsetY);
        return windowCropInfo;
    }

    /**
     * Makes the same kind of copy as getWindowCropInfo, but from the six half crop fields.
     * HalfCropOffsetX and HalfCropOffsetY go into offsetX and offsetY.
     */
    public WindowCropInfo getHalfWindowCropInfo() {
        WindowCropInfo windowCropInfo = new WindowCropInfo();
        windowCropInfo.setSrcWidth(windowCropHalfSrcWidth);
        windowCropInfo.setSrcHeight(windowCropHalfSrcHeight);
        windowCropInfo.setDstWidth(windowCropHalfDstWidth);
        windowCropInfo.setDstHeight(windowCropHalfDstHeight);
        windowCropInfo.setOffsetX(windowCropHalfCropOffsetX);
        windowCropInfo.setOffsetY(windowCropHalfCropOffsetY);
        return windowCropInfo;
    }

    /**
     * Embeds both crop objects through their own toString, so this output depends on how
     * WindowCropInfo prints itself.
     */
    @Override
    public String toString() {
        return "[videoEncodeType = " + videoEncodeType
                + ", resWidth = " + resWidth
                + ", resHeight = " + resHeight
                + ", resFps = " + resFps
                + ", flowStateEnable = " + flowStateEnable
                + ", windowCropInfo = " + getWindowCropInfo()
                + ", halfWindowCropInfo = " + getHalfWindowCropInfo() +"]";
    }
}
