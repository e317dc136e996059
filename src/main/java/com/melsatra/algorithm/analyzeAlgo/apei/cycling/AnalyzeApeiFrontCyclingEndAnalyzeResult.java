/*
 * Wraps a natively produced cycling analysis result. The private constructor passes the native
 * handle and JNI class name to AnalyzeResultBase, and getResult fetches the result object through
 * JNI.
 */
package com.melsatra.algorithm.analyzeAlgo.apei.cycling;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeResultBase;
import com.melsatra.arvbmg.apei.fronted_cycling.ApeiFrontCyclingEndResult;

public class AnalyzeApeiFrontCyclingEndAnalyzeResult extends AnalyzeResultBase {

    /**
     * Private, so no Java code outside this class can create instances; the handle and class name
     * go straight to the base class.
     */
    private AnalyzeApeiFrontCyclingEndAnalyzeResult(long nativeHandle, String jni_class_name) {
        super(nativeHandle, jni_class_name);
    }

    /**
     * Each call goes to native code; nothing is cached on the Java side, so repeated calls may
     * return different objects.
     */
    public ApeiFrontCyclingEndResult getResult() {
        return nativeGetResult();
    }

    private native ApeiFrontCyclingEndResult nativeGetResult();
}
