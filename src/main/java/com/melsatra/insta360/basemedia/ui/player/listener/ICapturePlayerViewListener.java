package com.melsatra.insta360.basemedia.ui.player.listener;

public interface ICapturePlayerViewListener {
    /**
     * Whether the current preview is a panoramic live view.
     */
    boolean isPanoLive();

    /**
     * Histogram data for the current frame, given as an int array.
     */
    void onUpdateHistogram(int[] data);

    /**
     * 当前渲染帧
     *
     * @param timeMillis 画面时间
     */
    void onFrameRender(double timeMillis);

    /**
     * 第一帧渲染回调
     */
    default void onFirstFrameRender() {
    }

    /**
     * 画面实时旋转角度
     *
     * @param degree    当前旋转角度
     * @param isRotated 是否已旋转
     */
    void onUpdateRotateDegree(int degree, boolean isRotated);

    /**
     * 跳过非关键帧回调
     */
    void onSkipNotKeyFrame();

    /**
     * 帧率通知
     */
    default void onFpsNotify(double fps) {
    }

    /**
     * 释放相机管线回调
     */
    void onReleaseCameraPipeline();

    /**
     * 重新缓冲回调
     */
    default void onReBuffer(int bufferingCount, int totalCount) {}
}
