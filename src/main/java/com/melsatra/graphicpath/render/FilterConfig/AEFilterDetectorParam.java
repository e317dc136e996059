/*
 * Java wrapper around a native detector-parameter object used by AEFilterConfig. It can be built
 * in two ways: from the full list of settings, which native code turns into a new handle, or from
 * an existing handle, which is how AEFilterConfig.getDetectorParam builds one. Instances go back
 * to native code through AEFilterConfig.setDetectorParam. Apart from construction, its only
 * operation asks native code to print its details.
 */
package com.melsatra.graphicpath.render.FilterConfig;

import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class AEFilterDetectorParam extends NativeObjectRef {
    /**
     * Receives every setting in one call and returns the handle. The argument order must match the
     * native side exactly: swapping two arguments of the same type would still link but would feed
     * the wrong values.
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
            boolean postCurve,
            int batchPlusFrameNum,
            int batchPlusMode,
            int interFrameAVGMode,
            int curveMode,
            double curveExposureLimit,
            int evCompensate,
            boolean bPrintTimeCost,
            boolean enableInfoLog,
            boolean enableDebugLog,
            String whiteBalanceAlgo,
            int pixCurveParamA,
            int pixCurveParamB,
            int pixCurveParamC,
            boolean bSaveCurve,
            boolean bSaveGrayPatch,
            boolean bResetGrayPatch,
            boolean useMMX,
            String colorMatrix,
            NativeBuffer img,
            NativeBuffer curve,
            int extraInt,
            long extraLong
    );

    /**
     * Takes the same settings as createNativeWrap, including the img and curve NativeBuffer
     * objects and the trailing extraInt and extraLong, and passes them through unchanged.
     */
    public AEFilterDetectorParam(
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
            boolean postCurve,
            int batchPlusFrameNum,
            int batchPlusMode,
            int interFrameAVGMode,
            int curveMode,
            double curveExposureLimit,
            int evCompensate,
            boolean bPrintTimeCost,
            boolean enableInfoLog,
            boolean enableDebugLog,
            String whiteBalanceAlgo,
            int pixCurveParamA,
            int pixCurveParamB,
            int pixCurveParamC,
            boolean bSaveCurve,
            boolean bSaveGrayPatch,
            boolean bResetGrayPatch,
            boolean useMMX,
            String colorMatrix,
            NativeBuffer img,
            NativeBuffer curve,
            int extraInt,
            long extraLong) {
        // Java requires this() to be the first statement, so createNativeWrap is called inline as
        // its argument. The native object therefore exists before NativeObjectRef receives its
        // handle.
        this(
                createNativeWrap(name,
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
                        postCurve,
                        batchPlusFrameNum,
                        batchPlusMode,
                        interFrameAVGMode,
                        curveMode,
                        curveExposureLimit,
                        evCompensate,
                        bPrintTimeCost,
                        enableInfoLog,
                        enableDebugLog,
                        whiteBalanceAlgo,
                        pixCurveParamA,
                        pixCurveParamB,
                        pixCurveParamC,
                        bSaveCurve,
                        bSaveGrayPatch,
                        bResetGrayPatch,
                        useMMX,
                        colorMatrix,
                        img,
                        curve,
                        extraInt, extraLong),
                "AEFilterDetectorParam");
    }

    /**
     * Wraps a handle that already exists in native code without creating a new native object. The
     * name is passed on to NativeObjectRef.
     */
    public AEFilterDetectorParam(long nativeRef, String name) {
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
