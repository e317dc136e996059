/*
 * Drives a native horizon corrector whose results are roll angle and scale rate pairs. A corrector
 * is created either from quaternion data plus input parameters, after which commitQuat hands back
 * a CommitRet status, or from input parameters together with an existing result. Results come back
 * as new HorizonCorrectResult handles: the current one, the algorithm's suggestion, or one for a
 * manual angle. The render aspect can also be swapped and read back through native calls.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.graphicpath.render.Stabilization.QuaternionData;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class HorizontalCorrector extends NativeObjectRef {

    /**
     * Status codes from commitQuat: zero is success and every failure code is negative, so a
     * caller can test for a result below zero.
     */
    public static class CommitRet {
        public static final /*[ret]*/int SUCCESS = 0;
        public static final /*[ret]*/int QUAT_LIST_EMPTY = -1;
        public static final /*[ret]*/int DIRECTION_OUT_OF_ALGO_RANGE = -10;
        public static final /*[ret]*/int QUAT_DATA_NOT_VALID = -11;
        public static final /*[ret]*/int UNKNOWN_ERROR = -1000;
    }

    /**
     * Creates the native corrector from quaternion data; commitQuat is then called to get a
     * CommitRet status for that data.
     */
    public HorizontalCorrector(/*[export]*/QuaternionData quatData, /*[export]*/HorizonCorrectInputParam inputParam) {
        super(createNativeWrapWithQuatData(quatData, inputParam), "HorizontalCorrector");
    }

    /**
     * Creates the native corrector from input parameters and an existing result, with no
     * quaternion data passed in.
     */
    public HorizontalCorrector(/*[export]*/HorizonCorrectInputParam inputParam, /*[export]*/HorizonCorrectResult result) {
        super(createNativeWrapWithCache(inputParam, result), "HorizontalCorrector");
    }

    private static native long createNativeWrapWithQuatData(/*[import]*/QuaternionData quatData, /*[import]*/HorizonCorrectInputParam inputParam);
    private static native long createNativeWrapWithCache(/*[import]*/HorizonCorrectInputParam inputParam, /*[import]*/HorizonCorrectResult result);

    /**
     * Wraps an existing native corrector pointer; no new native object is created.
     */
    public HorizontalCorrector(/*[export]*/long point, String nativeType){
        super(point, nativeType);
    }

    private native int nativeCommitQuat();
    /**
     * @return HorizontalCorrector.CommitRet.QUAT_LIST_EMPTY: 如果传入的列表为空
     *         HorizontalCorrector.CommitRet.DIRECTION_OUT_OF_ALGO_RANGE：算法处理后超过算法能矫正的最大角度
     *         HorizontalCorrector.CommitRet.QUAT_DATA_NOT_VALID：数据有问题，算法撤销数据
     */
    public final int commitQuat(){ return nativeCommitQuat(); }

    private native boolean nativeHasQuatData();
    public final boolean HasQuatData(){ return nativeHasQuatData(); }

    private native boolean nativeIsValid();
    public final boolean IsValid(){ return nativeIsValid(); }

    private native void nativeApplyCorrectResult(/*[ret]*/HorizonCorrectResult result);
    public final void applyCorrectResult(/*[ret]*/HorizonCorrectResult result){
        nativeApplyCorrectResult(result);
    }

    private native /*[export]*/long nativeGetCurrentResult();
    /**
     * Each call wraps the pointer returned by the native side in a new HorizonCorrectResult, so
     * two calls give two distinct Java objects.
     */
    public HorizonCorrectResult getCurrentResult() {
        return new HorizonCorrectResult(nativeGetCurrentResult(), "HorizonCorrectResult");
    }

    private native /*[export]*/long nativeGetManualAngleResult(/*[import]*/double manualAngle);
    /**
     * Asks the native side for a result built for the given manual angle and wraps the returned
     * pointer.
     */
    public final HorizonCorrectResult getManualAngleResult(/*[import]*/double manualAngle){
        return new HorizonCorrectResult(nativeGetManualAngleResult(manualAngle), "HorizonCorrectResult");
    }

    private native /*[export]*/long nativeGetAlgoSuggestedCorrectorResult();
    public final HorizonCorrectResult getAlgoSuggestedCorrectorResult(){
        return new HorizonCorrectResult(nativeGetAlgoSuggestedCorrectorResult(), "HorizonCorrectResult");
    }

    private native /*[export]*/long nativeGetInputParam();
    /**
     * Returns a new wrapper around the corrector's native input parameters on every call.
     */
    public final HorizonCorrectInputParam getInputParam(){
        return new HorizonCorrectInputParam(nativeGetInputParam(), "HorizonCorrectInputParam");
    }

    /**
     * Changes the render aspect on the native side; GetCurrentRenderAspect reads back the value
     * that results.
     */
    private native void nativeSwapRenderAspect();
    public final void SwapRenderAspect(){
        nativeSwapRenderAspect();
    }

    private native /*[export]*/float nativeGetCurrentRenderAspect();
    public final float GetCurrentRenderAspect(){
        return nativeGetCurrentRenderAspect();
    }
}
