/*
 * Wraps a native pano edit front result handle and exposes it as a PanoEditFrontResult.
 */
package com.melsatra.algorithm.analyzeAlgo.panoEditFront;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;

public class AnalyzeResultPanoEditFront extends AnalyzeResultBase {

    private AnalyzeResultPanoEditFront(long nativeAnalyzeResult, String cachedName) {
        super(nativeAnalyzeResult, cachedName);
    }

    /**
     * Each call fetches a new result from native code and does not cache it.
     */
    public PanoEditFrontResult getResult() {
        return nativeGetResult();
    }

    private native PanoEditFrontResult nativeGetResult();
}
