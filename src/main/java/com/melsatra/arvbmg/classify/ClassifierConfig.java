package com.melsatra.arvbmg.classify;

import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.util.Stabilizer;

/**
 * Settings for Classifier.init. The stabilizer field goes to native code as its own argument.
 */
public class ClassifierConfig {
    public String offset;
    /**
     * Default render size is 400x400.
     */
    public int renderWidth = 400;
    public int renderHeight = 400;
    @Deprecated
    public String modelPath;
    public ModelIDPath[] modelIDPathList;
    public String cacheDir;
    public long durationMs;
    /**
     * Defaults to 0.7 unless it is changed before init.
     */
    public float confidenceThresh = 0.7f;
    public int analyzeType;
    public Stabilizer stabilizer;
}
