/*
 * Creates a native APEi back-end config object and registers it with AnalyzeConfigBase under a
 * fixed tag and APEi_BACK_END. setConfig caches the Java config and pushes it to native code in
 * the same call.
 */
package com.melsatra.algorithm.analyzeAlgo.apei.backend;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeConfigBase;
import com.melsatra.arvbmg.apei.backend.ApeiBackEndConfig;

public class AnalyzeConfigApeiBackEnd extends AnalyzeConfigBase {

    private ApeiBackEndConfig mConfig;

    public ApeiBackEndConfig getConfig() {
        return mConfig;
    }

    public void setConfig(ApeiBackEndConfig config) {
        mConfig = config;
        // getConfig returns only the cached reference. Any change made to that object afterwards
        // reaches native code only through another setConfig call.
        nativeSetConfig(config);
    }

    public AnalyzeConfigApeiBackEnd() {
        // nativeCreate is static because it runs while building the arguments to super, before
        // this object exists.
        super(nativeCreate(),"AnalyzeConfigApeiBackEnd", AnalyzeAlgoType.APEi_BACK_END);
    }

    private native void nativeSetConfig(ApeiBackEndConfig config);
    private static native long nativeCreate();
}
