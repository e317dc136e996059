/*
 * Wraps a native analysis result and reports which algorithm produced it, by reading an integer
 * from the native object and mapping it through AnalyzeAlgoType.fromInt.
 */
package com.melsatra.algorithm.analyzeAlgo.base;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class AnalyzeResultBase extends BMGNativeObjectRef {

    protected AnalyzeResultBase(long handle, String tag) {
        super(handle, tag);
    }

    private native int nativeGetAnalyzeType();

    public AnalyzeAlgoType getAnalyzeType() {
        return AnalyzeAlgoType.fromInt(nativeGetAnalyzeType());
    }

}
