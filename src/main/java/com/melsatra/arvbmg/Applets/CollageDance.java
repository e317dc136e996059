/*
 * Wraps a native collage-dance processor. Construction creates or adopts a native object and at
 * once registers the native progress callback. A CollageDanceCallback must be set before init.
 * Init checks that the callback and all three info objects it supplies are non-null, then passes
 * the config, file paths, track targets, clip info, the clip info's stabilizer and both export
 * infos to native code. process and stop drive the native job. onProgress forwards progress to the
 * callback when one is set. release frees the native side and sets a flag, so the finalizer skips
 * a second release.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Log;

import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.List;

public class CollageDance extends BMGNativeObjectRef {

    private final static String TAG = CollageDance.class.getName();

    /**
     * Read by init and onProgress; it stays null until setCollageDanceCallback is called.
     */
    private CollageDanceCallback collageDanceCallback;

    public interface CollageDanceCallback {

        void progress(double progress, int ms);

        CollageDanceClipInfo getClipInfo();

        BMGExportInfo getExportInfo();

        ExportExtendInfo getExportExtendInfo();
    }

    /**
     * Set by release so that finalize does not call nativeRelease again.
     */
    private boolean mRelease = false;

    public CollageDance(long cAddress) {
        // Passes the simple class name, e.g. "com.melsatra.arvbmg.Applets.CollageDance" becomes
        // "CollageDance".
        super(cAddress, TAG.substring(TAG.lastIndexOf('.') + 1));
        nativeSetProgressCallback();
    }

    public CollageDance() {
        this(nativeCollageDance());
    }

    public void setCollageDanceCallback(CollageDanceCallback callback) {
        collageDanceCallback = callback;
    }

    public int init(CollageDanceConfig config, String[] filePaths, List<TrackTarget> targets) {
        // Any missing piece, whether the callback, clip info, export info or extend info, yields
        // CALLBCK_EMPTY (-400), not the more specific codes in ErrorCode.
        if (!checkCallback()) {
            return ErrorCode.CALLBCK_EMPTY;
        }
        // The callback getters are called again after checkCallback, so they must keep returning
        // non-null; the stabilizer is read from the same clip info and passed separately.
        return nativeInit(config, filePaths, targets, collageDanceCallback.getClipInfo(), collageDanceCallback.getClipInfo().stabilizer, collageDanceCallback.getExportInfo(), collageDanceCallback.getExportExtendInfo());
    }

    /**
     * Checks in order callback, clip info, export info, extend info, logging and stopping at the
     * first null.
     */
    private boolean checkCallback() {
        if (collageDanceCallback == null) {
            Log.e(TAG, "collage dance callback is null");
            return false;
        } else {
            if (collageDanceCallback.getClipInfo() == null) {
                Log.e(TAG, "collage dance clip info is null");
                return false;
            }
            if (collageDanceCallback.getExportInfo() == null) {
                Log.e(TAG, "collage dance export info is null");
                return false;
            }
            if (collageDanceCallback.getExportExtendInfo() == null) {
                Log.e(TAG, "collage dance exportextend info is null");
                return false;
            }
            return true;
        }
    }

    public void process() {
        nativeProcess();
    }

    public void stop() {
        nativeStop();
    }

    public void release() {
        nativeRelease();
        // The flag is set only after nativeRelease returns.
        mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases native resources only when release was not already called explicitly.
        if (!mRelease) {
            release();
        }
        super.finalize();
    }

    private void onProgress(double ms, int val) {
        // Progress reports are dropped when no callback is set.
        if (collageDanceCallback != null) {
            collageDanceCallback.progress(ms, val);
        }
    }

    private native static long nativeCollageDance();

    private native int nativeInit(CollageDanceConfig cc, String[] filePaths, List<TrackTarget> trackTargets, CollageDanceClipInfo collageDanceClipInfo, Stabilizer stabilizer, BMGExportInfo info, ExportExtendInfo exportExtendInfo);

    private native void nativeProcess();

    private native void nativeStop();

    private native void nativeSetProgressCallback();

    private native void nativeRelease();

    public static class CollageDanceConfig {
        public String cachePath;
        /**
         * Defaults to 3840 by 1920 output.
         */
        public int width = 3840; // 宽
        public int height = 1920; // 高
        public String poseEstimatorModelPath;
        public long mediaFileSize = 0;
        public boolean isCacheImage;
    }

    public static class ExportExtendInfo {
        public String bgmUrl = ""; // 背景音乐
        public long bgmStartOffsetTimeMs = 0; // 背景音乐起始偏移
    }

    public static class CollageDanceClipInfo {
        public Stabilizer stabilizer;   // 防抖参数
        public boolean flowState = false;
        public String offset; // 对齐数据
    }

    /**
     * All error codes are negative, and SUCCESS is 0. Of these, the Java code here returns only
     * CALLBCK_EMPTY.
     */
    public static class ErrorCode {
        public static final int SUCCESS = 0;
        public static final int OBJECT_NULL = -1 * 501;                  //  类为null
        public static final int CONFIG_NULL = -1 * 502;                  //  配置空指针
        public static final int CALLBCK_EMPTY = -1 * 400;                //  参数错误
        public static final int CLIPINFO_NULL = -1 * 503;                //  cliprenderinfo为null
        public static final int EXPORTINFO_NULL = -1 * 504;              //  exportinfo为null
        public static final int TRACKTARGET_NULL = -1 * 505;             //  tracktarget为null
        public static final int RENDER_INIT_ERROR = -1 * 506;            //  渲染init失败
        public static final int COLLAGEDANCE_INIT_ERROR = -1 * 507;      //  collagedance init失败
    }
}
