/*
 * Creates a native best-view config object and registers it with AnalyzeConfigBase under a fixed
 * tag and APEI_BEST_VIEW. setConfig caches the Java config and forwards it to native code.
 */
package com.melsatra.algorithm.analyzeAlgo.apei.bestview;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeConfigBase;
import com.melsatra.arvbmg.apei.bestview.BestViewConfig;

public class AnalyzeConfigApeiBestView extends AnalyzeConfigBase
{
    private BestViewConfig mConfig;

    public AnalyzeConfigApeiBestView() {
        super(nativeCreate(),"AnalyzeConfigApeiBestView", AnalyzeAlgoType.APEI_BEST_VIEW);
    }

    public BestViewConfig getConfig() {
        return mConfig;
    }

    public void setConfig(BestViewConfig config) {
        mConfig = config;
        // The cached mConfig is forwarded, so getConfig returns the object that was last pushed to
        // native code. Later changes to that object are not pushed until setConfig is called
        // again.
        nativeSetConfig(mConfig);
    }

    private native void nativeSetConfig(BestViewConfig config);
    private static native long nativeCreate();
}
