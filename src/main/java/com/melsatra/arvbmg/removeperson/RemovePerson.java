/*
 * Wraps a native person-removal engine behind a Java object whose public operations each forward
 * to one native method on the handle created in the constructor. A caller configures it with init,
 * feeds frames through either processFrame overload, asks for the best frame choice or filtered
 * images, and runs the prepare and finish save steps. Integer returns are native status codes
 * passed through unchanged. Progress flows back from native code into onProgress and out to an
 * optional listener, and release frees the native side once, guarded by mReleased.
 */
package com.melsatra.arvbmg.removeperson;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.Arrays;

public class RemovePerson extends BMGNativeObjectRef {
    private IRemovePersonListener mRemovePersonListener;

    protected boolean mReleased;

    public RemovePerson() {
        // Creates the native object first so its handle can be given to the private constructor,
        // which hands it to the BMGNativeObjectRef base.
        this(nativeCreateObj());
    }

    private RemovePerson(long nativeHandle) {
        super(nativeHandle, "RemovePerson");
        // Registers native callbacks only after the base holds the handle, so progress can reach
        // onProgress during later calls.
        setCallback();
    }

    private native static long nativeCreateObj();

    private native int nativeInitRemovePerson(RemovePersonConfig config, String[] cacheFiles, Stabilizer cacheStabilizer, String outTempPath, boolean calCurveOnly);

    public int init(RemovePersonConfig config, String[] cacheFiles, Stabilizer cacheStabilizer, String outTempPath, boolean calCurveOnly) {
        return nativeInitRemovePerson(config, cacheFiles, cacheStabilizer, outTempPath, calCurveOnly);
    }

    private native int nativeProcessFrames3(String cacheFile, long timeStampS, boolean selected);

    public int processFrame(String cacheFile, long timeStampS, boolean selected) {
        return nativeProcessFrames3(cacheFile, timeStampS, selected);
    }

    private native int nativeProcessFrames4(FrameExporterSample sample, long timeStampS, boolean selected);

    public int processFrame(FrameExporterSample sample, long timeStampS, boolean selected) {
        return nativeProcessFrames4(sample, timeStampS, selected);
    }

    private native int nativeGetBestSelectFrame(SelectTimeResult SelTimeRes);

    public int getBestSelectFrame(SelectTimeResult SelTimeRes) {
        return nativeGetBestSelectFrame(SelTimeRes);
    }

    private native int nativePrepareSave();

    public int prepareSave() {
        return nativePrepareSave();
    }

    private native void nativeFinishSave();

    public void finishSave() {
        nativeFinishSave();
    }

    private native int nativePrepareAlgo();

    public int prepareAlgo() {
        return nativePrepareAlgo();
    }

    private native int nativeGetFilterImage(long[] timeStampS, String path);

    public int getFilterImage(long[] timeStampS, String path) {
        return nativeGetFilterImage(timeStampS, path);
    }

    private native boolean nativeHasCachedImages(SelectTimeResult SelTimeRes);

    public boolean hasCachedImages(SelectTimeResult SelTimeRes) {
        return nativeHasCachedImages(SelTimeRes);
    }

    public interface IRemovePersonListener {
        void progress(int p);
    }

    /**
     * No Java method in this class calls it; it receives native progress values and drops them
     * while no listener is set.
     */
    private void onProgress(int p) {
        if (mRemovePersonListener != null) {
            mRemovePersonListener.progress(p);
        }
    }

    /**
     * Passing null stops progress delivery but does not stop the native work itself.
     */
    public void setProcessListener(IRemovePersonListener l) {
        mRemovePersonListener = l;
    }

    private native void nativeSetCallback();

    private void setCallback() {
        nativeSetCallback();
    }

    private native void nativeCancel();

    public void cancel() {
        nativeCancel();
    }

    private native void nativeRelease();

    public void release() {
        // The flag lets repeated calls, including the one from finalize, free the native object
        // only once.
        if (mReleased == false) {
            nativeRelease();
            mReleased = true;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Last-chance cleanup when the object is collected without an explicit release; release
        // repeats the same flag check.
        if (mReleased == false) {
            release();
        }
        super.finalize();
    }

    public static class RemovePersonConfig {
        /**
         * Defaults describe a 5760 by 2880 frame, a 2:1 ratio; detectModelPath and cacheDir stay
         * null unless the caller sets them.
         */
        public int imageWidth = 5760;
        public int imageHeight = 2880;
        public int num = 15;
        public String detectModelPath;
        public String cacheDir;
        public boolean useImageFusion = true;
    }

    public static class SelectTimeResult {
        public long[] selectFrameIds;

        public void setSelectFrameIds(long[] selectFrameIds) {
            // Stores the caller's array reference itself, so later edits to that array show
            // through here and in toString.
            this.selectFrameIds = selectFrameIds;
        }

        @Override
        public String toString() {
            return "SelectTimeResult{" +
                    "selectFrameIds=" + Arrays.toString(selectFrameIds) +
                    '}';
        }
    }
}
