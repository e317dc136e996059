/*
 * Forward-analysis result that adds nothing to its base and has only a private constructor.
 */
package com.melsatra.algorithm.analyzeAlgo.forward;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;

/**
 * 目前是一个空壳
 */
public class AnalyzeResultForward extends AnalyzeResultBase {

    private AnalyzeResultForward(long handle, String tag) {
        super(handle, tag);
    }

}
