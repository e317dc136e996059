package com.melsatra.insta360.basemedia.model.work;

/**
 * 录制模式
 */
public enum RecordMode {

    /**
     * 常规录制
     */
    NORMAL,

    /**
     * DASH录制
     */
    DASH;

}
