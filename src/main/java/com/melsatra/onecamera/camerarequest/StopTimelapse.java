package com.melsatra.onecamera.camerarequest;

/**
 * Same layout as StartTimelapse; mode is not validated here either.
 */
public class StopTimelapse {
    // 延时摄影模式：0 2D  1全景[1  伪3D 2 伪3D 上下]
    public int mode;
    // 额外数据
    public byte[] extraData;
    private int getTimelapseMode() {
        return mode;
    }

    private byte[] getExtraData() {
        return extraData;
    }

}
