/*
 * Frame positions of one section in the source input. The merge range uses int frames and the trim
 * range uses doubles.
 */
package com.melsatra.algorithm.analyzeAlgo.hybridEdit;

import androidx.annotation.Keep;

@Keep
public class HybridEditSectionInputInfo {
    /**
     * 文件合并起始帧
     */
    @Keep
    public int fileManStart;
    /**
     * 文件合并结束帧
     */
    @Keep
    public int fileManEnd;
    /**
     * 文件裁剪对应的剪切起始帧。
     */
    @Keep
    public double trimStart;
    /**
     * 文件裁剪对应的剪切结束帧
     */
    @Keep
    public double trimEnd;

    /**
     * Prints in a bracketed form, which then appears inside HybridEditSection.toString.
     */
    @Override
    public String toString() {
        return "[ fileManStart=" + fileManStart + ", fileManEnd=" + fileManEnd +
                ", trimStart=" + trimStart + ", trimEnd=" + trimEnd + " ]";
    }

}
