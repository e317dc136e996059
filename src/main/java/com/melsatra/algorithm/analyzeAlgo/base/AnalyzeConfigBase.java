/*
 * Holds the shared part of an analysis configuration: a reference to a native object, whose handle
 * each subclass creates, plus the algorithm type fixed at construction. Nested plain classes carry
 * the render size, debug and cache switches, and frame-extraction options, which are handed to
 * native setters.
 */
package com.melsatra.algorithm.analyzeAlgo.base;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class AnalyzeConfigBase extends BMGNativeObjectRef {
    private final AnalyzeAlgoType analyzeType;

    protected AnalyzeConfigBase(long handle, String name, AnalyzeAlgoType analyzeAlgoType) {
        super(handle, name);
        this.analyzeType = analyzeAlgoType;
    }

    public AnalyzeAlgoType getAnalyzeType() {
        return analyzeType;
    }

    /**
     * Passes the extraction options to the native object. By default that means LRV frames only,
     * one video track, and tracks kept in their given order.
     */
    public native void setExtractFrameInfo(ExtractFrameInfo extractFrameInfo);

    public static class AnalyzeRenderInfo {
        public ClipRenderInfo clipRenderInfo;
        public int renderWidth;
        public int renderHeight;
    }

    public static class AnalyzeDebugInfo {
        public boolean enableCache;
        public String cachePath;
        public boolean enableLog;

        public boolean enableLoadCacheImage = false;
        public String loadCacheImagePath = null;
    }

    public static class ExtractFrameInfo {
        // 是否只获取lrv画面，false时优先获取mp4画面
        public boolean isLrv = true;
        // 同时需要的视频track数量，标准双镜视频支持传2.
        public int videoTrackCount = 1;
        // 在多视频时，是否需要反转传入顺序
        public boolean reverseVideoTrackOrder = false;
    }

}
