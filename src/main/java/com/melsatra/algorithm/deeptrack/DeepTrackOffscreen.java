/*
 * Offscreen tracker that creates its own native object through a static native factory and passes
 * the handle to the base class. Only release reaches that object.
 */
package com.melsatra.algorithm.deeptrack;

import com.melsatra.graphicpath.render.HybridRender;

/**
 * Every override returns null, false, 0 or an empty array, so callers get no error code from this
 * tracker; release frees the native object made in the constructor.
 */
public class DeepTrackOffscreen extends DeepTrackAbstract {
    private static final String TAG = "DeepTrackOffscreen";
    private DeepTrackInfo.DeepTrackerConfig mConfig;
    public DeepTrackOffscreen(){
        // The native factory runs first, and its handle goes to the long constructor through
        // this(...).
        this(createDeepTrackOffscreenNativeWrap());
    }

    public DeepTrackOffscreen(long pNativeObj) {
        // Passes the same name string that DeepTrackPreviewer uses.
        super(pNativeObj, "DeepTrackPreviewer");
    }

    private static native long createDeepTrackOffscreenNativeWrap();

    @Override
    public DeepTrackAbstract.DeepTrackerErrorCode init(HybridRender render, DeepTrackInfo.DeepTrackerConfig config) {
        return null;
    }

    @Override
    public DeepTrackAbstract.DeepTrackerErrorCode track(DeepTrackInfo.DeepTrackResult result) {
        return null;
    }

    @Override
    public void release() {
        free();
    }

    @Override
    public DeepTrackAbstract.DeepTrackerErrorCode handle(int errorCode) {
        return null;
    }

    @Override
    public float[] SmoothDisplayRect(float[] rect) {
        return new float[0];
    }

    @Override
    public int getSkeletonCount() {
        return 0;
    }

    @Override
    public boolean RegisterSkeletonListener(DeepTrackInfo.DeepTrackerSkeletonConfig skeletonConfig) {
        return false;
    }
}
