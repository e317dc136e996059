package com.melsatra.insta360.basemedia.ui.player.listener;

/**
 * Playback events of a video player view; every callback has an empty default.
 */
public interface IVideoPlayerViewListener {
    /**
     * 播放状态改变
     */
    default void onPlayStateChanged(boolean isPlaying) {
    }

    /**
     * 播放进度，单位秒
     */
    default void onProgressChanged(double progressInSec, double totalDuration) {
    }

    /**
     * 播放结束
     */
    default void onCompletion() {
    }

    /**
     * seek 完成
     */
    default void onSeekComplete() {
    }

    /**
     * 代理文件生成进度
     *
     * @param index    当前文件序号
     * @param count    文件总数
     * @param progress 当前文件进度
     */
    default void onGenerateProxyFileProgress(int index, int count, float progress) {
    }
}
