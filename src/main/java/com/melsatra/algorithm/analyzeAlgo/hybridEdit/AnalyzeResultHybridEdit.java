/*
 * Wraps a native analysis result, and the private Keep constructor is kept for creation outside
 * Java. getResult caches nothing: every call goes to nativeGetResult.
 */
package com.melsatra.algorithm.analyzeAlgo.hybridEdit;

import androidx.annotation.Keep;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;

public class AnalyzeResultHybridEdit extends AnalyzeResultBase {

    @Keep
    private AnalyzeResultHybridEdit(long nativeHandle, String keepName) {
        super(nativeHandle, keepName);
    }

    @Keep
    private native HybridEditResult nativeGetResult();

    public HybridEditResult getResult() {
        return nativeGetResult();
    }
}
