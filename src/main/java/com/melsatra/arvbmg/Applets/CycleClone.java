/*
 * Wraps a native cycle-clone processor that follows the same lifecycle as CollageDance: construct,
 * which registers progress reporting, then set callback, init, process or stop, and release. Init
 * differs in its checks and data. Only the callback itself is checked for null; a null clip info
 * throws instead of returning a code. The clip info is turned into a root RenderModel before being
 * passed to native code. The class can also generate, from a CycleCloneInfo, two sets of model
 * states (moving and fixed), which are read back as arrays.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Log;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

import java.util.List;

public class CycleClone extends BMGNativeObjectRef {

    private final static String TAG = CycleClone.class.getName();

    /**
     * Read by init and onProgress; it is null until setCycleCloneCallback is called.
     */
    private CycleCloneCallback cycleCloneCallback;

    public interface CycleCloneCallback {

        void progress(double progress, int ms);

        ClipRenderInfo getClipInfo();

        BMGExportInfo getExportInfo();

        ExportExtendInfo getExportExtendInfo();
    }

    private boolean mRelease = false;

    public CycleClone(long cAddress) {
        // Passes the simple class name, "CycleClone", derived from the fully qualified name.
        super(cAddress, TAG.substring(TAG.lastIndexOf('.') + 1));
        nativeSetProgressCallback();
    }

    public CycleClone() {
        this(nativeCycleClone());
    }

    public void setCycleCloneCallback(CycleCloneCallback callback) {
        cycleCloneCallback = callback;
    }

    public int init(CycleCloneConfig config, String[] filePaths, List<TrackTarget> targets) {
        if (!checkCallback()) {
            // Returned only when no callback is set; export info and extend info are not
            // null-checked here.
            return ErrorCode.CALLBCK_EMPTY;
        }

        ClipRenderInfo clipInfo = cycleCloneCallback.getClipInfo();
        // A missing clip info throws IllegalArgumentException rather than returning CLIPINFO_NULL.
        if (clipInfo == null) {
            Log.e(TAG, "cycle clone clip info is null");
            throw new IllegalArgumentException("cliprenderinfo should not null");
        }

        // Builds the root render model from the clip info, with null as the second argument.
        RenderModel rootRenderModel = RenderModelUtil.createRootRenderModel(clipInfo, null);
        // The export info and extend info go to native code exactly as the callback returns them,
        // possibly null.
        return nativeInit(config, filePaths, targets, rootRenderModel, cycleCloneCallback.getExportInfo(), cycleCloneCallback.getExportExtendInfo());
    }

    private boolean checkCallback() {
        if (cycleCloneCallback == null) {
            Log.e(TAG, "cycle clone callback is null");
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

    public void release() {
        nativeRelease();
        // Marks the object released so the finalizer does not call nativeRelease again.
        mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases native resources only when release was not called explicitly.
        if (!mRelease) {
            release();
        }
        super.finalize();
    }

    public ModelState[] getMovingModelStates() {
        return nativeGetMovingModelStates();
    }

    public ModelState[] getFixedModelStates() {
        return nativeGetFixedModelStates();
    }

    /**
     * 生成移动与固定两组模型状态
     *
     * @return 原生层返回码
     */
    public int GenerateBothModelStates(CycleCloneInfo cloneInfo) {
        return nativeGenerateBothModelStates(cloneInfo);
    }

    private void onProgress(double ms, int val) {
        // Progress reports are dropped when no callback is set.
        if (cycleCloneCallback != null) {
            cycleCloneCallback.progress(ms, val);
        }
    }

    private native static long nativeCycleClone();

    private native int nativeInit(CycleCloneConfig cc, String[] filePaths, List<TrackTarget> trackTargets, RenderModel rootModel, BMGExportInfo info, ExportExtendInfo exportExtendInfo);

    private native void nativeProcess();

    private native void nativeStop();

    private native void nativeSetProgressCallback();

    private native void nativeRelease();

    private native ModelState[] nativeGetMovingModelStates();

    private native ModelState[] nativeGetFixedModelStates();

    private native int nativeGenerateBothModelStates(CycleCloneInfo cloneInfo);

    /**
     * Defaults are a 16:9 aspect (about 1.778), a 50.0 field of view and a 0.6 distance.
     */
    public static class CycleCloneInfo {
        public double widthHeightAspect = 16.0 / 9;
        public double fov = 50.0;
        public double distance = 0.6;
    }


    public static class CycleCloneConfig {
        public String cachePath;
        public int width = 3840; // 宽
        public int height = 1920; // 高
        public long mediaFileSize = 0;
        /**
         * Has no initializer, so it is 0.0 unless set.
         */
        public double cloneIntervalCoeff;
        public boolean isCacheImage;
    }

    public static class ExportExtendInfo {
        public String bgmUrl = ""; // 背景音乐
        public long bgmStartOffsetTimeMs = 0; // 背景音乐起始偏移

        // Export
        public float xFov = 75f;
        /**
         * Export defaults are a 75 horizontal field of view, a 0.6 distance and video export
         * enabled.
         */
        public float distance = 0.6f;
        public boolean isExportVideo = true; // 是否导出视频
    }

    /**
     * Negative codes mirror CollageDance.ErrorCode, but the last one is named for cycle clone;
     * only CALLBCK_EMPTY is returned by the Java code here.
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
        public static final int CYCLECLONE_INIT_ERROR = -1 * 507;        //  cycleclone init失败
    }
}
