package com.melsatra.sdkmedia.player.listener;

/**
 * Every callback has an empty default, so an implementer overrides only the events it cares about
 * and the rest are ignored.
 */
public interface PlayerViewListener {
    /**
     * 失败回调
     *
     * @param type 错误类型
     * @param msg  错误消息
     */
    default void onFail(int type, String msg) {
    }

    /**
     * 播放或加载完成
     */
    default void onLoadingFinish() {
    }

    /**
     * loading状态
     *
     * @param isLoading true 显示，false 隐藏
     */
    default void onLoadingStatusChanged(boolean isLoading) {
    }

    /**
     * 回调给外层，释放pipeline
     */
    default void onReleaseCameraPipeline() {

    }

    /**
     * 播放器内容首次出现
     */
    default void onFirstFrameRender() {}
}
