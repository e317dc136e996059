package com.melsatra.onecamera.cameraresponse;

/**
 * 外部参数结构体
 */
public class P3ExternParam {
    //自动曝光状态
    public int aeState;

    //evmap档位
    public int evmapLevel;

}
