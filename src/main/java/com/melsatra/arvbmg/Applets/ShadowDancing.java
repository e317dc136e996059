/*
 * Wraps a native shadow-dancing job behind a handle held by BMGNativeObjectRef. The constructor
 * creates or adopts the native object and registers the progress hook at once. init then collects
 * its inputs from the ShadowDancingCallback, which must be set first. The job is then driven with
 * process and stop, and queried for model states. Progress reaches onProgress, which forwards it
 * to the callback. release frees the native side, and finalize calls it if the caller never did.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Log;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.List;

public class ShadowDancing extends BMGNativeObjectRef {
    private static final String TAG = ShadowDancing.class.getName();

    /**
     * Must be set before init. Its getters supply the clip, stabilizer and export inputs, and it
     * receives progress.
     */
    private ShadowDancing.ShadowDancingCallback shadowDancingCallback;
    /**
     * Set only by release and read only by finalize, so finalize does not release a second time.
     */
    private boolean mRelease = false;

    public void setShadowDancingCallback(ShadowDancingCallback shadowDancingCallback) {
        this.shadowDancingCallback = shadowDancingCallback;
    }

    /**
     * The progress hook is registered before any callback can be set. Until
     * setShadowDancingCallback is called, onProgress silently drops updates.
     */
    public ShadowDancing(long objectRef) {
        super(objectRef, "ShadowDancing");
        nativeSetProgressCallback();
    }

    public ShadowDancing() {
        // Creates a fresh native object and wraps its handle.
        this(nativeShadowDancing());
    }

    /**
     * ret {@link ErrorCode}
     */
    public int init(ShadowDancingConfig config, String[] filterUrlList, List<TrackTarget> targetList) {
        // If the callback or any of its three info getters returns null, init returns -400 without
        // touching the native side.
        if(!checkCallback()) {
            return ErrorCode.CALLBCK_EMPTY;
        }

        // The stabilizer is read from the clip info and passed as its own argument. checkCallback
        // does not verify it, so it may be null here. Any other result code comes from the native
        // init.
        return nativeInit(config, filterUrlList, targetList, shadowDancingCallback.getClipInfo(),
                shadowDancingCallback.getClipInfo().stabilizer,
                shadowDancingCallback.getExportInfo(), shadowDancingCallback.getExportExtendInfo());
    }

    /**
     * Checks run in a fixed order: callback, clip info, export info, extend info. Only the first
     * missing item is logged before returning false.
     */
    private boolean checkCallback() {
        if(shadowDancingCallback == null) {
            Log.e(TAG,"shadow dancing callback is null");
            return false;
        }
        if(shadowDancingCallback.getClipInfo() == null) {
            Log.e(TAG,"shadow dancing clip info is null");
            return false;
        }

        if(shadowDancingCallback.getExportInfo() == null) {
            Log.e(TAG,"shadow dancing export info is null");
            return false;
        }

        if(shadowDancingCallback.getExportExtendInfo() == null) {
            Log.e(TAG,"shadow dancing exportextend info is null");
            return false;
        }
        return true;
    }


    public void process() {
        nativeProcess();
    }

    public void stop() {
        nativeStop();
    }

    public ModelState[] getModelState() {
        return nativeGetModelState();
    }

    public ShadowDancing.PlayMultipleInfo GetModelStatesConfig() {
        return nativeGetModelStatesConfig();
    }



    /**
     * A safety net that frees the native object during garbage collection when release was not
     * called explicitly.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!mRelease) {
            release();
        }
        super.finalize();
    }

    public void release() {
        nativeRelease();
        mRelease = true;
    }

    private native ModelState[] nativeGetModelState();
    private native ShadowDancing.PlayMultipleInfo nativeGetModelStatesConfig();
    private native int nativeInit(ShadowDancing.ShadowDancingConfig config, String[] filterUrlList, List<TrackTarget> targetList,
                                  ShadowDancing.ShadowDancingClipInfo clipInfo, Stabilizer stabilizer,BMGExportInfo exportInfo,ExportExtendInfo exportExtendInfo);
    private native void nativeProcess();
    private native void nativeRelease();
    private native void nativeStop();
    private native void nativeSetProgressCallback();
    private static native long nativeShadowDancing();

    /**
     * The order (progress, ret) is passed through unchanged. Updates are dropped while no callback
     * is set.
     */
    private void onProgress(double progress, int ret) {
        if(shadowDancingCallback != null){
            shadowDancingCallback.progress(progress, ret);
        }
    }

    public interface ShadowDancingCallback {
        void progress(double progress, int ret);
        ShadowDancingClipInfo getClipInfo();
        BMGExportInfo getExportInfo();
        ExportExtendInfo getExportExtendInfo();
    }

    public  static class ShadowDancingConfig {
        public String personSegPriors;
        @Deprecated
        public String personSegModel;
        public ModelIDPath[] modelIDPathList;

        public int width;
        public int height;
        public String cachePath;
        public long mediaFileSize;

        public boolean debug;
        public boolean isFilterOverlap;

        /**
         * Defaults are a 3840x1920 frame, debug off, a media size of 0 and overlap filtering on.
         */
        public ShadowDancingConfig() {
            this.width = 3840;
            this.height = 1920;
            this.debug = false;
            this.mediaFileSize = 0L;
            this.isFilterOverlap = true;
        }
    }

    public  static class ShadowDancingClipInfo {
        public Stabilizer stabilizer;

        public boolean flowState = false;
        public int videoFps;
        public String offset;
    }

    public static class ExportExtendInfo {
        public float xFov;
        public float distance;
        public String bgmUrl = "";
        public long bgmStartOffsetTimeMs = 0l;
        public boolean isExportVideo = true;
        /**
         * Defaults here are 8 rounds, 15.0 extra horizontal FOV, video export on and no start
         * offset for the background music.
         */
        public int round = 8;
        public float addXFov = 15.0f;
    }

    public static class PlayMultipleInfo {
        public double startTimeMs;
        public double endTimeMs;
        public int playMultiple;

        /**
         * Defaults are an empty 0–0 ms range with a multiple of 2.
         */
        public PlayMultipleInfo() {
            this.startTimeMs = 0.0;
            this.endTimeMs = 0.0;
            this.playMultiple = 2;
        }

        public void setStartTimeMs(double startTimeMs) {
            this.startTimeMs = startTimeMs;
        }

        public void setEndTimeMs(double endTimeMs) {
            this.endTimeMs = endTimeMs;
        }

        public void setPlayMultiple(int playMultiple) {
            this.playMultiple = playMultiple;
        }
    }


    /**
     * Of these codes, the Java side produces only CALLBCK_EMPTY. The rest can only come back from
     * the native init.
     */
    public static class ErrorCode {
        public static final int SUCCESS = 0;
        public static final int CALLBCK_EMPTY = -400 ;
        public static final int OBJECT_NULL = -501;
        public static final int CONFIG_NULL = -502;
        public static final int CLIPINFO_NULL = -503;
        public static final int EXPORTINFO_NULL = -504;
        public static final int TRACKTARGET_NULL = -505;
        public static final int RENDER_INIT_ERROR = -506;
        public static final int SHADOWDANCING_INIT_ERROR = -507;
    }
}
