package com.melsatra.insta360.basemedia.ui.player.listener;

import app.project.callback.Marker;

/**
 * Player 基础事件回调
 */
@Deprecated
public interface IBasePlayerViewListener {

    /**
     * 用于实现 debug 信息
     *
     * @return 额外的 Debug 信息
     */
    default String getExtraDebugText() {
        // By default no extra debug text is added, as an empty string.
        return "";
    }

    /**
     * 资源销毁回调
     */
    default void onDestroyResource(int delay) {
    }

    /**
     * 渲染第一帧回调
     */
    default void onFirstFrameRender() {
    }

    /**
     * 设置回调
     */
    default void setCallback(Marker marker) {
    }

    /**
     * 加载图片/视频时异常回调
     *
     * @param state     错误状态
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onFail(int state, String errorCode, String errorMsg);

    /**
     * Called when loading status changes; the default does nothing.
     */
    default void onLoadingStatusChanged() {
    }

    /**
     * Called when loading finishes; the default does nothing.
     */
    default void onLoadingFinish() {
    }

    /**
     * 图片/视频 自动回放回调
     */
    default void onAutoReplay() {
    }

}
