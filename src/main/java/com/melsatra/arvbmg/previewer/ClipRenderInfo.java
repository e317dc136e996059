/*
 * Holds, as a plain mutable bean, every setting the effects engine reads to render one clip: model
 * and layout codes, lens offset strings, stabilizer and camera controller, filter chain, HDR,
 * denoise, stitching and plane view values. The nested types supply the enum choices, the filter
 * description and small value holders. Each setter only stores its argument and each getter only
 * returns the stored value, with no checks, copies or derived state. Fields are therefore
 * independent and may be set in any order, and any field left unset keeps the Java default of 0,
 * false or null.
 */
package com.melsatra.arvbmg.previewer;

import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.util.HorizontalCorrector;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.HashMap;

/**
 * What the effects engine needs to render one clip.
 */
public class ClipRenderInfo {

    /**
     * How stabilization is applied while rendering: on the image, or on the mesh vertices with a
     * dynamic (per-frame) stabilizer.
     */
    public enum StabilizingType {
        IMAGE,
        DYNAMIC_VERTEX
    }

    /**
     * Whether and on what the engine stitches dynamically (by optical flow) rather than with the
     * fixed lens offset.
     */
    public enum DynamicStitchType {
        OFF,
        VIDEO,
        IMAGE,
        TEMPLATE
    }

    /**
     * The visible part of a plane (flat) render, as edges in the plane's own coordinates.
     */
    public static class PlaneVisibleRect {
        /**
         * All four edges start at 0, so a rect that is created but never filled describes an empty
         * area; nothing here checks that left is at most right or that top and bottom are in
         * order.
         */
        public float mRectLeft;
        public float mRectTop;
        public float mRectRight;
        public float mRectBottom;
    }

    /**
     * The logo drawn over a clip; held for the engine and compared by identity.
     */
    public static class LogoInfo {
    }

    /**
     * The layout of a multi-view clip; held for the engine.
     */
    public static class MultiViewInfo {
    }

    /**
     * Names of the engine filters' parameters.
     */
    public static class Filters {

        /**
         * Parameter keys of the "color_adjust_filter" filter; each value is an Integer.
         */
        public static class ColorAdjustParam {
            /**
             * Each constant is only a key string, and HashMap lookups match on the string's value,
             * so renaming a constant is harmless but changing its value makes maps built with the
             * old string miss that key.
             */
            public static final String EXPOSURE = "exposure";
            public static final String SATURATION = "saturation";
            public static final String CONTRAST = "contrast";
            public static final String WARMTH = "warmth";
            public static final String HIGHLIGHTS = "highlights";
            public static final String SHADOWS = "shadows";
            public static final String TINT = "tint";
            public static final String BRILLIACE = "brilliance";
            public static final String BRIGHTNESS = "brightness";
            public static final String BLACKPOINT = "black_point";
            public static final String VIBRANCE = "vibrance";
            public static final String DEFINITION = "definition";
            public static final String AUTO_ADJUST = "auto_adjust";
            public static final String CA_MODE = "ca_mode";
        }
    }

    /**
     * One filter of the render chain: the engine filter's name and its parameters by key.
     */
    public static class FilterInfo {
        /**
         * Null until setFilterName is called; nothing here checks the name against any list of
         * filters.
         */
        private String filterName;
        /**
         * Starts as an empty map, so getFilterParams never returns null on a fresh FilterInfo;
         * only setFilterParams can replace it, and it may replace it with null.
         */
        private HashMap<String, Object> filterParams = new HashMap<>();

        public String getFilterName() {
            return filterName;
        }

        public void setFilterName(String filterName) {
            this.filterName = filterName;
        }

        /**
         * Returns the stored map itself, not a copy, so a caller's puts and removes change this
         * filter's parameters directly.
         */
        public HashMap<String, Object> getFilterParams() {
            return filterParams;
        }

        /**
         * The raw HashMap parameter lets a map with any key and value types through without a
         * check, so callers must pass String keys; other keys stay hidden until something iterates
         * the keys as Strings and gets a ClassCastException.
         */
        public void setFilterParams(HashMap filterParams) {
            this.filterParams = filterParams;
        }
    }

    /**
     * Chroma denoise is applied from applyISOValue up and left off again below exitISOValue.
     */
    public static class ChromaDenoiseParam {
        /**
         * Both thresholds are plain ints that start at 0, and nothing here checks one against the
         * other.
         */
        public int applyISOValue;
        public int exitISOValue;
    }

