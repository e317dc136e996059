/*
 * Java wrapper around a native detector-parameter object for the beauty filter, passed in through
 * BeautyFilterConfig.setDetectorParam. It is either built from the full settings list, which
 * native code turns into a new handle, or wrapped around an existing handle returned by
 * BeautyFilterConfig.getDetectorParam. Besides construction, it offers only a request for native
 * code to print its details.
 */
package com.melsatra.graphicpath.render.FilterConfig;

import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class BeautyFilterDetectorParam extends NativeObjectRef {
    /**
     * Positional JNI entry point that takes all settings at once: file paths, label strings, a
     * NativeBuffer for the reshape map cache and a raw long workCachePtr. It returns the new
     * native handle. The order must match the native signature argument for argument.
     */
    private static native long createNativeWrap(
            String name,
            int computeMode,
            int scale,
            int upsampleFactor,
            int bayerOffset,
            float bayerLeft,
            String smoothWindow,
            int smoothMode,
            boolean intermediatePreview,
            boolean outputYuv,
            boolean isLiveView,
            boolean outputYuvAfterRender,
            boolean useScreenMask,
            double yuvBlankRatio,
            int forceSkinLv,
            boolean isOnlyWrkCache,
            boolean isLiveViewBorderSpeed,
            boolean isHalfImageCtrl,
            boolean isFormatBGRA,
            long workCachePtr,
            String modelFile,
            String faceFile,
            String spdFile,
            NativeBuffer reshapeMapCache,
            double paddingRatio,
            String labelAL,
            String labelBL,
            String labelMM,
            String labelVR,
            String labelSD,
            String labelSC
    );

    /**
     * Shares its first twelve settings with AEFilterDetectorParam and then adds its own, ending
     * with six label strings. Everything is forwarded unchanged.
     */
    public BeautyFilterDetectorParam(
            String name,
            int computeMode,
            int scale,
            int upsampleFactor,
            int bayerOffset,
            float bayerLeft,
            String smoothWindow,
            int smoothMode,
            boolean intermediatePreview,
            boolean outputYuv,
            boolean isLiveView,
            boolean outputYuvAfterRender,
            boolean useScreenMask,
            double yuvBlankRatio,
            int forceSkinLv,
            boolean isOnlyWrkCache,
            boolean isLiveViewBorderSpeed,
            boolean isHalfImageCtrl,
            boolean isFormatBGRA,
            long workCachePtr,
            String modelFile,
            String faceFile,
            String spdFile,
            NativeBuffer reshapeMapCache,
            double paddingRatio,
            String labelAL,
            String labelBL,
            String labelMM,
            String labelVR,
            String labelSD,
            String labelSC) {
        // Java requires this() to come first, so createNativeWrap runs inline and the native
        // object exists before the superclass constructor receives its handle.
        this(createNativeWrap(
                name,
                computeMode,
                scale,
                upsampleFactor,
                bayerOffset,
                bayerLeft,
                smoothWindow,
                smoothMode,
                intermediatePreview,
                outputYuv,
                isLiveView,
                outputYuvAfterRender,
                useScreenMask,
                yuvBlankRatio,
                forceSkinLv,
                isOnlyWrkCache,
                isLiveViewBorderSpeed,
                isHalfImageCtrl,
                isFormatBGRA,
                workCachePtr,
                modelFile,
                faceFile,
                spdFile,
                reshapeMapCache,
                paddingRatio,
                labelAL,
                labelBL,
                labelMM,
                labelVR,
                labelSD,
                labelSC
        ), "BeautyFilterDetectorParam");
    }

    /**
     * Used for handles that native code already owns, such as the one from
     * BeautyFilterConfig.getDetectorParam. No new native object is created here.
     */
    public BeautyFilterDetectorParam(long nativeRef, String name) {
        super(nativeRef, name);
    }

    private native void nativePrintDetailInfo();

    /**
     * Returns nothing to Java; any output is produced on the native side.
     */
    public void printDetailInfo() {
        nativePrintDetailInfo();
    }
}
