/*
 * Drives a native multi-frame job through a handle. The constructor registers for progress
 * callbacks. setMultiFrameDelayCallback must supply clip, export and extended export settings
 * before init, which forwards them together with the configuration, keys and initial track
 * targets. After that, process, stop and getModelState forward to native code, release frees
 * native resources, and progress reports reach the callback through onProgress.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Log;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.List;

public class MultiFrameDelay extends BMGNativeObjectRef {

    public static class MultiFrameClipInfo {
        public int videoFps;
        public String offset;
        public boolean flowState = false;
        public Stabilizer stabilizer;
    }

    public static class ExportExtendInfo {
        public String bgmUrl = "";
        public long bgmStartOffsetTimeMs = 0;
        public boolean isExportVideo = true;
        public float xFov;
        public float distance;
    }

    /**
     * Integer codes for the cache variant, stored in MultiFrameConfig.cacheType, whose default is
     * CacheType_48 (0).
     */
    public static class CacheType {
        public static final int CacheType_48 = 0;
        public static final int CacheType_54 = 1;
        public static final int CacheType_64 = 2;
        public static final int CacheType_80 = 3;
        public static final int CacheType_96 = 4;
    }
    public static class MultiFrameConfig {
        public int width = 3840;
        public int height = 1920;
        public double startTimeMs = 0;
        public double endTimeMs = 0;
        public long mediaFileSize = 0;
        public boolean isCacheImage;
        public String cachePath;
        public int cacheType = CacheType.CacheType_48;
    }

    /**
     * Of these, only CALLBCK_EMPTY is produced in Java, by init's callback check; any other value
     * init returns comes from the native call.
     */
    public static class ErrorCode {
        public static final int SUCCESS = 0;
        public static final int CALLBCK_EMPTY = -400;
        public static final int OBJECT_NULL = -501;
        public static final int CONFIG_NULL = -502;
        public static final int CLIPINFO_NULL = -503;
        public static final int EXPORTINFO_NULL = -504;
        public static final int TRACKTARGET_NULL = -505;
        public static final int RENDER_INIT_ERROR = -506;
        public static final int MULTIFRAME_INIT_ERROR = -507;
    }

    /**
     * Supplies the inputs that init reads and receives progress; all three getters must return
     * non-null or init fails.
     */
    public interface MultiFrameDelayCallback {
        MultiFrameClipInfo getClipInfo();
        BMGExportInfo getExportInfo();
        ExportExtendInfo getExportExtendInfo();
        void progress(double progress, int step);
    }

    private MultiFrameDelayCallback multiFrameDelayCallback;

    private static final String TAG = MultiFrameDelay.class.getCanonicalName();
    private boolean mRelease = false;

    /**
     * Progress reporting is registered at construction, before any callback is set; onProgress
     * ignores reports until one is.
     */
    public MultiFrameDelay(long nativeRef) {
        super(nativeRef, "MultiFrameDelay");
        nativeSetProgressCallback();
    }

    public MultiFrameDelay() {
        this(nativeMultiFrameDelay());
    }

    public void setMultiFrameDelayCallback(MultiFrameDelayCallback callback) {
        multiFrameDelayCallback = callback;
    }

    public int init(MultiFrameConfig multiFrameConfig, String[] key, List<TrackTarget> initTrackTargets) {
        // Fails with CALLBCK_EMPTY before any native call if the callback or any of its three info
        // objects is null.
        if (checkCallback() == false) {
            return ErrorCode.CALLBCK_EMPTY;
        }
        // getClipInfo is called again here, so the callback should return the same object each
        // time; its stabilizer is also passed as a separate argument.
        return nativeInit(multiFrameConfig,
                key,
                initTrackTargets,
                multiFrameDelayCallback.getClipInfo(),
                multiFrameDelayCallback.getClipInfo().stabilizer,
                multiFrameDelayCallback.getExportInfo(),
                multiFrameDelayCallback.getExportExtendInfo());
    }

    /**
     * Stops at the first null and logs which piece is missing, checking in the order: callback,
     * clip info, export info, extended export info.
     */
    private boolean checkCallback() {
        if (multiFrameDelayCallback == null) {
            Log.e(TAG, "multi frame callback is null");
            return false;
        }
        if (multiFrameDelayCallback.getClipInfo() == null) {
            Log.e(TAG, "multi frame clip info is null");
            return false;
        }
        if (multiFrameDelayCallback.getExportInfo() == null) {
            Log.e(TAG, "multi frame export info is null");
            return false;
        }
        if (multiFrameDelayCallback.getExportExtendInfo() == null) {
            Log.e(TAG, "multi frame exportextend info is null");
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

    public void release() {
        nativeRelease();
        // Set after the native release so that finalize does not release a second time.
        mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases during garbage collection when release was never called explicitly.
        if (!mRelease) {
            release();
        }
        super.finalize();
    }

    /**
     * Forwards progress to the callback, dropping the report while none is set.
     */
    private void onProgress(double percent, int step) {
        if (multiFrameDelayCallback != null) {
            multiFrameDelayCallback.progress(percent, step);
        }
    }

    private static native long nativeMultiFrameDelay();

    private native void nativeSetProgressCallback();

    private native int nativeInit(MultiFrameConfig multiFrameConfig,
                                  String[] key,
                                  List<TrackTarget> initTrackTargets,
                                  MultiFrameClipInfo clipInfo,
                                  Stabilizer stabilizer,
                                  BMGExportInfo exportInfo,
                                  ExportExtendInfo exportExtendInfo);

    private native void nativeProcess();

    private native void nativeStop();

    private native ModelState[] nativeGetModelState();

    private native void nativeRelease();

}
