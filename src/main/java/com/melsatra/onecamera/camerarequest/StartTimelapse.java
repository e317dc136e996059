package com.melsatra.onecamera.camerarequest;

/**
 * Mode 0 is 2D and 1 is panorama, as the field comment gives; it is not validated.
 */
public class StartTimelapse {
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
