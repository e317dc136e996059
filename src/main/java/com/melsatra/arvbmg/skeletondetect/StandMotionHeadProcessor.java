/*
 * Runs a native stand-motion head job. Construction creates or adopts a native handle and
 * registers this object for native progress calls. processHeadMoveToPosition stores the callback,
 * builds a root RenderModel from the clip and starts the native work, and native code reports back
 * through onProgress. stop must be called before the object is finalized.
 */
package com.melsatra.arvbmg.skeletondetect;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

/**
 * 站立运镖处理器
 */
public class StandMotionHeadProcessor extends BMGNativeObjectRef {

    private boolean isStop = false;

    public interface IStandMotionHeadCallback {
        void onStandMotionHeadProcess(double progress, int status, SkeletonVideoResult result);
    }

    private IStandMotionHeadCallback mStandMotionHeadCallback;

    public static class StandMotionConfig {
        /**
         * 场景模型
         */
        public String modelPath;

        public float headThresh = 0.6f;

        public int renderWidth;
        public int renderHeight;
        public boolean debug = false;

        public float headTopRatio = 0.15f;
        public boolean changeFov = false;

        public String cacheDir;
    }


    public StandMotionHeadProcessor() {
        this(nativeCreateStandMotionHeadObj());
    }

    public StandMotionHeadProcessor(long handle) {
        super(handle, "StandMotionHeadProcessor");
        // Runs only after super has stored the handle, which this native call works on.
        nativeSetProcessCallback();
    }


    public void processHeadMoveToPosition(ClipRenderInfo clipRenderInfo, String[] orignalPaths, StandMotionConfig config,
                                          SkeletonVideoResult result, IStandMotionHeadCallback callback) {
        // Set before the native call so that progress reported while it runs reaches this
        // callback.
        mStandMotionHeadCallback = callback;
        RenderModel root = RenderModelUtil.createRootRenderModel(clipRenderInfo, null);
        nativeProcessStandMotionHead(root, orignalPaths, config, result);
    }

    public void stop() {
        nativeStop();
        isStop = true;
    }

    // Called from native code.
    private void onProgress(double progress, int ret, SkeletonVideoResult frame) {
        // Reads the field once into a local, so a concurrent change cannot make it null between
        // the check and the call.
        IStandMotionHeadCallback callback = mStandMotionHeadCallback;
        if (callback != null) {
            callback.onStandMotionHeadProcess(progress, ret, frame);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // If stop was never called, this throws instead of reaching super.finalize.
        if (!isStop) {
            throw new IllegalStateException("should stop manlly");
        }
        super.finalize();
    }


    private native static long nativeCreateStandMotionHeadObj();

    private native void nativeProcessStandMotionHead(RenderModel model, String[] originalPaths, StandMotionConfig config,
                                                     SkeletonVideoResult result);

    private native void nativeSetProcessCallback();

    private native void nativeStop();
}
