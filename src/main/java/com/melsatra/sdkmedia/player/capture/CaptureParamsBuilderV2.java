/*
 * Holds capture settings as public mutable fields with chainable setters that each return this, so
 * calls can be strung together before the object is read back through its getters. Integer
 * settings start at -1, except the stabilization type at -2. The camera render surface starts null
 * with size 0. Setters store values unchecked, except that setScreenRatio keeps a pair only when
 * both sides are positive.
 */
package com.melsatra.sdkmedia.player.capture;

import android.view.Surface;

import com.melsatra.sdkmedia.params.RenderModel;

import java.util.Arrays;

public class CaptureParamsBuilderV2 {

    /**
     * Width at index 0, height at index 1; the array reference never changes, only its two entries
     * are overwritten, and {-1, -1} is what setScreenRatio writes when it gets no positive pair.
     */
    public final int[] mScreenRatio = {-1, -1};
    /**
     * Starts at -2 rather than the -1 used by the other integer settings; setStabType stores any
     * value as given.
     */
    public int mStabType = -2;
    public boolean mIsGestureEnabled = true;
    public boolean mIsCopyVideoHwaccel = true;
    public boolean mIsImageFusionEnabled = true;
    public int mWidth = -1;
    public int mHeight = -1;
    public int mFps = -1;
    public int mStabCacheFrameNum = -1;
    /**
     * Set only together with its width and height by setCameraRenderSurfaceInfo; until then the
     * surface is null and both sizes are 0.
     */
    public Surface mCameraRenderSurface;
    public int mCameraRenderSurfaceWidth;
    public int mCameraRenderSurfaceHeight;
    public RenderModel mRenderModel;
    public boolean mIsOnlyStitchSurfaceRender = false;

    public CaptureParamsBuilderV2() {

    }

    public Surface getCameraRenderSurface() {
        return mCameraRenderSurface;
    }

    public int getCameraRenderSurfaceHeight() {
        return mCameraRenderSurfaceHeight;
    }

    public int getCameraRenderSurfaceWidth() {
        return mCameraRenderSurfaceWidth;
    }

    public int getFps() {
        return mFps;
    }

    public int getHeight() {
        return mHeight;
    }

    public RenderModel getRenderModel() {
        return mRenderModel;
    }

    /**
     * Returns the internal array itself, not a copy, so writing into the result changes this
     * object's stored ratio.
     */
    public int[] getScreenRatio() {
        return mScreenRatio;
    }

    public int getStabCacheFrameNum() {
        return mStabCacheFrameNum;
    }

    public int getStabType() {
        return mStabType;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isCopyVideoHwaccel() {
        return mIsCopyVideoHwaccel;
    }

    public boolean isGestureEnabled() {
        return mIsGestureEnabled;
    }

    public boolean isImageFusionEnabled() {
        return mIsImageFusionEnabled;
    }

    public boolean isOnlyStitchSurfaceRender() {
        return mIsOnlyStitchSurfaceRender;
    }

    /**
     * The surface and its two dimensions are assigned in one call, with no check on null or on the
     * sizes.
     */
    public CaptureParamsBuilderV2 setCameraRenderSurfaceInfo(Surface cameraRenderSurface, int cameraRenderSurfaceWidth, int cameraRenderSurfaceHeight) {
        mCameraRenderSurface = cameraRenderSurface;
        mCameraRenderSurfaceWidth = cameraRenderSurfaceWidth;
        mCameraRenderSurfaceHeight = cameraRenderSurfaceHeight;
        return this;
    }

    public CaptureParamsBuilderV2 setCopyVideoHwaccel(boolean copyVideoHwaccel) {
        mIsCopyVideoHwaccel = copyVideoHwaccel;
        return this;
    }

    /**
     * Any value is stored, including zero or negative; the same holds for setWidth and setHeight.
     */
    public CaptureParamsBuilderV2 setFps(int fps) {
        mFps = fps;
        return this;
    }

    public CaptureParamsBuilderV2 setGestureEnabled(boolean isGestureEnabled) {
        mIsGestureEnabled = isGestureEnabled;
        return this;
    }

    public CaptureParamsBuilderV2 setHeight(int height) {
        mHeight = height;
        return this;
    }

    public CaptureParamsBuilderV2 setImageFusionEnabled(boolean imageFusionEnabled) {
        mIsImageFusionEnabled = imageFusionEnabled;
        return this;
    }

    public CaptureParamsBuilderV2 setOnlyStitchSurfaceRender(boolean onlyStitchSurfaceRender) {
        mIsOnlyStitchSurfaceRender = onlyStitchSurfaceRender;
        return this;
    }

    public CaptureParamsBuilderV2 setRenderModel(RenderModel renderModel) {
        mRenderModel = renderModel;
        return this;
    }

    /**
     * Both sides must be positive to be kept; otherwise both entries reset to -1, e.g. (1920, 0)
     * yields {-1, -1} and discards any ratio set earlier.
     */
    public CaptureParamsBuilderV2 setScreenRatio(int screenWidth, int screenHeight) {
        if (screenWidth > 0 && screenHeight > 0) {
            mScreenRatio[0] = screenWidth;
            mScreenRatio[1] = screenHeight;
        } else {
            mScreenRatio[0] = -1;
            mScreenRatio[1] = -1;
        }
        return this;
    }

    public CaptureParamsBuilderV2 setStabCacheFrameNum(int stabCacheFrameNum) {
        mStabCacheFrameNum = stabCacheFrameNum;
        return this;
    }

    public CaptureParamsBuilderV2 setStabType(int stabType) {
        this.mStabType = stabType;
        return this;
    }

    public CaptureParamsBuilderV2 setWidth(int width) {
        mWidth = width;
        return this;
    }

    @Override
    public String toString() {
        // The ratio prints as "[w, h]" through Arrays.toString, and the surface through its own
        // toString.
        return "CaptureParamsBuilderV2{" +
                "mScreenRatio=" + Arrays.toString(mScreenRatio) +
                ", mStabType=" + mStabType +
                ", mIsGestureEnabled=" + mIsGestureEnabled +
                ", mIsCopyVideoHwaccel=" + mIsCopyVideoHwaccel +
                ", mIsImageFusionEnabled=" + mIsImageFusionEnabled +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mFps=" + mFps +
                ", mStabCacheFrameNum=" + mStabCacheFrameNum +
                ", mCameraRenderSurface=" + mCameraRenderSurface +
                ", mCameraRenderSurfaceWidth=" + mCameraRenderSurfaceWidth +
                ", mCameraRenderSurfaceHeight=" + mCameraRenderSurfaceHeight +
                ", mIsOnlyStitchSurfaceRender=" + mIsOnlyStitchSurfaceRender +
                '}';
    }
}
