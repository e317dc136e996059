/*
 * Result wrapper around a native handle. Keep stops shrinking from removing the class and its
 * private constructor, which no Java code here calls.
 */
package com.melsatra.algorithm.analyzeAlgo.herofollow;

import androidx.annotation.Keep;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;

@Keep
public class AnalyzeResultHeroFollow extends AnalyzeResultBase {

    @Keep
    private AnalyzeResultHeroFollow(long nativeHandle, String keepName) {
        super(nativeHandle, keepName);
    }
}
