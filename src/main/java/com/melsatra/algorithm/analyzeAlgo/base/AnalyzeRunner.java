/*
 * Builds a native analysis runner from a config and a callback set, optionally with a data-source
 * callback, then drives it with asynchronous run, pause, resume and cancel calls. The native
 * object is created inside the super call, before any field is assigned, because the superclass
 * needs its handle. The fields keep the config and callbacks reachable for as long as the runner
 * is.
 */
package com.melsatra.algorithm.analyzeAlgo.base;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class AnalyzeRunner extends BMGNativeObjectRef {

    private AnalyzeRunnerCallbacks analyzeRunnerCallbacks;
    private AnalyzeRunnerDataSourceCallbacks analyzeRunnerDataSourceCallbacks;
    private AnalyzeConfigBase mAnalyzeConfigBase;

    public AnalyzeRunner(AnalyzeConfigBase analyzeConfigBase, AnalyzeRunnerCallbacks callbacks) {
        super(nativeCreate(analyzeConfigBase, callbacks), AnalyzeRunner.class.getSimpleName());
        analyzeRunnerCallbacks = callbacks;
        mAnalyzeConfigBase = analyzeConfigBase;
    }

    /**
     * Same as the two-argument form, except the native runner also receives dataSourceCallbacks,
     * through which it can ask for a data source at a TimePosition.
     */
    public AnalyzeRunner(AnalyzeConfigBase analyzeConfigBase, AnalyzeRunnerCallbacks callbacks, AnalyzeRunnerDataSourceCallbacks dataSourceCallbacks) {
        super(nativeCreateWithDataSource(analyzeConfigBase, callbacks, dataSourceCallbacks), AnalyzeRunner.class.getSimpleName());
        analyzeRunnerCallbacks = callbacks;
        analyzeRunnerDataSourceCallbacks = dataSourceCallbacks;
        mAnalyzeConfigBase = analyzeConfigBase;
    }

    private static native long nativeCreate(AnalyzeConfigBase analyzeConfigBase, AnalyzeRunnerCallbacks callbacks);

    private static native long nativeCreateWithDataSource(AnalyzeConfigBase analyzeConfigBase, AnalyzeRunnerCallbacks callbacks, AnalyzeRunnerDataSourceCallbacks dataSourceCallbacks);

    public native void runAsync();

    public native void pauseAsync();

    public native void resumeAsync();

    public native void cancelAsync();
}
