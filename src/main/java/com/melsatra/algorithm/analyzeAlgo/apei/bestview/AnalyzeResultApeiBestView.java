/*
 * Wraps a native result pointer and tag held by AnalyzeResultBase. getResult fetches a
 * BestViewResult from native code on every call.
 */
package com.melsatra.algorithm.analyzeAlgo.apei.bestview;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;
import com.melsatra.arvbmg.apei.bestview.BestViewResult;

public class AnalyzeResultApeiBestView extends AnalyzeResultBase {

    /**
     * The constructor is private, so only this class or native code through JNI can create an
     * instance.
     */
    private AnalyzeResultApeiBestView(long nativePtr, String resultTag) {
        super(nativePtr, resultTag);
    }

    public BestViewResult getResult()
    {
        return nativeGetResult();
    }

    private native BestViewResult nativeGetResult();
}
