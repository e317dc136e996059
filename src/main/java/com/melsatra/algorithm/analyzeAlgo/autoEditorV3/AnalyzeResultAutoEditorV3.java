/*
 * Result wrapper for auto-editor V3: getMiddleResult asks native code for the requested
 * intermediate result type and returns the AutoClipV3.Error it reports.
 */
package com.melsatra.algorithm.analyzeAlgo.autoEditorV3;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;
import com.melsatra.arvbmg.aieditor.AutoClipV3;

public class AnalyzeResultAutoEditorV3 extends AnalyzeResultBase {

    /**
     * Private, so no Java code outside this class creates instances.
     */
    private AnalyzeResultAutoEditorV3(long nativeHandle, String jni_class_name) {
        super(nativeHandle, jni_class_name);
    }

    /**
     * The argument selects which intermediate result native code reads; the returned Error carries
     * the outcome, and nothing is cached here.
     */
    public AutoClipV3.Error getMiddleResult(AutoClipV3.MiddleResult middleResultType) {
        return nativeGetMiddleResult(middleResultType);
    }

    private native AutoClipV3.Error nativeGetMiddleResult(AutoClipV3.MiddleResult result);

}
