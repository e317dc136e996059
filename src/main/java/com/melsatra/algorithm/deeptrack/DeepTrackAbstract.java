/*
 * Abstract base for trackers that wrap a native object through the shared native-reference
 * superclass. It fixes the tracker error codes as an enum with stable integers, so native results
 * can be mapped both ways. Subclasses supply init with a renderer and config, per-frame track, a
 * keyed handle call, rectangle smoothing, skeleton listener registration and release.
 */
package com.melsatra.algorithm.deeptrack;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.HybridRender;

public abstract class DeepTrackAbstract extends BMGNativeObjectRef {
    private static final String TAG = "DeepTrackAbstract";

    /*!
 * @brief 跟踪器错误码
 */
    public enum  DeepTrackerErrorCode {
        ///成功
        DEEP_TRACKER_ERROR_CODE_SUCCESS(0),

        ///运行参数错误
        DEEP_TRACKER_ERROR_CODE_PARAM(-11001),

        ///渲染错误
        DEEP_TRACKER_ERROR_CODE_OFFSCREEN_RENDER(-11002),

        ///初始化错误
        DEEP_TRACKER_ERROR_CODE_INIT(-11003),

        ///正在运行中
        DEEP_TRACKER_ERROR_CODE_IS_RUNNING(-11004),

        ///算法错误
        DEEP_TRACKER_ERROR_CODE_ALGORITHM(-11005),

        ///非法停止
        DEEP_TRACKER_ERROR_CODE_ILLEGAL_STOP(-11006),

        ///帧缓冲为空
        DEEP_TRACKER_ERROR_CODE_FRAME_NULL(-11007),

        // 状态错误
        DEEP_TRACKER_ERROR_CODE_STATE_ERROR(-11008);

        private final int errorCode;

        DeepTrackerErrorCode(int code) {
            this.errorCode = code;
        }

        public int getErrorCode() {
            return errorCode;
        }

        /**
         * Linear search over all codes; an integer that matches none throws
         * IllegalArgumentException rather than returning null.
         */
        public static DeepTrackerErrorCode fromCode(int code) {
            for (DeepTrackerErrorCode errorCode : values()) {
                if (errorCode.getErrorCode() == code) {
                    return errorCode;
                }
            }
            throw new IllegalArgumentException("Unknown code: " + code);
        }

        @Override
        public String toString() {
            // Prints only the number, so DEEP_TRACKER_ERROR_CODE_PARAM becomes "-11001" rather
            // than its constant name.
            return String.format("%d", errorCode);
        }
    }

    /**
     * Protected and initially false; no method in this class reads or changes it.
     */
    protected boolean mflag = false;

    public DeepTrackAbstract(long nativePtr, String nativeType) {
        super(nativePtr, nativeType);
    }

    /**
     * Returns a typed error code rather than throwing, so a caller checks for
     * DEEP_TRACKER_ERROR_CODE_SUCCESS.
     */
    public abstract DeepTrackerErrorCode init(HybridRender render, DeepTrackInfo.DeepTrackerConfig config);

    public abstract DeepTrackerErrorCode track(DeepTrackInfo.DeepTrackResult result);

    public abstract DeepTrackerErrorCode handle(int keyArg);

    /**
     * Takes and returns a float array; the array layout is set by each subclass.
     */
    public abstract float[] SmoothDisplayRect(float[] rect);

    public abstract boolean RegisterSkeletonListener(DeepTrackInfo.DeepTrackerSkeletonConfig config);
    public abstract int getSkeletonCount();

    public abstract void release();
}
