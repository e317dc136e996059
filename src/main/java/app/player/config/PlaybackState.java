/*
 * Read-only view of per-playback rendering state: sky mirror and road-flow switches, motion blur
 * with its spread and intensity, sharpness and contrast strengths, a LUT filter, raw exposure and
 * 3A data held in LazyNativeBuffer wrappers, an AE state and EvMap level, frame-rate and
 * first-frame timing values, and a motion-lapse JSON path.
 */
package app.player.config;

import app.marker.Marker;
import app.work.buffer.LazyNativeBuffer;
import easing.holder.LutFilter;

public interface PlaybackState {
    /**
     * 是否开启天空镜像模式
     */
    boolean isSkyMirrorMode();

    /**
     * 获取天空模式翻滚速度
     */
    float getSkyModeRollSpeed();

    boolean isRoadFlowOn();

    boolean isSkySegmentFilterOn();

    /**
     * 获取AE数据提供者
     */
    Marker getAeDataProvider();

    boolean isRawGyro();

    /**
     * 是否开启运动模糊
     */
    boolean isMotionBlur();

    /**
     * 获取视频帧率
     */
    double getVideoFramerate();

    /**
     * 闪光涂鸦Flashing Graffiti是否开启
     */
    boolean isFlashingGraffitiOn();

    LutFilter getLutFilter();

    LazyNativeBuffer getRawExposureNativeBufferWrapper();

    int getAeState();

    LazyNativeBuffer getAAANativeBufferWrapper();

    float getSharpnessIntensity();

    float getContrastIntensity();

    float getMotionBlurSpread();

    float getMotionBlurIntensity();

    /**
     *  获取EvMap档位
     */
    int getEvMapLevel();

    double getFirstFrameTimeOffsetMs();

    double getFirstFrameTimeStamp();

    double getFps();

    /**
     * 获取延时摄影json路径
     */
    String getMotionLapseJsonPath();
}