    /**
     * Null until set, which differs from an empty array; the array is kept by reference, so later
     * edits to its elements show through getFilterInfos.
     */
    private FilterInfo[] mFilterInfos;
    /**
     * Like the other int codes below, this keeps any int without a range check, and an unset code
     * reads as 0, which cannot be told apart from a code explicitly set to 0.
     */
    private int mModelType;
    /**
     * Stored exactly as given with no reduction to one turn, so 450 stays 450 and -90 stays -90.
     */
    private int mPlaneRotationDegreee;
    private int mContentMode;
    private int mColdShoeMode;
    /**
     * Starts null rather than IMAGE or DYNAMIC_VERTEX; neither constant acts as a default here.
     */
    private StabilizingType mStabilizingType;
    private int mGyroType;
    /**
     * Setting this field does not call setStabType on the held stabilizer; the two values are
     * separate, and a caller wanting both must set both.
     */
    private int mStabType;
    /**
     * Held by reference only: this class neither creates nor releases the stabilizer, so its owner
     * must keep it alive for as long as this info is in use.
     */
    private Stabilizer mStabilizer;
    /**
     * Also held by reference only; nothing in this class calls into the controller.
     */
    private BaseCameraController mBaseCameraController;
    private LogoInfo mLogoInfo;
    /**
     * The four offset strings are independent slots that start null; nothing here parses them,
     * checks their format or picks one over another.
     */
    private String mOffset;
    private String mOffset2;
    private String mOffset3;
    private String mOffset6;
    private int mImageLayout;
    private int mSubStreamImageLayout;
    private int mMaxMotionBlurNum;
    /**
     * The on/off switch and the HDR strength and level are separate fields, so setting a strength
     * or level does not turn HDR on, and turning HDR off keeps them.
     */
    private boolean mEnableHDR;
    private float mHdrStrength;
    private int mDenoiseLevel;
    /**
     * Independent of mDenoiseLevel and mBlockDenoiseEnable in the same way; each is set and read
     * on its own.
     */
    private boolean mEnableDenoise;
    private boolean mEnableTimeScaleCopySameFrame;
    /**
     * Slices and stacks have no minimum here, so a caller that never sets them hands 0 to whatever
     * reads this info.
     */
    private int mSphereSlices;
    private int mSphereStacks;
    private int mVRMode;
    private boolean mEnableSuperNight;
    private boolean mEnableCartoon;
    private int mCameraFacing;
    private int mSuperNightNoiseLevel;
    private int mHdrLevel;
    private boolean mImageFusion;
    private boolean mColorAdjust;
    private float mBlendAngleRad;
    /**
     * Null until setDynamicStitchType is called, not OFF, so a reader has to handle null as well
     * as the four constants.
     */
    private DynamicStitchType mDynamicStitchType;
    private int mDynamicStitchAccuracyLevel;
    private int mPovMode;
    private MultiViewInfo mMultiViewInfo;
    /**
     * Null until set; the object is kept by reference, so changes to its public edge fields after
     * setting are seen through getPlaneVisibleRect.
     */
    private PlaneVisibleRect mPlaneVisibleRect;
    /**
     * Kept by reference with no length check; getPlaneRotateMatrix returns this same array, so
     * writes through either side change the stored matrix.
     */
    private float[] mPlaneRotateMatrix;
    private int mHwAccelFlags;
    private boolean mAsyncStitch;
    private int mStitchInterval;
    private float mDynamicStitchOcclusionRate;
    private boolean mExternalMapWhileDynamicStitch;
    /**
     * Width and height start at 0 and are not checked to be positive or to keep any ratio.
     */
    private int mRenderWidth;
    private int mRenderHeight;
    /**
     * Boxed Boolean, so it has three states: null when never set, true or false; unboxing it while
     * null throws NullPointerException.
     */
    private Boolean mPreferOffsetV2V3;
    private int mOpticalFlowType;
    private boolean mBlendAngleOptimizeEnable;
    private boolean mBlendRealTimeRunningEnable;
    private int mBeltImgIntensityAdjustFlag;
    private int mOpticalFlowResolutionLevel;
    private boolean mBlockDenoiseEnable;
    private boolean mX3Selfie;
    private boolean mX3BulletTime;
    private boolean mBulletTimeDynamicStitchOptimize;
    private boolean mBuiltinSecondarySteramSupportEnable;
    /**
     * Boxed like mPreferOffsetV2V3, so it starts null rather than false.
     */
    private Boolean mCoolingCase;
    /**
     * Held by reference only, in the same way as mStabilizer.
     */
    private HorizontalCorrector mHorizontalCorrector;

