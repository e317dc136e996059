/*
 * Two integer codes that distinguish new frame data from old frame data.
 */
package com.melsatra.graphicpath.render;

public class NotifyParam {
    /**
     * 新帧数据
     */
    public static final int NEW_FRAME = 0;

    /**
     * 旧帧数据
     */
    public static final int OLD_FRAME = 1;
}
