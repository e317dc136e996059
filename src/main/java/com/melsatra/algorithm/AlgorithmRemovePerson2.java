/*
 * Wraps a native object created from a model path and a RemovePersonType value. Its two
 * midFilterImages overloads, one for frame samples and one for jpeg urls, take no output path.
 * getMidImageUrlList returns a url list from the native side. midMidFilterImages and removeSmooth
 * take explicit paths. Releasing follows the same once-only rule as AlgorithmRemovePerson.
 */
package com.melsatra.algorithm;

import android.util.Log;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class AlgorithmRemovePerson2 extends BMGNativeObjectRef {

    private static final String TAG = "AlgorithmRemovePerson2";

    protected boolean mReleased ;

    public final static class RemovePersonErrorCode2 {

        public final static int SUCCESS = 0 ;
        /**
         * The two write errors are negative while FRAME_TO_CVMAT_ERROR is positive, so compare
         * codes against these constants rather than checking the sign.
         */
        public final static int WRITE_MID_IMAGE_ERROR = -4001 ;
        public final static int WRITE_SMOOTH_IMAGE_ERROR = -4002 ;
        public final static int FRAME_TO_CVMAT_ERROR = 4003 ;
    }

    public static final class RemovePersonType {

        public final static int REMOVE_PERON = 0;
        public final static int REMOVE_PERON2 = 1;

    }

    /**
     * type takes a RemovePersonType value and is passed to native creation together with the model
     * path.
     */
    public AlgorithmRemovePerson2(String modelPath, int type) {
        this(createNativeWrap(modelPath, type));
    }

    protected AlgorithmRemovePerson2(long nativeInstanceId) {
        super(nativeInstanceId, "AlgorithmRemovePerson2");
    }

    private native int nativeMidFilterImages(FrameExporterSample[] sampleList);

    private native int nativeMidFilterImages2(String[] jpegUrls);

    private static native long createNativeWrap(String modelPath, int type);

    private native int nativeRemoveSmooth(String midImagePath, String fixedImagePath);

    private native int nativeMidMidFilterImages(String midImagePath);

    private native void nativeRelease();

    private final native String[] nativeGetMidImageUrlList();

    public int midFilterImages(String[] jpegUrls) {
        return nativeMidFilterImages2(jpegUrls);
    }

    public int midFilterImages(FrameExporterSample[] sampleList) {
        return nativeMidFilterImages(sampleList);
    }

    public int midMidFilterImages(String midImagePath) {
        return nativeMidMidFilterImages(midImagePath);
    }

    public int removeSmooth(String midImagePath, String fixedImagePath) {
        return nativeRemoveSmooth(midImagePath, fixedImagePath);
    }

    public final String[] getMidImageUrlList() {
        return nativeGetMidImageUrlList();
    }

    public void release() {
        Log.i(TAG, getName() + " release");
        if(mReleased){
            return;
        }
        nativeRelease();
        free();
        mReleased = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Throws if release was never called, so every instance must be released explicitly. Once
        // released, the release call that follows only logs.
        if(!mReleased) {
            throw new IllegalStateException(getName()+" not release before finalize ");
        }
        release();
        super.finalize();
    }
}
