/*
 * Configures the native pano edit front analysis. setConfig stores the config for getConfig and
 * passes it unchanged to native code, with no file reading or validation in Java.
 */
package com.melsatra.algorithm.analyzeAlgo.panoEditFront;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeConfigBase;
import com.melsatra.arvbmg.aieditor.autopanoeditor.ProposalsBuffer;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class AnalyzeConfigPanoEditFront extends AnalyzeConfigBase {

    public AnalyzeConfigPanoEditFront() {
        // The native handle is created before the base class takes it, together with the cached
        // name and the PANO_EDIT_FRONT type.
        super(nativeCreate(), "AnalyzeConfigPanoEditFront", AnalyzeAlgoType.PANO_EDIT_FRONT);
    }

    private static native long nativeCreate();

    private PanoEditFrontConfig mPanoEditFrontConfig;

    private native void nativeSetConfig(PanoEditFrontConfig panoFrontConfig);

    public PanoEditFrontConfig getConfig() {
        return mPanoEditFrontConfig;
    }

    /**
     * Stores the config first, then calls native. A null config is stored and forwarded as is.
     */
    public void setConfig(PanoEditFrontConfig config) {
        mPanoEditFrontConfig = config;
        nativeSetConfig(config);
    }

    /**
     * A plain input bag read by native code. It covers the time range, the asset, model path
     * lists, cloud URLs, stabilization, the output size, run flags and precomputed proposal
     * buffers.
     */
    public static class PanoEditFrontConfig {
        /**
         * start and end default to -1, and width and height default to 0, so a config left unset
         * is marked by these values.
         */
        public long start = -1;
        public long end = -1;
        public Asset asset;
        public ModelIDPath[] apeiModelPathList;
        public ModelIDPath[] editorModelPathList;
        public byte[] apeiBuffer;
        public boolean isCloud = false;
        public String cachePath;
        public String rootDir;      // 缓存输出路径
        public String[] urls;       // 云端算法接口
        public Stabilizer stabilizer;           // 防抖控制
        public String stabilizerPath;           // mp4 防抖文件路径
        public int width = 0;                   // 输出视频宽度
        public int height = 0;                  // 输出视频高度
        public boolean isParallel = true;
        public boolean useApei = true;
        public boolean isDebug = false;
        public boolean writeImage = false;
        public ProposalsBuffer forwardProposalBuffer;
        public ProposalsBuffer editorProposalBuffer;

        // 输入源
        public String triggerSource;

        public String gpuTuningModelCache;
        public String nnapiCachePath;
    }
}
