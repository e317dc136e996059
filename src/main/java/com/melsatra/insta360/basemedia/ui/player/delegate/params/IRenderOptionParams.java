/*
 * Declares the options a player render delegate reads and writes for one media item: source asset
 * and file type, offset data, render model, rotation and ratios, stabilization, logo, and the
 * switches and values for many image filters. It extends RotateConfig and re-declares five of its
 * rotation members, so one implementation serves both contracts. Many options come as
 * getter/setter pairs holding plain values, while others are read-only. loadStabilizer,
 * getStabilizer, createStabilizer and cancelStabilizer are the stabilizer members. No shared state
 * or call order is fixed at this level; both depend entirely on the implementing class.
 */
package com.melsatra.insta360.basemedia.ui.player.delegate.params;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.model.work.MediaInfoBean;

import buffer.AAANativeBufferWrapper;

import app.range.callback.RangeCallback;

import app.player.params.AdjustColorParams;

import app.player.config.RotateConfig;

import com.melsatra.arvbmg.Applets.LogoSticker;

import style.filter.StyleFilterBase;

import restoration.UnderWaterColorRestorationFilter;

import underwater.Underwater3FilterData;

public interface IRenderOptionParams extends RotateConfig {

    AssetInfo getAssetInfo();

    String getOffsetForPlay();

    String getCameraType();

    FileType getFileType();

    /**
     * Picks the media description for the requested quality type, while getLrvMediaInfoBean is a
     * separate accessor that takes no type argument.
     */
    MediaInfoBean getMediaInfoBeanByType(WorkUrlQualityType workUrlQualityType);

    MediaInfoBean getLrvMediaInfoBean();

    double getFirstFrameTimeStamp();

    boolean isPanoramaFormat();
    boolean isVideo();
    boolean isInstaMedia();
    boolean isStitchInside();
    boolean isImageFusion();

    OffsetData getOffsetData();
    /**
     * Offset data is writable, while getOffsetVersion below is read-only and is not set together
     * with it here.
     */
    void setOffsetData(OffsetData value);
    int getOffsetVersion();

    RenderModelType getRenderModelType();
    void setRenderModelType(RenderModelType value);

    ClipRenderInfo.StabilizingType getStabilizingType();

    int[] getScreenRatio();

    int getMetaDataRotateDegree();
    int getMetaDataRotateDegreeFromCameraPosture();

    /**
     * Re-declared from RotateConfig so the inherited rotation values sit beside
     * getMetaDataRotateDegree and the standard rotation pair.
     */
    @Override
    int getRotateDegree();

    @Override
    int getRotateDegreeContent();

    @Override
    int getContentRealRotate();

    int getRotateDegreeStandard();
    void setRotateDegreeStandard(int value);

    int[] getPlaneRatio();
    void setPlaneRatio(int[] value);

    int getFitMode();

    float getPowerPanoRotateYaw();
    boolean isPowerPanoMode();
    ClipRenderInfo.PlaneVisibleRect getPowerPanoVisibleRect();

    void setEnableSphereHorizonCorrect(boolean value);
    boolean isEnableSphereHorizonCorrect();

    void setEnablePlaneHorizonCorrect(boolean value);
    boolean isEnablePlaneHorizonCorrect();

    void setNumberPlateBlurringOn(boolean value);
    boolean isNumberPlateBlurringOn();

    void setNumberPlateBlurringGapFrames(int value);
    int getNumberPlateBlurringGapFrames();

    void setEnablePreviewBlockDenoise(boolean value);
    boolean isEnablePreviewBlockDenoise();

    void setFishEyeEdgePaddingOn(boolean value);
    boolean isFishEyeEdgePaddingOn();

    /**
     * One int mode value, read back unchanged through getColdShoeMode as far as this contract
     * states.
     */
    void setColdShoeMode(int colorShoeMode);
    int getColdShoeMode();

    void setPreviewBlockDenoiseData(String value);
    String getPreviewBlockDenoiseData();

    AAANativeBufferWrapper getAAANativeBufferWrapper();

    void setSinglePreviewBlockDenoiseData(String value);
    String getSinglePreviewBlockDenoiseData();

    LogoSticker getLogoSticker();
    void setLogoSticker(LogoSticker sticker);
    ClipRenderInfo.LogoInfo getLogoInfo();
    boolean isLogoEnabled();

    boolean isNeedStabilizer();
    boolean isRotateEnabled();

    @Override
    boolean isRotateContentEnabled();

    @Override
    boolean isRotateScreenRatioEnabled();

    /**
     * Takes a RangeCallback, the same progress interface ImageProgressListener implements, and
     * reports its outcome as a boolean.
     */
    boolean loadStabilizer(RangeCallback callback);
    BMGStabilizer getStabilizer();
    /**
     * Differs from getStabilizer by taking a refresh flag; what the flag changes is defined by the
     * implementation.
     */
    BMGStabilizer createStabilizer(boolean refresh);

    /**
     * Color adjustment has its own params object plus a separate enabled check.
     */
    AdjustColorParams getAdjustColorParams();
    void setAdjustColorParams(AdjustColorParams value);
    boolean isColorAdjustEnabled();

    UnderWaterColorRestorationFilter getUnderWaterColorRestorationFilter();

    float getUnderWaterColorRestorationFilterBalance();

    float getUnderWaterColorRestorationFilterStrength();

    void setColorPlusEnabled(boolean value);
    boolean isColorPlusEnabled();

    void setStyleFilter(StyleFilterBase filter);
    int getStitchType();

    StyleFilterBase getStyleFilter();
    float getStyleFilterIntensity();
    float getColorPlusFilterIntensity();

    void setLTMEnabled(boolean value);
    boolean isLTMEnabled();
    boolean isLTM2Enabled();
    void setLTM2Enabled(boolean value);

    void setSingleFrameDenoiseOn(boolean value);
    boolean isSingleFrameDenoiseOn();

    void setAeFilterOn(boolean value);
    boolean isAeFilterOn();

    void setCartoonFilterOn(boolean value);
    boolean isCartoonFilterOn();

    int getBeautyFilterLevel();
    boolean isBackgroundBlurOn();
    void setDePurpleFilterOn(boolean value);
    boolean isDePurpleFilterOn();

    Constraint getConstraint();
    int[] getConstraintRatio();

    void setMaxAngleCorrect(float value);
    float getMaxAngleCorrect();

    void setRollCorrect(double value);
    double getRollCorrect();

    int getCameraFacing();

    Underwater3FilterData getUnderwater3FilterData();
    boolean isHorizontalMirrorFilterOn();

    /**
     * Returns a boolean outcome, like loadStabilizer, so callers can test whether cancelling took
     * effect.
     */
    boolean cancelStabilizer();
    boolean isBeltImgIntensityAdjustOn();
    boolean isSharpenOn();
    void setSharpenOn(boolean value);
    int getLensType();
    boolean isVerticalMirrorFilterOn();
    boolean isTiltShiftBlurFilterOn();
}