    /**
     * Returns the stored array itself, or null if none was set.
     */
    public FilterInfo[] getFilterInfos() {
        return mFilterInfos;
    }

    public void setFilterInfos(FilterInfo[] filterInfos) {
        this.mFilterInfos = filterInfos;
    }
    public int getModelType() {
        return mModelType;
    }

    public void setModelType(int modelType) {
        this.mModelType = modelType;
    }
    public int getPlaneRotationDegreee() {
        return mPlaneRotationDegreee;
    }

    public void setPlaneRotationDegreee(int planeRotationDegreee) {
        this.mPlaneRotationDegreee = planeRotationDegreee;
    }
    public int getContentMode() {
        return mContentMode;
    }

    public void setContentMode(int contentMode) {
        this.mContentMode = contentMode;
    }
    public int getColdShoeMode() {
        return mColdShoeMode;
    }

    public void setColdShoeMode(int coldShoeMode) {
        this.mColdShoeMode = coldShoeMode;
    }
    public StabilizingType getStabilizingType() {
        return mStabilizingType;
    }

    public void setStabilizingType(StabilizingType stabilizingType) {
        this.mStabilizingType = stabilizingType;
    }
    public int getGyroType() {
        return mGyroType;
    }

    public void setGyroType(int gyroType) {
        this.mGyroType = gyroType;
    }
    public int getStabType() {
        return mStabType;
    }

    public void setStabType(int stabType) {
        this.mStabType = stabType;
    }
    public Stabilizer getStabilizer() {
        return mStabilizer;
    }

    public void setStabilizer(Stabilizer stabilizer) {
        this.mStabilizer = stabilizer;
    }
    public BaseCameraController getBaseCameraController() {
        return mBaseCameraController;
    }

    public void setBaseCameraController(BaseCameraController baseCameraController) {
        this.mBaseCameraController = baseCameraController;
    }
    public LogoInfo getLogoInfo() {
        return mLogoInfo;
    }

    public void setLogoInfo(LogoInfo logoInfo) {
        this.mLogoInfo = logoInfo;
    }
    public String getOffset() {
        return mOffset;
    }

    public void setOffset(String offset) {
        this.mOffset = offset;
    }
    public String getOffset2() {
        return mOffset2;
    }

    public void setOffset2(String offset2) {
        this.mOffset2 = offset2;
    }
    public String getOffset3() {
        return mOffset3;
    }

    public void setOffset3(String offset3) {
        this.mOffset3 = offset3;
    }
    public String getOffset6() {
        return mOffset6;
    }

    public void setOffset6(String offset6) {
        this.mOffset6 = offset6;
    }
    public int getImageLayout() {
        return mImageLayout;
    }

    public void setImageLayout(int imageLayout) {
        this.mImageLayout = imageLayout;
    }
    public int getSubStreamImageLayout() {
        return mSubStreamImageLayout;
    }

    public void setSubStreamImageLayout(int subStreamImageLayout) {
        this.mSubStreamImageLayout = subStreamImageLayout;
    }
    public int getMaxMotionBlurNum() {
        return mMaxMotionBlurNum;
    }

    public void setMaxMotionBlurNum(int maxMotionBlurNum) {
        this.mMaxMotionBlurNum = maxMotionBlurNum;
    }
    public boolean isEnableHDR() {
        return mEnableHDR;
    }

    public void setEnableHDR(boolean enableHDR) {
        this.mEnableHDR = enableHDR;
    }
    public float getHdrStrength() {
        return mHdrStrength;
    }

    public void setHdrStrength(float hdrStrength) {
        this.mHdrStrength = hdrStrength;
    }
    public int getDenoiseLevel() {
        return mDenoiseLevel;
    }

    public void setDenoiseLevel(int denoiseLevel) {
        this.mDenoiseLevel = denoiseLevel;
    }
    public boolean isEnableDenoise() {
        return mEnableDenoise;
    }

    public void setEnableDenoise(boolean enableDenoise) {
        this.mEnableDenoise = enableDenoise;
    }
    public boolean isEnableTimeScaleCopySameFrame() {
        return mEnableTimeScaleCopySameFrame;
    }

    public void setEnableTimeScaleCopySameFrame(boolean enableTimeScaleCopySameFrame) {
        this.mEnableTimeScaleCopySameFrame = enableTimeScaleCopySameFrame;
    }
    public int getSphereSlices() {
        return mSphereSlices;
    }

