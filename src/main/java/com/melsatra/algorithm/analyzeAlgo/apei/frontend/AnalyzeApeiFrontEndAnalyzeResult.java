/*
 * Wraps a natively produced frontend analysis result. The private constructor hands the native
 * handle to AnalyzeResultBase, and getResult asks native code for the result object on every call.
 */
package com.melsatra.algorithm.analyzeAlgo.apei.frontend;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;
import com.melsatra.arvbmg.apei.frontend.ApeiFrontendResult;

public class AnalyzeApeiFrontEndAnalyzeResult extends AnalyzeResultBase {

    /**
     * Private, so Java code outside this class cannot construct it.
     */
    private AnalyzeApeiFrontEndAnalyzeResult(long nativeHandle, String jni_class_name) {
        super(nativeHandle, jni_class_name);
    }

    public ApeiFrontendResult getResult() {
        return nativeGetResult();
    }

    private native ApeiFrontendResult nativeGetResult();
}
