/*
 * Drives a native video tagger through a fixed lifecycle. Construction takes a callback that
 * supplies clip render information. Init uses that information to build a root RenderModel and
 * passes it, with the config, to native init. Frames are then fed either as a URL and timestamp or
 * as a FrameExporterSample, and getResult fills a VideoTagResult. DeInit has to run before
 * release, because mIsInit is checked by release, which throws, and by finalize, which also
 * throws.
 */
package com.melsatra.arvbmg.aieditor;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

import java.util.Arrays;

public class VideoTager extends BMGNativeObjectRef {

    private boolean mIsRelease = false;
    /**
     * Set to true before nativeInit runs, so it stays true even when native init returns an error
     * code; DeInit is still required before release in that case.
     */
    private boolean mIsInit = false;
    private IVideoTagRenderCallback mVideoTagRenderCallback;

    private VideoTager(long nativeRef) {
        super(nativeRef, VideoTager.class.getSimpleName());
    }

    /**
     * A null callback is accepted here, but Init then throws IllegalArgumentException.
     */
    public VideoTager(IVideoTagRenderCallback videoTagRenderCallback) {
        this(nativeCreateObject());
        this.mVideoTagRenderCallback = videoTagRenderCallback;
    }

    private static native long nativeCreateObject();
    private native int nativeInit(VideoTagerConfig config, RenderModel loadRenderModel);
    private native int nativeProcessFrame(FrameExporterSample sample);
    private native int nativeProcessUrl(String url, double pts);
    private native int nativeGetResult(VideoTagResult result);
    private native void nativeDeInit();
    private native void nativeRelease();

    public int Init(VideoTagerConfig config) {
        if (mVideoTagRenderCallback == null) {
            throw new IllegalArgumentException("should set IVideoTagRenderCallback ");
        }
        // The callback is asked afresh on every Init call, so each init can see different render
        // information.
        ClipRenderInfo clipRenderInfo = mVideoTagRenderCallback.getCliprenderInfo();
        if (clipRenderInfo == null) {
            throw new NullPointerException("cliprenderinfo should not null");
        }
        RenderModel root = RenderModelUtil.createRootRenderModel(clipRenderInfo, null);
        // Set before the native call, so that DeInit will still clean up if nativeInit fails
        // partway.
        mIsInit = true;
        return nativeInit(config, root);
    }

    public int processFrame(String url, double pts) {
        return nativeProcessUrl(url, pts);
    }

    public int processFrame(FrameExporterSample sample) {
        return nativeProcessFrame(sample);
    }

    public int getResult(VideoTagResult result) {
        return nativeGetResult(result);
    }

    /**
     * Does nothing when not initialized, so calling it twice runs nativeDeInit only once.
     */
    public void DeInit() {
        if (!mIsInit) {
            return;
        }
        nativeDeInit();
        mIsInit = false;
    }

    /**
     * Checks only mIsInit, so an instance that was never initialized is finalized without
     * complaint even if it was never released.
     */
    @Override
    protected void finalize() throws Throwable {
        if (mIsInit) {
            throw new IllegalStateException("should deint before release, manlly");
        }
        super.finalize();
    }

    /**
     * Refuses to run while initialized. Otherwise it releases the native object, then calls the
     * inherited free, then marks the instance released.
     */
    public void release() {
        if (mIsInit) {
            throw new IllegalStateException("should deint before release");
        }
        nativeRelease();
        free();
        mIsRelease = true;
    }

    /**
     * Int codes stored in VideoTagerConfig.enginType; the config's default is MNN, which is 1.
     */
    public static class AIEnginType {
        public static final int COREML = 0;
        public static final int MNN = 1;
        public static final int TENSORRT = 2;
        public static final int NCNN = 3;
    }

    /**
     * Defaults are a 512 by 256 render size, the MNN engine and all flags off; modelIDPathList and
     * cacheDir stay null unless the caller sets them.
     */
    public static class VideoTagerConfig {
        public ModelIDPath[] modelIDPathList;
        public boolean debug = false;
        public boolean saveJson = false;
        public int enginType = AIEnginType.MNN;
        public boolean isPano = false;
        public int renderWidth = 512;
        public int renderHeight = 256;
        public String cacheDir;
    }

    public static class ConfInfo {
        public String name;
        public float confidence;

        private void setName(String name) {
            this.name = name;
        }

        private void setConfidence(float confidence) {
            this.confidence = confidence;
        }

        @Override
        public String toString() {
            return "ConfInfo{" +
                    "name='" + name + '\'' +
                    ", confidence=" + confidence +
                    '}';
        }
    }

    public static class VideoTagInfo {
        public String tagName;
        public ConfInfo[] confInfos;

        private void setTagName(String tagName) {
            this.tagName = tagName;
        }

        private void setConfInfos(ConfInfo[] confInfos) {
            this.confInfos = confInfos;
        }

        @Override
        public String toString() {
            return "VideoTagInfo{" +
                    "tagName='" + tagName + '\'' +
                    ", confInfos=" + Arrays.toString(confInfos) +
                    '}';
        }
    }

    /**
     * Before getResult fills it, both flags are false and tagInfos is null, which toString prints
     * as "null".
     */
    public static class VideoTagResult {
        public boolean isUnderWater = false;
        public boolean isMotorCycle = false;
        public VideoTagInfo[] tagInfos;

        private void setUnderWater(boolean underWater) {
            isUnderWater = underWater;
        }

        private void setMotorCycle(boolean motorCycle) {
            isMotorCycle = motorCycle;
        }

        private void setTagInfos(VideoTagInfo[] tagInfos) {
            this.tagInfos = tagInfos;
        }

        @Override
        public String toString() {
            return "VideoTagResult{" +
                    "isUnderWater=" + isUnderWater +
                    ", isMotorCycle=" + isMotorCycle +
                    ", tagInfos=" + Arrays.toString(tagInfos) +
                    '}';
        }
    }

    /**
     * Queried once per Init call, and a null return makes Init throw NullPointerException.
     */
    public interface IVideoTagRenderCallback {
        ClipRenderInfo getCliprenderInfo();
    }
}