    public void setSphereSlices(int sphereSlices) {
        this.mSphereSlices = sphereSlices;
    }
    public int getSphereStacks() {
        return mSphereStacks;
    }

    public void setSphereStacks(int sphereStacks) {
        this.mSphereStacks = sphereStacks;
    }
    public int getVRMode() {
        return mVRMode;
    }

    public void setVRMode(int vRMode) {
        this.mVRMode = vRMode;
    }
    public boolean isEnableSuperNight() {
        return mEnableSuperNight;
    }

    public void setEnableSuperNight(boolean enableSuperNight) {
        this.mEnableSuperNight = enableSuperNight;
    }
    public boolean isEnableCartoon() {
        return mEnableCartoon;
    }

    public void setEnableCartoon(boolean enableCartoon) {
        this.mEnableCartoon = enableCartoon;
    }
    public int getCameraFacing() {
        return mCameraFacing;
    }

    public void setCameraFacing(int cameraFacing) {
        this.mCameraFacing = cameraFacing;
    }
    public int getSuperNightNoiseLevel() {
        return mSuperNightNoiseLevel;
    }

    public void setSuperNightNoiseLevel(int superNightNoiseLevel) {
        this.mSuperNightNoiseLevel = superNightNoiseLevel;
    }
    public int getHdrLevel() {
        return mHdrLevel;
    }

    public void setHdrLevel(int hdrLevel) {
        this.mHdrLevel = hdrLevel;
    }
    public boolean isImageFusion() {
        return mImageFusion;
    }

    public void setImageFusion(boolean imageFusion) {
        this.mImageFusion = imageFusion;
    }
    public boolean isColorAdjust() {
        return mColorAdjust;
    }

    public void setColorAdjust(boolean colorAdjust) {
        this.mColorAdjust = colorAdjust;
    }
    public float getBlendAngleRad() {
        return mBlendAngleRad;
    }

    public void setBlendAngleRad(float blendAngleRad) {
        this.mBlendAngleRad = blendAngleRad;
    }
    public DynamicStitchType getDynamicStitchType() {
        return mDynamicStitchType;
    }

    public void setDynamicStitchType(DynamicStitchType dynamicStitchType) {
        this.mDynamicStitchType = dynamicStitchType;
    }
    public int getDynamicStitchAccuracyLevel() {
        return mDynamicStitchAccuracyLevel;
    }

    public void setDynamicStitchAccuracyLevel(int dynamicStitchAccuracyLevel) {
        this.mDynamicStitchAccuracyLevel = dynamicStitchAccuracyLevel;
    }
    public int getPovMode() {
        return mPovMode;
    }

    public void setPovMode(int povMode) {
        this.mPovMode = povMode;
    }
    public MultiViewInfo getMultiViewInfo() {
        return mMultiViewInfo;
    }

    public void setMultiViewInfo(MultiViewInfo multiViewInfo) {
        this.mMultiViewInfo = multiViewInfo;
    }
    public PlaneVisibleRect getPlaneVisibleRect() {
        return mPlaneVisibleRect;
    }

    public void setPlaneVisibleRect(PlaneVisibleRect planeVisibleRect) {
        this.mPlaneVisibleRect = planeVisibleRect;
    }
    public float[] getPlaneRotateMatrix() {
        return mPlaneRotateMatrix;
    }

    public void setPlaneRotateMatrix(float[] planeRotateMatrix) {
        this.mPlaneRotateMatrix = planeRotateMatrix;
    }
    public int getHwAccelFlags() {
        return mHwAccelFlags;
    }

    public void setHwAccelFlags(int hwAccelFlags) {
        this.mHwAccelFlags = hwAccelFlags;
    }
    public boolean isAsyncStitch() {
        return mAsyncStitch;
    }

    public void setAsyncStitch(boolean asyncStitch) {
        this.mAsyncStitch = asyncStitch;
    }
    public int getStitchInterval() {
        return mStitchInterval;
    }

    public void setStitchInterval(int stitchInterval) {
        this.mStitchInterval = stitchInterval;
    }
    public float getDynamicStitchOcclusionRate() {
        return mDynamicStitchOcclusionRate;
    }

    public void setDynamicStitchOcclusionRate(float dynamicStitchOcclusionRate) {
        this.mDynamicStitchOcclusionRate = dynamicStitchOcclusionRate;
    }
    public boolean isExternalMapWhileDynamicStitch() {
        return mExternalMapWhileDynamicStitch;
    }

