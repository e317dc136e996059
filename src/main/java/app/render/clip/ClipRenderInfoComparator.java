package app.render.clip;

import android.text.TextUtils;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.graphicpath.render.util.HorizontalCorrector;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.Objects;

import app.filter.coloradjust.ColorAdjustComparator;
import app.filter.coloradjust.ColorAdjustDiff;

public final class ClipRenderInfoComparator {
    public static final MediaLogger logger = MediaLogger.getLogger(ClipRenderInfoComparator.class);

    /**
     * A null old info returns changed=false with null values. A null new info with a non-null old
     * one throws.
     */
    public static ClipCompareResult compare(ClipRenderInfo clipRenderInfo, ClipRenderInfo clipRenderInfo2) {
        ClipCompareResult clipCompareResult = new ClipCompareResult();
        long currentTimeMillis = System.currentTimeMillis();
        MediaLogger mediaLogger = logger;
        mediaLogger.d("ClipRenderInfoComparator start");
        if (clipRenderInfo == null) {
            mediaLogger.w("oldClipRenderInfo is null");
        } else {
            ColorAdjustDiff compareFilters = new ColorAdjustComparator().compareFilters(clipRenderInfo.getFilterInfos(), clipRenderInfo2.getFilterInfos());
            // The filter result is kept only if every later check finds the fields equal. Any
            // difference resets it to false.
            clipCompareResult.changed = compareFilters.changed;
            clipCompareResult.values = compareFilters.params;
            if (clipRenderInfo.getModelType() != clipRenderInfo2.getModelType()) {
                mediaLogger.d("mModelType changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getPlaneRotationDegreee() != clipRenderInfo2.getPlaneRotationDegreee()) {
                mediaLogger.d("mPlaneRotationDegreee changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getContentMode() != clipRenderInfo2.getContentMode()) {
                mediaLogger.d("mContentMode changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getColdShoeMode() != clipRenderInfo2.getColdShoeMode()) {
                mediaLogger.d("mColdShoeMode changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getStabilizingType() != clipRenderInfo2.getStabilizingType()) {
                mediaLogger.d("mStabilizingType changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getGyroType() != clipRenderInfo2.getGyroType()) {
                mediaLogger.d("mGyroType changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getStabType() != clipRenderInfo2.getStabType()) {
                mediaLogger.d("mStabType changed");
                clipCompareResult.changed = false;
            }
            // Object fields use reference identity, not equals.
            if (clipRenderInfo.getStabilizer() != clipRenderInfo2.getStabilizer()) {
                mediaLogger.d("mStabilizer changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getBaseCameraController() != clipRenderInfo2.getBaseCameraController()) {
                mediaLogger.d("mBaseCameraController changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getLogoInfo() != clipRenderInfo2.getLogoInfo()) {
                mediaLogger.d("mLogoInfo changed");
                clipCompareResult.changed = false;
            }
            if (!TextUtils.equals(clipRenderInfo.getOffset(), clipRenderInfo2.getOffset())) {
                mediaLogger.d("mOffset changed");
                clipCompareResult.changed = false;
            }
            if (!TextUtils.equals(clipRenderInfo.getOffset2(), clipRenderInfo2.getOffset2())) {
                mediaLogger.d("mOffset2 changed");
                clipCompareResult.changed = false;
            }
            if (!TextUtils.equals(clipRenderInfo.getOffset3(), clipRenderInfo2.getOffset3())) {
                mediaLogger.d("mOffset3 changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getImageLayout() != clipRenderInfo2.getImageLayout()) {
                mediaLogger.d("mImageLayout changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getSubStreamImageLayout() != clipRenderInfo2.getSubStreamImageLayout()) {
                mediaLogger.d("mSubStreamImageLayout changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getMaxMotionBlurNum() != clipRenderInfo2.getMaxMotionBlurNum()) {
                mediaLogger.d("mMaxMotionBlurNum changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.isEnableHDR() != clipRenderInfo2.isEnableHDR()) {
                mediaLogger.d("mEnableHDR changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getHdrStrength() != clipRenderInfo2.getHdrStrength()) {
                mediaLogger.d("mHdrStrength changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getDenoiseLevel() != clipRenderInfo2.getDenoiseLevel()) {
                mediaLogger.d("mDenoiseLevel changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.isEnableDenoise() != clipRenderInfo2.isEnableDenoise()) {
                mediaLogger.d("mEnableDenoise changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.isEnableTimeScaleCopySameFrame() != clipRenderInfo2.isEnableTimeScaleCopySameFrame()) {
                mediaLogger.d("enableTimeScaleCopySameFrame changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getSphereSlices() != clipRenderInfo2.getSphereSlices()) {
                mediaLogger.d("mSphereSlices changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getSphereStacks() != clipRenderInfo2.getSphereStacks()) {
                mediaLogger.d("mSphereStacks changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getVRMode() != clipRenderInfo2.getVRMode()) {
                mediaLogger.d("mVRMode changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.isEnableSuperNight() != clipRenderInfo2.isEnableSuperNight()) {
                mediaLogger.d("mEnableSuperNight changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.isEnableCartoon() != clipRenderInfo2.isEnableCartoon()) {
                mediaLogger.d("enableCartoon changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getCameraFacing() != clipRenderInfo2.getCameraFacing()) {
                mediaLogger.d("mCameraFacing changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getSuperNightNoiseLevel() != clipRenderInfo2.getSuperNightNoiseLevel()) {
                mediaLogger.d("mSuperNightNoiseLevel changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getHdrLevel() != clipRenderInfo2.getHdrLevel()) {
                mediaLogger.d("mHdrLevel changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.isImageFusion() != clipRenderInfo2.isImageFusion()) {
                mediaLogger.d("mImageFusion changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.isColorAdjust() != clipRenderInfo2.isColorAdjust()) {
                mediaLogger.d("mColorAdjust changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getBlendAngleRad() != clipRenderInfo2.getBlendAngleRad()) {
                mediaLogger.d("mBlendAngleRad changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getDynamicStitchType() != clipRenderInfo2.getDynamicStitchType()) {
                mediaLogger.d("mDynamicStitchType changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getDynamicStitchAccuracyLevel() != clipRenderInfo2.getDynamicStitchAccuracyLevel()) {
                mediaLogger.d("mDynamicStitchAccuracyLevel changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getPovMode() != clipRenderInfo2.getPovMode()) {
                mediaLogger.d("mPovMode changed");
                clipCompareResult.changed = false;
            }
            // Any multi-view info, even if equal, counts as a difference.
            if (clipRenderInfo.getMultiViewInfo() != null || clipRenderInfo2.getMultiViewInfo() != null) {
                mediaLogger.d("mMultiViewInfo changed");
                clipCompareResult.changed = false;
            }
            ClipRenderInfo.PlaneVisibleRect planeVisibleRect = clipRenderInfo.getPlaneVisibleRect();
            ClipRenderInfo.PlaneVisibleRect planeVisibleRect2 = clipRenderInfo2.getPlaneVisibleRect();
            // The same instance or both null counts as equal. Otherwise all four edges must match.
            if (planeVisibleRect != planeVisibleRect2 && (planeVisibleRect == null || planeVisibleRect2 == null || planeVisibleRect.mRectLeft != planeVisibleRect2.mRectLeft || planeVisibleRect.mRectTop != planeVisibleRect2.mRectTop || planeVisibleRect.mRectRight != planeVisibleRect2.mRectRight || planeVisibleRect.mRectBottom != planeVisibleRect2.mRectBottom)) {
                mediaLogger.d("mPlaneVisibleRect changed");
                clipCompareResult.changed = false;
            }
            if (!Objects.equals(clipRenderInfo.getPlaneRotateMatrix(), clipRenderInfo2.getPlaneRotateMatrix())) {
                mediaLogger.d("mPlaneRotateMatrix changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getHwAccelFlags() != clipRenderInfo2.getHwAccelFlags()) {
                mediaLogger.d("mHwAccelFlags changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.isAsyncStitch() != clipRenderInfo2.isAsyncStitch()) {
                mediaLogger.d("mAsyncStitch changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getStitchInterval() != clipRenderInfo2.getStitchInterval()) {
                mediaLogger.d("mStitchInterval changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getDynamicStitchOcclusionRate() != clipRenderInfo2.getDynamicStitchOcclusionRate()) {
                mediaLogger.d("mDynamicStitchOcclusionRate changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.isExternalMapWhileDynamicStitch() != clipRenderInfo2.isExternalMapWhileDynamicStitch()) {
                mediaLogger.d("mExternalMapWhileDynamicStitch changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getRenderWidth() != clipRenderInfo2.getRenderWidth()) {
                mediaLogger.d("mRenderWidth changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getRenderHeight() != clipRenderInfo2.getRenderHeight()) {
                mediaLogger.d("mRenderHeight changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getPreferOffsetV2V3() != clipRenderInfo2.getPreferOffsetV2V3()) {
                mediaLogger.d("mPreferOffsetV2V3 changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getOpticalFlowType() != clipRenderInfo2.getOpticalFlowType()) {
                mediaLogger.d("mOpticalFlowType changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getBlendAngleOptimizeEnable() != clipRenderInfo2.getBlendAngleOptimizeEnable()) {
                mediaLogger.d("mBlendAngleOptimizeEnable changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getBlendRealTimeRunningEnable() != clipRenderInfo2.getBlendRealTimeRunningEnable()) {
                mediaLogger.d("mBlendRealTimeRunningEnable changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getBeltImgIntensityAdjustFlag() != clipRenderInfo2.getBeltImgIntensityAdjustFlag()) {
                mediaLogger.d("mBeltImgIntensityAdjustFlag changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getOpticalFlowResolutionLevel() != clipRenderInfo2.getOpticalFlowResolutionLevel()) {
                mediaLogger.d("mOpticalFlowResolutionLevel changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.isBlockDenoiseEnable() != clipRenderInfo2.isBlockDenoiseEnable()) {
                mediaLogger.d("mBlockDenoiseEnable changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getX3Selfie() != clipRenderInfo2.getX3Selfie()) {
                mediaLogger.d("mX3Selfie changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getX3BulletTime() != clipRenderInfo2.getX3BulletTime()) {
                mediaLogger.d("mX3BulletTime changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getBulletTimeDynamicStitchOptimize() != clipRenderInfo2.getBulletTimeDynamicStitchOptimize()) {
                mediaLogger.d("mBulletTimeDynamicStitchOptimize changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getBuiltinSecondarySteramSupportEnable() != clipRenderInfo2.getBuiltinSecondarySteramSupportEnable()) {
                mediaLogger.d("mBuiltinSecondarySteramSupportEnable changed");
                clipCompareResult.changed = false;
            }
            if (clipRenderInfo.getmCoolingCase() != clipRenderInfo2.getmCoolingCase()) {
                mediaLogger.d("mCoolingCase changed");
                clipCompareResult.changed = false;
            }
            HorizontalCorrector horizontalCorrector = clipRenderInfo.getmHorizontalCorrector();
            HorizontalCorrector horizontalCorrector2 = clipRenderInfo2.getmHorizontalCorrector();
            // When exactly one corrector is present, that is a difference. Roll angles are
            // compared only when both have a current result.
            if ((horizontalCorrector == null && horizontalCorrector2 != null) || (horizontalCorrector != null && horizontalCorrector2 == null)) {
                mediaLogger.d("correct changed");
                clipCompareResult.changed = false;
            } else if (horizontalCorrector != null && horizontalCorrector2 != null && horizontalCorrector.getCurrentResult() != null && horizontalCorrector2.getCurrentResult() != null && horizontalCorrector.getCurrentResult().getRollAngle() != horizontalCorrector2.getCurrentResult().getRollAngle()) {
                mediaLogger.d("roll angle changed");
                clipCompareResult.changed = false;
            }
        }
        mediaLogger.d("ClipRenderInfoComparator end, cost = " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
        return clipCompareResult;
    }
}
