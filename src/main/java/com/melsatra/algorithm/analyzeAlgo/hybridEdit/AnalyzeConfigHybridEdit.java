/*
 * Plain input data for hybrid-edit analysis. Every field is annotated Keep so that field names and
 * types survive shrinking for code that reads them by name. It carries the per-source configs,
 * duration limits, sections, music settings and editor model paths.
 */
package com.melsatra.algorithm.analyzeAlgo.hybridEdit;

import androidx.annotation.Keep;

import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;

@Keep
public class AnalyzeConfigHybridEdit {
    /**
     * One entry for each input source. The list's order and its indices are carried separately in
     * each entry's index field.
     */
    @Keep
    public AnalyzeConfigHybridEditSingle[] configList;
    @Keep
    public float currMaxOutputDuration;
    @Keep
    public float maxOutputDuration;
    @Keep
    public float minOutputDuration;
    @Keep
    public boolean returnMaxDuration;
    @Keep
    public boolean applyTimeFix;
    @Keep
    public HybridEditSection[] sections;
    @Keep
    public String hybridEditRootDir;
    @Keep
    public boolean isMusicJson;
    @Keep
    public HybridEditMusicResult musicResult;
    @Keep
    public boolean allowDuplicateSection;
    @Keep
    public boolean isAddVideo;
    @Keep
    public double musicTotalTime;

    @Keep
    public ModelIDPath[] editorModelIDPathList;

    @Keep
    public String hybridEditMusicJson;

    @Keep
    public String  videoGroupScene;
}
