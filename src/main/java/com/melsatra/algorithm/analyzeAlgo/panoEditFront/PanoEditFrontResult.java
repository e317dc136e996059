/*
 * Holds the paths of the three output files produced by the pano edit front step.
 */
package com.melsatra.algorithm.analyzeAlgo.panoEditFront;

public class PanoEditFrontResult {

    // 算法输出文件
    public String apeiDataPath;

    // 前向后处理输出文件
    public String editorDataPath;

    // 前向后处理及云端结果融合输出文件
    public String forwardDataPath;
}
