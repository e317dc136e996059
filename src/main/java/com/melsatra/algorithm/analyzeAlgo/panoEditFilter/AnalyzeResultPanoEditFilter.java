/*
 * Wraps a native pano edit filter result handle and exposes its AutoPanoCutFilterResKit.
 */
package com.melsatra.algorithm.analyzeAlgo.panoEditFilter;

import com.melsatra.algorithm.AutoPanoCutFilter;
import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;

public class AnalyzeResultPanoEditFilter extends AnalyzeResultBase {

    private AnalyzeResultPanoEditFilter(long nativeAnalyzeResult, String cachedName) {
        super(nativeAnalyzeResult, cachedName);
    }

    /**
     * Each call asks the native side for the result kit, and nothing is cached in Java.
     */
    public AutoPanoCutFilter.AutoPanoCutFilterResKit getResult() {
        return nativeGetResult();
    }

    private native AutoPanoCutFilter.AutoPanoCutFilterResKit nativeGetResult();
}