    public void setExternalMapWhileDynamicStitch(boolean externalMapWhileDynamicStitch) {
        this.mExternalMapWhileDynamicStitch = externalMapWhileDynamicStitch;
    }
    public int getRenderWidth() {
        return mRenderWidth;
    }

    public void setRenderWidth(int renderWidth) {
        this.mRenderWidth = renderWidth;
    }
    public int getRenderHeight() {
        return mRenderHeight;
    }

    public void setRenderHeight(int renderHeight) {
        this.mRenderHeight = renderHeight;
    }
    public Boolean getPreferOffsetV2V3() {
        return mPreferOffsetV2V3;
    }

    public void setPreferOffsetV2V3(Boolean preferOffsetV2V3) {
        this.mPreferOffsetV2V3 = preferOffsetV2V3;
    }
    public int getOpticalFlowType() {
        return mOpticalFlowType;
    }

    public void setOpticalFlowType(int opticalFlowType) {
        this.mOpticalFlowType = opticalFlowType;
    }
    public boolean getBlendAngleOptimizeEnable() {
        return mBlendAngleOptimizeEnable;
    }

    public void setBlendAngleOptimizeEnable(boolean blendAngleOptimizeEnable) {
        this.mBlendAngleOptimizeEnable = blendAngleOptimizeEnable;
    }
    public boolean getBlendRealTimeRunningEnable() {
        return mBlendRealTimeRunningEnable;
    }

    public void setBlendRealTimeRunningEnable(boolean blendRealTimeRunningEnable) {
        this.mBlendRealTimeRunningEnable = blendRealTimeRunningEnable;
    }
    public int getBeltImgIntensityAdjustFlag() {
        return mBeltImgIntensityAdjustFlag;
    }

    public void setBeltImgIntensityAdjustFlag(int beltImgIntensityAdjustFlag) {
        this.mBeltImgIntensityAdjustFlag = beltImgIntensityAdjustFlag;
    }
    public int getOpticalFlowResolutionLevel() {
        return mOpticalFlowResolutionLevel;
    }

    public void setOpticalFlowResolutionLevel(int opticalFlowResolutionLevel) {
        this.mOpticalFlowResolutionLevel = opticalFlowResolutionLevel;
    }
    public boolean isBlockDenoiseEnable() {
        return mBlockDenoiseEnable;
    }

    /**
     * The setter is named setEnableBlockDenoise while the getter is isBlockDenoiseEnable, so code
     * that pairs accessors by name must use both names as they stand.
     */
    public void setEnableBlockDenoise(boolean blockDenoiseEnable) {
        this.mBlockDenoiseEnable = blockDenoiseEnable;
    }
    public boolean getX3Selfie() {
        return mX3Selfie;
    }

    public void setX3Selfie(boolean x3Selfie) {
        this.mX3Selfie = x3Selfie;
    }
    public boolean getX3BulletTime() {
        return mX3BulletTime;
    }

    public void setX3BulletTime(boolean x3BulletTime) {
        this.mX3BulletTime = x3BulletTime;
    }
    public boolean getBulletTimeDynamicStitchOptimize() {
        return mBulletTimeDynamicStitchOptimize;
    }

    public void setBulletTimeDynamicStitchOptimize(boolean bulletTimeDynamicStitchOptimize) {
        this.mBulletTimeDynamicStitchOptimize = bulletTimeDynamicStitchOptimize;
    }
    public boolean getBuiltinSecondarySteramSupportEnable() {
        return mBuiltinSecondarySteramSupportEnable;
    }

    public void setBuiltinSecondarySteramSupportEnable(boolean builtinSecondarySteramSupportEnable) {
        this.mBuiltinSecondarySteramSupportEnable = builtinSecondarySteramSupportEnable;
    }
    /**
     * These accessors carry the field's m prefix in their names; callers must use getmCoolingCase
     * and setmCoolingCase exactly as written.
     */
    public Boolean getmCoolingCase() {
        return mCoolingCase;
    }

    public void setmCoolingCase(Boolean coolingCase) {
        this.mCoolingCase = coolingCase;
    }
    public HorizontalCorrector getmHorizontalCorrector() {
        return mHorizontalCorrector;
    }

    public void setmHorizontalCorrector(HorizontalCorrector horizontalCorrector) {
        this.mHorizontalCorrector = horizontalCorrector;
    }
}
