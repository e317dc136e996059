/*
 * Previewer tracker that forwards each operation to native methods working on the handle from
 * createDeepTrackNativeWrap. init validates the config with DeeptrackerCheck and stores it, and
 * the native init and track return ints that handle turns into DeepTrackerErrorCode values.
 * release must run once before the object is collected, or finalize throws.
 */
package com.melsatra.algorithm.deeptrack;

import android.util.Log;

import com.melsatra.graphicpath.render.HybridRender;

public final class DeepTrackPreviewer extends DeepTrackAbstract{
    private static final String TAG = "DeepTrackPreviewer";
    private boolean mReleased;
    private DeepTrackInfo.DeepTrackerConfig mConfig;

    public DeepTrackPreviewer() {
        this(createDeepTrackNativeWrap());
    }

    public DeepTrackPreviewer(long pNativeObj) {
        super(pNativeObj, "DeepTrackPreviewer");
        mReleased = false;
    }

    @Override
    public DeepTrackerErrorCode init(HybridRender hybridRender, DeepTrackInfo.DeepTrackerConfig config) {
        this.mConfig = config;
        // When the config check fails, native init is skipped and -11003 is mapped through handle
        // instead.
        return handle(this.mConfig.DeeptrackerCheck() ? nativeDeepTrackInit(hybridRender, config) : -11003);
    }

    @Override
    public DeepTrackerErrorCode track(DeepTrackInfo.DeepTrackResult deepTrackResult) {
        return handle(nativeDeepTrack(deepTrackResult));
    }

    @Override
    public void release() {
        Log.i(TAG, "DeepTrackPreviewer release!");
        // mReleased makes a second call to release log and return without freeing again.
        if(mReleased){
            Log.i(TAG, "DeepTrackPreviewer already released!!");
            return;
        }
        // The native release runs before free, and the flag is set only after both have finished.
        nativeDeepTrackRelease();
        free();
        mReleased = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Throws when release was never called, so every instance needs an explicit release.
        if (!mReleased)
            throw new IllegalStateException(getName() + " not release before finalize ");

        super.finalize();
        Log.i(TAG,"[DeepTrack] finalize !");
    }

    @Override
    public DeepTrackerErrorCode handle(int errorCode){
        DeepTrackerErrorCode code = DeepTrackerErrorCode.fromCode(errorCode);
        // Non-success codes are logged at info level, and the code is returned either way.
        if(code != DeepTrackerErrorCode.DEEP_TRACKER_ERROR_CODE_SUCCESS)
            Log.i(TAG,"[DeepTrack] errorCode = " + code.getErrorCode());
        return code;
    }

    @Override
    public float[] SmoothDisplayRect(float[] rect) {
        // Always returns a new four-element array for the native call to fill. The length of rect
        // is not checked here.
        float[] result = new float[4];
        nativeSmoothRect(rect, result);
        return result;
    }

    @Override
    public boolean RegisterSkeletonListener(DeepTrackInfo.DeepTrackerSkeletonConfig skeletonConfig) {
        return nativeRegisterSkeletonListener(skeletonConfig);
    }

    private native boolean nativeRegisterSkeletonListener(DeepTrackInfo.DeepTrackerSkeletonConfig skeletonConfig);
    private native void nativeSmoothRect(float[] rawRect, float[] smoothedRect);
    private native void nativeDeepTrackRelease();
    private native int nativeDeepTrack(com.melsatra.algorithm.deeptrack.DeepTrackInfo.DeepTrackResult deepTrackResult);
    private native int nativeDeepTrackInit(HybridRender hybridRender, DeepTrackInfo.DeepTrackerConfig config);
    private static native long createDeepTrackNativeWrap();

    @Override
    public int getSkeletonCount() {
        return nativeDeeptrackGetSkeletonCount();
    }

    private native int nativeDeeptrackGetSkeletonCount();
}
