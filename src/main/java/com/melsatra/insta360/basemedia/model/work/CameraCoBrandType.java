package com.melsatra.insta360.basemedia.model.work;

/**
 * 相机联名品牌
 */
public enum CameraCoBrandType {
    
    /**
     * 和小黄人联名的相机
     */
    MINIONS,

    /**
     * 和鸣人联名的相机
     */
    NARUTO,

    /**
     * 没有联名品牌
     */
    NONE;

}
