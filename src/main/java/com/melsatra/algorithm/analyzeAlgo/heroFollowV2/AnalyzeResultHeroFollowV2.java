/*
 * Hero-follow V2 result whose only addition is a report string, fetched from the native object on
 * every call; its sole constructor is private.
 */
package com.melsatra.algorithm.analyzeAlgo.heroFollowV2;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;

public class AnalyzeResultHeroFollowV2 extends AnalyzeResultBase {

    private AnalyzeResultHeroFollowV2(long handle, String tag) {
        super(handle, tag);
    }

    private native String nativeGetReportString();

    public String getReportString() {
        return nativeGetReportString();
    }

}
