/*
 * Wraps native image routines. midFilterImages takes frame samples and an output path,
 * midMidFilterImages takes several image paths and one output path, and removeSmooth reads one
 * image path and writes another. release frees the native object only once, and the object must be
 * released before it is garbage collected.
 */
package com.melsatra.algorithm;

import android.util.Log;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class AlgorithmRemovePerson extends BMGNativeObjectRef {

    private static final String TAG = "AlgorithmRemovePerson";

    protected boolean mReleased ;

    public AlgorithmRemovePerson() {
        this(createNativeWrap());
    }

    protected AlgorithmRemovePerson(long nativeInstanceId) {
        super(nativeInstanceId, "AlgorithmRemovePerson");
    }

    private static native long createNativeWrap();

    private native int nativeMidFilterImages(FrameExporterSample[] sampleList, String midImagePath);

    private native int nativeRemoveSmooth(String midImagePath, String fixedImagePath);

    private native int nativeMidMidFilterImages(String[] midImagePaths, String midMidImagePath);

    private native void nativeRelease();

    public int midFilterImages(FrameExporterSample[] sampleList, String midImagePath) {
        return nativeMidFilterImages(sampleList, midImagePath);
    }

    public int midMidFilterImages(String[] midImagePaths, String midImagePath) {
        return nativeMidMidFilterImages(midImagePaths, midImagePath);
    }

    public int removeSmooth(String midImagePath, String fixedImagePath) {
        return nativeRemoveSmooth(midImagePath, fixedImagePath);
    }

    public static final class RemovePersonErrorCode {
        public static final int SUCCESS = 0;
    }

    /**
     * Repeat calls only log and return. On the first call, nativeRelease runs before free and the
     * flag is set last.
     */
    public void release() {
        Log.i(TAG, getName() + " release");
        if(mReleased){
            return;
        }
        nativeRelease() ;
        free() ;
        mReleased = true ;
    }

    @Override
    protected void finalize() throws Throwable {
        // An unreleased object throws here instead of being freed, so release must be called
        // explicitly. The release call that follows then only logs.
        if(!mReleased){
            throw new IllegalStateException(getName()+" not release before finalize ") ;
        }
        release() ;
        super.finalize();
    }


}
