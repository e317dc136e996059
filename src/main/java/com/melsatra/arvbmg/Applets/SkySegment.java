/*
 * Wraps a native sky segmentation engine. The engine preprocesses a video into a cache directory
 * and later updates a filter per frame from that cache. Preprocessing and ratio checks report
 * progress through onProgress and onCheckProgress, each forwarding to the listener stored last.
 * isResourceValid checks on disk whether a cache directory holds the expected outputs.
 */
package com.melsatra.arvbmg.Applets;

import android.text.TextUtils;

import com.melsatra.arvbmg.render.filter.SkySegmentFilter;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.insbase.nativeref.NativeObjectRef;

import java.io.File;

public class SkySegment extends NativeObjectRef {

    public SkySegment() {
        super(nativeCreateSkySegment(), "SkySegment");
    }


    public boolean preProcessInit(SkySegmentInfo info) {
        return nativePreProcessInit(info);
    }
    public void preProcessSegmentVideo() {
        nativePreprocessSegmentVideo();
    }
    public void preProcessStop(){
        nativePreProcessStop();
    }

    /**
     * Always returns false; no state is tracked here.
     */
    public boolean isInPreProcess() {
        return false;
    }

    public void setPreProcessProgressListener(SkySegmentProcessListener listener) {
        mSkySegmentProcessListener = listener;
    }

    // 资源相应路径初始化
    private boolean isInit = false;
    /**
     * Caches the native result so isResourceInit can report it without another native call.
     */
    public boolean resourceInit(SkySegmentInfo info) {
        isInit = nativeResourceInit(info);
        return isInit;
    }
    public boolean isResourceInit() {
        return isInit;
    }

    public void testPref(SkySegmentInfo info) {
        nativeTestPref(info);
    }

    /**
     * Checks cacheDir only. It strips a single trailing slash, so "/x/cache/" becomes "/x/cache"
     * and yields "/x/cache/mask". The two subdirectories must exist and be non-empty, and info.txt
     * must exist. An empty or null cacheDir gives false.
     */
    public boolean isResourceValid(SkySegmentInfo modelPath) {
        String rootPath = modelPath.cacheDir;
        if(TextUtils.isEmpty(rootPath)) {
            return false;
        }

        int index = rootPath.lastIndexOf("/");
        if(index == rootPath.length() -1) {
            rootPath = rootPath.substring(0, index);
        }

        String scalePath = rootPath + "/sacledForeground";
        String maskPath = rootPath + "/mask";
        String infoPath = rootPath + "/info.txt";

        File scaleFile = new File(scalePath);
        File maskFile = new File(maskPath);
        File infoFile = new File(infoPath);

        boolean scaleVaild = scaleFile.exists() && scaleFile.isDirectory() && scaleFile.list().length > 0;
        boolean maskVaild = maskFile.exists() && maskFile.isDirectory() && maskFile.list().length > 0;
        boolean infoVaid = infoFile.exists();

        if(scaleVaild && maskVaild && infoVaid) {
            return true;
        }

        return false;
    }


    public void updateFrame(double timeMS, SkySegmentFilter filter) {
        nativeUpdateSkySegment(timeMS, filter);
    }

    public boolean setSkyAlpha(double alpha) {
        return nativeSetSkyAlpha(alpha);
    }

    public boolean setColorAdjust(double factor) {
        return nativeSetColorAdjust(factor);
    }

    /**
     * Stores the listener before the native call, so check progress for this call reaches it. It
     * replaces any listener set earlier by getSkyRatios.
     */
    public int checkSkyRatio(double[] timeMSs, double minRatio, double maxRatio, SkySegmentCheckListener listener) {
        mSkySegmentCheckListener = listener;
        return nativeCheckSkyRatio(timeMSs, minRatio, maxRatio);
    }

    /**
     * Shares the same listener field as checkSkyRatio.
     */
    public double[] getSkyRatios(double[] timeMSs, SkySegmentCheckListener listener) {
        mSkySegmentCheckListener = listener;
        return nativeGetSkyRatios(timeMSs);
    }

    // 与处理进度相应

    private SkySegmentProcessListener mSkySegmentProcessListener;
    private SkySegmentCheckListener mSkySegmentCheckListener;

    /**
     * Adds nothing beyond the superclass finalizer, so it does not free the native object.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    public static class SkysegmentError {
        public static final int SUCCESS = 0;
        public static final int ERROR_FRAMEEXPORTER_PREPARE = -3001;
        public static final int ERROR_SEGMENT_CREATE = -3002;
        public static final int ERROR_RATIOCHECKER = -3003;
    }

    public static class SkySegmentInfo {
        @Deprecated
        public String modelPath;
        public ModelIDPath[] modelIDPathList;
        // 预处理
        public String fgpath;
        public String bgPath;
        public String cacheDir;

        public double startTime;
        public double endTime;

        public float fps;

        public boolean adjustGlobal;

        /**
         * Defaults are a 0–0 time range with global adjustment on.
         */
        public SkySegmentInfo() {
            this.startTime = 0.0;
            this.endTime = 0.0;
            this.adjustGlobal = true;
        }
    }

    private native void nativeTestPref(SkySegmentInfo info);
    private native void nativePreProcessStop();
    private native double[] nativeGetSkyRatios(double[] timeMSs);

    private static native long nativeCreateSkySegment();
    private native boolean nativePreProcessInit(SkySegmentInfo filePath);
    private native void nativePreprocessSegmentVideo();
    private native boolean nativeResourceInit(SkySegmentInfo modelPath);
    private native boolean nativeSetSkyAlpha(double alpha);
    private native boolean nativeSetColorAdjust(double factor);




    private native void nativeUpdateSkySegment(double timeMS, SkySegmentFilter filter);
    private native int nativeCheckSkyRatio(double[] timeMSs,double minRatio,double maxRatio);

    public interface SkySegmentProcessListener {
        void onSegmentProgress(int ret, double progress);
    }

    public interface SkySegmentCheckListener {
        void onCheckSegmentProgress(int ret, double progress);
    }

    private void onProgress(int ret, double progress) {
        if (mSkySegmentProcessListener != null) {
            mSkySegmentProcessListener.onSegmentProgress(ret, progress);
        }
    }
    /**
     * Takes (progress, ret) but calls the listener as (ret, progress). Keep the order when
     * changing either side.
     */
    private void onCheckProgress(double progress,int ret) {
        if (mSkySegmentCheckListener != null) {
            mSkySegmentCheckListener.onCheckSegmentProgress(ret, progress);
        }

    }
}
