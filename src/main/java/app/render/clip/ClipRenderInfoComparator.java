/*
 * Compares two clip render descriptions property by property and returns one flag plus the filter
 * parameters. The flag starts from the colour-adjust filter comparison. Every other compared
 * property that differs then forces it to false, so it ends true only when the filter comparison
 * reports a change and all listed non-filter properties match. The filter parameter map is stored
 * in the result before the other checks and is kept whatever they find. A null old description
 * skips all comparison, and each call logs its elapsed milliseconds.
 */
package app.render.clip;

import android.text.TextUtils;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.graphicpath.render.util.HorizontalCorrector;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.Objects;

import app.filter.coloradjust.ColorAdjustComparator;
import app.filter.coloradjust.ColorAdjustDiff;

/**
 * Has no instance state; the static logger is the only shared member.
 */
public final class ClipRenderInfoComparator {
    public static final MediaLogger logger = MediaLogger.getLogger(ClipRenderInfoComparator.class);

    /**
     * The new description is dereferenced whenever the old one is non-null, so it must be non-null
     * then. Example: filters report a change, but render width goes from 1920 to 1280, so the
     * result has changed false and values still holding the filter map.
     */
    public static ClipCompareResult compare(ClipRenderInfo oldClipRenderInfo, ClipRenderInfo newClipRenderInfo) {
        ClipCompareResult clipCompareResult = new ClipCompareResult();
        // Start time for the cost figure logged just before returning.
        long currentTimeMillis = System.currentTimeMillis();
        logger.d("ClipRenderInfoComparator start");
        // With no old description, the result keeps its defaults: changed false and values null.
        if (oldClipRenderInfo == null) {
            logger.w("oldClipRenderInfo is null");
        } else {
            // The filter comparison runs first because its flag seeds the result that every later
            // check can only clear.
            ColorAdjustDiff compareFilters = new ColorAdjustComparator().compareFilters(oldClipRenderInfo.getFilterInfos(), newClipRenderInfo.getFilterInfos());
            clipCompareResult.changed = compareFilters.changed;
            // The result shares the diff's params map rather than building its own, and this map
            // is kept even when later checks clear the flag.
            clipCompareResult.values = compareFilters.params;
            // Every check below only ever sets the flag to false, so their order does not change
            // the outcome. All of them run even after the flag is already false, so each differing
            // property gets its own log line.
            if (oldClipRenderInfo.getModelType() != newClipRenderInfo.getModelType()) {
                logger.d("mModelType changed");
                clipCompareResult.changed = false;
            }
            // Plain != compares values for primitive getters but identity for object getters, so
            // two equal but distinct objects count as a difference.
            if (oldClipRenderInfo.getPlaneRotationDegreee() != newClipRenderInfo.getPlaneRotationDegreee()) {
                logger.d("mPlaneRotationDegreee changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getContentMode() != newClipRenderInfo.getContentMode()) {
                logger.d("mContentMode changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getColdShoeMode() != newClipRenderInfo.getColdShoeMode()) {
                logger.d("mColdShoeMode changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getStabilizingType() != newClipRenderInfo.getStabilizingType()) {
                logger.d("mStabilizingType changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getGyroType() != newClipRenderInfo.getGyroType()) {
                logger.d("mGyroType changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getStabType() != newClipRenderInfo.getStabType()) {
                logger.d("mStabType changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getStabilizer() != newClipRenderInfo.getStabilizer()) {
                logger.d("mStabilizer changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getBaseCameraController() != newClipRenderInfo.getBaseCameraController()) {
                logger.d("mBaseCameraController changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getLogoInfo() != newClipRenderInfo.getLogoInfo()) {
                logger.d("mLogoInfo changed");
                clipCompareResult.changed = false;
            }
            // TextUtils.equals treats two nulls as equal and otherwise compares the text contents,
            // so equal offsets held in distinct objects count as unchanged.
            if (!TextUtils.equals(oldClipRenderInfo.getOffset(), newClipRenderInfo.getOffset())) {
                logger.d("mOffset changed");
                clipCompareResult.changed = false;
            }
            if (!TextUtils.equals(oldClipRenderInfo.getOffset2(), newClipRenderInfo.getOffset2())) {
                logger.d("mOffset2 changed");
                clipCompareResult.changed = false;
            }
            if (!TextUtils.equals(oldClipRenderInfo.getOffset3(), newClipRenderInfo.getOffset3())) {
                logger.d("mOffset3 changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getImageLayout() != newClipRenderInfo.getImageLayout()) {
                logger.d("mImageLayout changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getSubStreamImageLayout() != newClipRenderInfo.getSubStreamImageLayout()) {
                logger.d("mSubStreamImageLayout changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getMaxMotionBlurNum() != newClipRenderInfo.getMaxMotionBlurNum()) {
                logger.d("mMaxMotionBlurNum changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.isEnableHDR() != newClipRenderInfo.isEnableHDR()) {
                logger.d("mEnableHDR changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getHdrStrength() != newClipRenderInfo.getHdrStrength()) {
                logger.d("mHdrStrength changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getDenoiseLevel() != newClipRenderInfo.getDenoiseLevel()) {
                logger.d("mDenoiseLevel changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.isEnableDenoise() != newClipRenderInfo.isEnableDenoise()) {
                logger.d("mEnableDenoise changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.isEnableTimeScaleCopySameFrame() != newClipRenderInfo.isEnableTimeScaleCopySameFrame()) {
                logger.d("enableTimeScaleCopySameFrame changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getSphereSlices() != newClipRenderInfo.getSphereSlices()) {
                logger.d("mSphereSlices changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getSphereStacks() != newClipRenderInfo.getSphereStacks()) {
                logger.d("mSphereStacks changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getVRMode() != newClipRenderInfo.getVRMode()) {
                logger.d("mVRMode changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.isEnableSuperNight() != newClipRenderInfo.isEnableSuperNight()) {
                logger.d("mEnableSuperNight changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.isEnableCartoon() != newClipRenderInfo.isEnableCartoon()) {
                logger.d("enableCartoon changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getCameraFacing() != newClipRenderInfo.getCameraFacing()) {
                logger.d("mCameraFacing changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getSuperNightNoiseLevel() != newClipRenderInfo.getSuperNightNoiseLevel()) {
                logger.d("mSuperNightNoiseLevel changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getHdrLevel() != newClipRenderInfo.getHdrLevel()) {
                logger.d("mHdrLevel changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.isImageFusion() != newClipRenderInfo.isImageFusion()) {
                logger.d("mImageFusion changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.isColorAdjust() != newClipRenderInfo.isColorAdjust()) {
                logger.d("mColorAdjust changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getBlendAngleRad() != newClipRenderInfo.getBlendAngleRad()) {
                logger.d("mBlendAngleRad changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getDynamicStitchType() != newClipRenderInfo.getDynamicStitchType()) {
                logger.d("mDynamicStitchType changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getDynamicStitchAccuracyLevel() != newClipRenderInfo.getDynamicStitchAccuracyLevel()) {
                logger.d("mDynamicStitchAccuracyLevel changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getPovMode() != newClipRenderInfo.getPovMode()) {
                logger.d("mPovMode changed");
                clipCompareResult.changed = false;
            }
            // Any multi-view info present on either side clears the flag, even when both sides
            // hold the same object.
            if (oldClipRenderInfo.getMultiViewInfo() != null || newClipRenderInfo.getMultiViewInfo() != null) {
                logger.d("mMultiViewInfo changed");
                clipCompareResult.changed = false;
            }
            // The visible rect is compared edge by edge instead of by reference.
            ClipRenderInfo.PlaneVisibleRect planeVisibleRect = oldClipRenderInfo.getPlaneVisibleRect();
            ClipRenderInfo.PlaneVisibleRect planeVisibleRect2 = newClipRenderInfo.getPlaneVisibleRect();
            // The same reference, including both null, counts as unchanged. Exactly one null, or
            // any of the four edges differing, counts as changed. For example, left 0 versus 0.1
            // with the other edges equal clears the flag.
            if (planeVisibleRect != planeVisibleRect2 && (planeVisibleRect == null || planeVisibleRect2 == null || planeVisibleRect.mRectLeft != planeVisibleRect2.mRectLeft || planeVisibleRect.mRectTop != planeVisibleRect2.mRectTop || planeVisibleRect.mRectRight != planeVisibleRect2.mRectRight || planeVisibleRect.mRectBottom != planeVisibleRect2.mRectBottom)) {
                logger.d("mPlaneVisibleRect changed");
                clipCompareResult.changed = false;
            }
            // Objects.equals is null-safe, so two null matrices match and one null matrix is a
            // difference.
            if (!Objects.equals(oldClipRenderInfo.getPlaneRotateMatrix(), newClipRenderInfo.getPlaneRotateMatrix())) {
                logger.d("mPlaneRotateMatrix changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getHwAccelFlags() != newClipRenderInfo.getHwAccelFlags()) {
                logger.d("mHwAccelFlags changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.isAsyncStitch() != newClipRenderInfo.isAsyncStitch()) {
                logger.d("mAsyncStitch changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getStitchInterval() != newClipRenderInfo.getStitchInterval()) {
                logger.d("mStitchInterval changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getDynamicStitchOcclusionRate() != newClipRenderInfo.getDynamicStitchOcclusionRate()) {
                logger.d("mDynamicStitchOcclusionRate changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.isExternalMapWhileDynamicStitch() != newClipRenderInfo.isExternalMapWhileDynamicStitch()) {
                logger.d("mExternalMapWhileDynamicStitch changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getRenderWidth() != newClipRenderInfo.getRenderWidth()) {
                logger.d("mRenderWidth changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getRenderHeight() != newClipRenderInfo.getRenderHeight()) {
                logger.d("mRenderHeight changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getPreferOffsetV2V3() != newClipRenderInfo.getPreferOffsetV2V3()) {
                logger.d("mPreferOffsetV2V3 changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getOpticalFlowType() != newClipRenderInfo.getOpticalFlowType()) {
                logger.d("mOpticalFlowType changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getBlendAngleOptimizeEnable() != newClipRenderInfo.getBlendAngleOptimizeEnable()) {
                logger.d("mBlendAngleOptimizeEnable changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getBlendRealTimeRunningEnable() != newClipRenderInfo.getBlendRealTimeRunningEnable()) {
                logger.d("mBlendRealTimeRunningEnable changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getBeltImgIntensityAdjustFlag() != newClipRenderInfo.getBeltImgIntensityAdjustFlag()) {
                logger.d("mBeltImgIntensityAdjustFlag changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getOpticalFlowResolutionLevel() != newClipRenderInfo.getOpticalFlowResolutionLevel()) {
                logger.d("mOpticalFlowResolutionLevel changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.isBlockDenoiseEnable() != newClipRenderInfo.isBlockDenoiseEnable()) {
                logger.d("mBlockDenoiseEnable changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getX3Selfie() != newClipRenderInfo.getX3Selfie()) {
                logger.d("mX3Selfie changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getX3BulletTime() != newClipRenderInfo.getX3BulletTime()) {
                logger.d("mX3BulletTime changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getBulletTimeDynamicStitchOptimize() != newClipRenderInfo.getBulletTimeDynamicStitchOptimize()) {
                logger.d("mBulletTimeDynamicStitchOptimize changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getBuiltinSecondarySteramSupportEnable() != newClipRenderInfo.getBuiltinSecondarySteramSupportEnable()) {
                logger.d("mBuiltinSecondarySteramSupportEnable changed");
                clipCompareResult.changed = false;
            }
            if (oldClipRenderInfo.getmCoolingCase() != newClipRenderInfo.getmCoolingCase()) {
                logger.d("mCoolingCase changed");
                clipCompareResult.changed = false;
            }
            // The horizontal corrector is checked in two stages: presence first, then roll angle.
            HorizontalCorrector horizontalCorrector = oldClipRenderInfo.getmHorizontalCorrector();
            HorizontalCorrector horizontalCorrector2 = newClipRenderInfo.getmHorizontalCorrector();
            // The corrector existing on one side only clears the flag.
            if ((horizontalCorrector == null && horizontalCorrector2 != null) || (horizontalCorrector != null && horizontalCorrector2 == null)) {
                logger.d("correct changed");
                clipCompareResult.changed = false;
            } else if (horizontalCorrector != null && horizontalCorrector2 != null && horizontalCorrector.getCurrentResult() != null && horizontalCorrector2.getCurrentResult() != null && horizontalCorrector.getCurrentResult().getRollAngle() != horizontalCorrector2.getCurrentResult().getRollAngle()) {
                logger.d("roll angle changed");
                clipCompareResult.changed = false;
            }
        }
        // Logged on both the null and the compared path, so every call reports its cost.
        logger.d("ClipRenderInfoComparator end, cost = " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
        // The caller gets a new result object on each call, never a shared one.
        return clipCompareResult;
    }
}
