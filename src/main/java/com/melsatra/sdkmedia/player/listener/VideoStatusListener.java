package com.melsatra.sdkmedia.player.listener;

/**
 * Playback status of a video player view. Every callback has an empty default, so an implementer
 * overrides only the events it cares about.
 */
public interface VideoStatusListener {
    /**
     * 播放状态改变
     *
     * @param isPlaying true 播放中，false 已暂停
     */
    default void onPlayStateChanged(boolean isPlaying) {
    }

    /**
     * 播放进度
     *
     * @param progress      当前位置
     * @param totalDuration 总时长
     */
    default void onProgressChanged(long progress, long totalDuration) {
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
}
