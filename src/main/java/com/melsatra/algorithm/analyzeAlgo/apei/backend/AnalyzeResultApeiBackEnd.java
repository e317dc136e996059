/*
 * Wraps a native result pointer and tag held by AnalyzeResultBase. getResult asks native code for
 * a fresh ApeiBackEndResult on every call.
 */
package com.melsatra.algorithm.analyzeAlgo.apei.backend;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;
import com.melsatra.arvbmg.apei.backend.ApeiBackEndResult;

public class AnalyzeResultApeiBackEnd extends AnalyzeResultBase {

    /**
     * The constructor is private, so instances come only from this class or from native code
     * through JNI.
     */
    private AnalyzeResultApeiBackEnd(long nativePtr, String resultTag) {
        super(nativePtr, resultTag);
    }

    public ApeiBackEndResult getResult()
    {
        return nativeGetResult();
    }

    private native ApeiBackEndResult nativeGetResult();
}
