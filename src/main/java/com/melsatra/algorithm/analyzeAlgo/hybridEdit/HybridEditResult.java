/*
 * Analysis output read back through AnalyzeResultHybridEdit.getResult. It holds suggested
 * durations, dedup strength, sorted sections, the music result and paths. By their names,
 * musicTotalTimeInS is in seconds, while the music result's own times are in ms.
 */
package com.melsatra.algorithm.analyzeAlgo.hybridEdit;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HybridEditResult {
    /**
     * 建议的视频长度
     */
    @Keep
    public float maxOutputDuration;

    /**
     * 允许重复的建议视频长度
     */
    @Keep
    public float maxOutputDurationAllowDuplicate;

    /**
     * 建议的去重强度
     */
    @Keep
    public float dedupStrength;
    /**
     * 排序好的切片
     */
    @Keep
    public List<HybridEditSection> sections;

    @Keep
    public HybridEditMusicResult musicResult;

    @Keep
    public double musicTotalTimeInS;


    /**
     * One path string per entry. This class does not tie the list to section indices.
     */
    @Keep
    public List<String> cameraInfoPath;

    @Keep
    public String performanceJson;
}
