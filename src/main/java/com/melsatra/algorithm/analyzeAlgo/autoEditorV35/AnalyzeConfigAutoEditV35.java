/*
 * Configures the native auto-editor V3.5 analysis. The constructor creates the native object and
 * registers it with AnalyzeConfigBase as AUTO_EDIT_V35. Each setter stores its values in private
 * fields and forwards them to a matching native method at once, so native state follows the latest
 * call of each setter. Calls are independent of one another, and this class imposes no order on
 * them.
 */
package com.melsatra.algorithm.analyzeAlgo.autoEditorV35;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeConfigBase;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;

import java.util.List;

public class AnalyzeConfigAutoEditV35 extends AnalyzeConfigBase {
    private String rootDir;
    private int v35RunType;
    private float minDuration;
    private float maxDuration;
    private int minChildSectionSize;
    private int minChildDurationS;
    private List<AutoEditorVideoInfoV35> videoInfos;
    private AnalyzeDebugInfo debugInfo;
    private int strategy;
    private List<ModelIDPath> modelIdPathList;

    public AnalyzeConfigAutoEditV35() {
        super(nativeCreate(), "AnalyzeConfigAutoEditV35", AnalyzeAlgoType.AUTO_EDIT_V35);
    }
    /**
     * The directory string is forwarded unchecked; null or a missing path is not caught here.
     */
    public void setRootDir(String dir){
        rootDir = dir;
        nativeSetRootDir(rootDir);
    }
    private native void nativeSetRootDir(String dir);

    /**
     * The run type is a plain int, so any value reaches native code without a range check.
     */
    public void setV35RunType(int type){
        v35RunType = type;
        nativeSetV35RunType(v35RunType);
    }
    private native void nativeSetV35RunType(int type);

    /**
     * Both bounds are stored and sent in one native call; no ordering between min and max is
     * enforced in Java, so min 10 and max 5 pass through unchanged.
     */
    public void setMinMaxDuration(float min, float max){
        minDuration = min;
        maxDuration = max;
        nativeSetMinMaxDuration(min, max);
    }
    private native void nativeSetMinMaxDuration(float min, float max);

    /**
     * The section size and the duration, in whole units as ints, are always stored and forwarded
     * together.
     */
    public void setMinChildSectionSizeAndDurationS(int size, int dS){
        minChildSectionSize = size;
        minChildDurationS = dS;
        nativeSetMinChildSectionSizeAndDurationS(size, dS);
    }
    private native void nativeSetMinChildSectionSizeAndDurationS(int size, int dS);

    /**
     * Native code receives the list at call time; Java makes no further call if the list is edited
     * later, so setVideoInfos must be called again to pass changes on.
     */
    public void setVideoInfos(List<AutoEditorVideoInfoV35> infos){
        videoInfos = infos;
        nativeSetVideoInfos(videoInfos);
    }
    private native void nativeSetVideoInfos(List<AutoEditorVideoInfoV35> infos);

    /**
     * The debug info object is forwarded as given, including null.
     */
    public void setDebugInfo(AnalyzeDebugInfo info) {
        debugInfo = info;
         nativeSetDebugInfo(info);
    }
    private native void nativeSetDebugInfo(AnalyzeDebugInfo info);

    /**
     * Strategy is a raw int; this class does no mapping to StrategyType, unlike the result class.
     */
    public void setStrategy(int strat){
        strategy = strat;
        nativeSetStrategy(strat);
    }
    private native void nativeSetStrategy(int strat);

    /**
     * As with setVideoInfos, the list is forwarded once at call time, and later edits are not
     * re-sent.
     */
    public void setModelIdPathList(List<ModelIDPath> modelIDPaths){
        modelIdPathList = modelIDPaths;
        nativeSetModelIdPathList(modelIDPaths);
    }
    private native void nativeSetModelIdPathList(List<ModelIDPath> modelIDPaths);

    private static native long nativeCreate();
}
