/*
 * Wraps a native sky-mirror object built from timestamped forward-direction quaternions. The
 * public constructor requires an explicit free, so callers must call release. Repeat calls to
 * release are ignored, and the first call does nativeRelease and then free. finalize throws if
 * release was never called.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Log;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class SkyMirror extends BMGNativeObjectRef {
    private static final String TAG = "SkyMirror";
    protected boolean mReleased;
    /**
     * setRequireFreeManually makes the caller responsible for the native memory, so release must
     * be called.
     */
    public SkyMirror(ForwardDirectionOrientation[] orientationList) {
        this(createNativeWrap(orientationList));
        setRequireFreeManually();
    }

    protected SkyMirror(long id) {
        super(id, TAG);
    }

    /**
     * Every call is logged, including repeat calls. Only the first call frees the native object.
     */
    public void release() {
        Log.i(TAG, getName() + " release");
        if (mReleased) {
            return;
        }
        mReleased = true;
        nativeRelease();
        free();
    }

    public void setFov(float fov) {
        nativeSetFov(fov);
    }

    private native void nativeSetDistance(float distance);

    public void setDistance(float distance) {
        nativeSetDistance(distance);
    }

    /**
     * Throws when finalization reaches an object that was never released. If release was already
     * called, the later release call returns right after its log line.
     */
    @Override
    protected void finalize() throws Throwable {
        if(!mReleased){
            throw new IllegalStateException(getName() + " not release before finalize ");
        }
        release();
        super.finalize();
    }

    public ModelState getModelState(double timeMs){
        return nativeGetModelState(timeMs);
    }
    private static native long createNativeWrap(SkyMirror.ForwardDirectionOrientation[] orientationList);
    private native ModelState nativeGetModelState(double timeMs);
    private native void nativeRelease();
    private native void nativeSetFov(float fov);


    public static final class ForwardDirectionOrientation {
        public double srcTimeMs;
        public float[] quat;

        public double getSrcTimeMs() {
            return srcTimeMs;
        }

        public void setSrcTimeMs(double srcTimeMs) {
            this.srcTimeMs = srcTimeMs;
        }

        public float[] getQuat() {
            return quat;
        }

        public void setQuat(float[] quat) {
            this.quat = quat;
        }
    }
}
