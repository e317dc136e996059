/*
 * Gathers the settings a capture player reads into one mutable object. It joins render-option,
 * watermark, view-decoration, player, stabilization and playback interfaces and adds setters for
 * many of the values they expose. Many getters are redeclared with @Override so they sit beside
 * their setters here.
 */
package com.melsatra.insta360.basemedia.ui.player.capture;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.ui.player.delegate.params.IRenderOptionParams;
import ae.AeDataProvider;
import app.work.buffer.LazyNativeBuffer;
import app.render.clip.StabController;
import app.player.config.PlaybackState;
import app.player.config.PlayerConfig;
import app.player.config.ViewDecorationConfig;
import app.player.config.WatermarkConfig;
import gesture.GestureControlMode;
import easing.holder.LutFilter;
import app.player.params.AdjustColorParams;
import app.player.params.ModelKeyPointProvider;
import restoration.ColorRestorationFilter;
import style.filter.StyleFilterBase;
import app.project.BaseTrack;
import underwater.Underwater3FilterData;
import app.project.callback.WatermarkRectCalculator;

import java.util.List;

/**
 * Extending Cloneable lets implementers use Object.clone without CloneNotSupportedException;
 * callers use the public clone declared below.
 */
public interface ICaptureParams
    extends IRenderOptionParams,
        WatermarkConfig,
        ViewDecorationConfig,
        PlayerConfig,
        StabController,
        PlaybackState,
        Cloneable {

  @Override
  boolean isStabAlwaysStill();

  /**
   * Held as a long, unlike the int-valued timing settings such as getFrameDurationInMS.
   */
  long getPreviewDeltaNs();

  void setPreviewDeltaNs(long previewDeltaNs);

  void setBeautyFilterLevel(int beautyFilterLevel);

  @Override
  int getBeautyFilterLevel();

  void setColorAdjustEnabled(boolean enabled);

  @Override
  boolean isColorAdjustEnabled();

  void setStitchType(int stitchType);

  @Override
  int getStitchType();

  @Override
  BaseTrack getFovInterpConfig();

  void setFovInterpConfig(BaseTrack fovInterpConfig);

  @Override
  AdjustColorParams getAdjustColorParams();

  void setContrastIntensity(float contrastRatio);

  @Override
  float getContrastIntensity();

  void setSharpnessIntensity(float sharpnessIntensity);

  @Override
  float getSharpnessIntensity();

  void setColorPlusFilterIntensity(float colorPlusFilterIntensity);

  @Override
  float getColorPlusFilterIntensity();

  void setLutFilter(LutFilter lutFilter);

  @Override
  LutFilter getLutFilter();

  /**
   * Power-pano mode and focus sensor can be written here, while the visible rect and rotate yaw
   * are exposed only as getters.
   */
  void setPowerPanoMode(boolean enable);

  @Override
  boolean isPowerPanoMode();

  void setPowerPanoFocusSensor(int powerPanoFocusSensor);

  int getPowerPanoFocusSensor();

  /**
   * File type and asset info are write-only on this interface; no matching getters are declared.
   */
  void setFileType(FileType mFileType);

  void setAssetInfo(AssetInfo assetInfo);

  @Override
  ClipRenderInfo.PlaneVisibleRect getPowerPanoVisibleRect();

  @Override
  double getFirstFrameTimeOffsetMs();

  void setRotateScreenRatioEnabled(boolean enabled);

  @Override
  boolean isRotateScreenRatioEnabled();

  void setRotateContentEnabled(boolean enabled);

  @Override
  boolean isRotateContentEnabled();

  /**
   * Posture has a separate corrected value below; the two are plain ints set independently.
   */
  int getCameraPosture();

  void setCameraPosture(int cameraPosture);

  int getFrameDurationInMS();

  void setFrameDurationInMS(int durationInMS);

  @Override
  int getCameraFacing();

  void setCameraFacing(int CameraFacing);

  boolean isReadFromPreviewJson();

  void setReadFromPreviewJson(boolean readFromPreviewJson);

  int getStabType();

  void setStabType(int stabType);

  /**
   * The stab offset is carried as a String, not a number.
   */
  String getStabOffset();

  void setStabOffset(String stabOffset);

  /**
   * Both rates are doubles, but only fps has a setter.
   */
  @Override
  double getVideoFramerate();

  @Override
  double getFps();

  void setFps(double fps);

  int getCameraPostureCorrected();

  void setCameraPostureCorrected(int cameraPostureCorrected);

  boolean getBlendUsingFisheyeMask();

  void setBlendUsingFisheyeMask(boolean usingFisheyeMask);

  /**
   * Ratios are passed as int arrays, both here and for the screen ratio below; this interface
   * fixes no array length.
   */
  @Override
  int[] getConstraintRatio();

  @Override
  void setConstraintRatio(int[] ratioArray);

  @Override
  void setStyleFilter(StyleFilterBase styleFilter);

  @Override
  StyleFilterBase getStyleFilter();

  void setStyleFilterIntensity(float intensity);

  @Override
  float getStyleFilterIntensity();

  int getStabCacheFrameNum();

  void setStabCacheFrameNum(int val);

  void updateStabilizer(int stabilizerType);

  int getGyroType();

  void setGyroType(int type);

  boolean getDynamicAlphaFlag();

  void setDynamicAlphaFlag(boolean flag);

  @Override
  void setCartoonFilterOn(boolean isOn);

  @Override
  boolean isCartoonFilterOn();

  boolean isAutoFovOn();

  @Override
  boolean isMotionBlur();

  @Override
  String getMotionLapseJsonPath();

  @Override
  int getRotateDegreeContent();

  void setRotateDegreeContent(int rotateDegreeContent);

  @Override
  int getContentRealRotate();

  void setUnderwater3Filter(Underwater3FilterData underwater3FilterData);

  @Override
  Underwater3FilterData getUnderwater3FilterData();

  @Override
  int getEvMapLevel();

  @Override
  boolean isRawGyro();

  void setRotateDegree(int val);

  @Override
  int getRotateDegree();

  void setRotateEnabled(boolean enabled);

  @Override
  boolean isRotateEnabled();

  @Override
  int getFitMode();

  void setFitMode(int fitMode);

  void setDenoise(boolean denoise);

  boolean isDenoise();

  /**
   * Write-only, like setFileType; no getter for this flag is declared.
   */
  void setInstaMedia(boolean isInstaMedia);

  boolean isVideoTrackReverse();

  void setVerticalMirrorFilterOn(boolean on);

  @Override
  boolean isVerticalMirrorFilterOn();

  void setRoadFlowOn(boolean on);

  @Override
  boolean isRoadFlowOn();

  void setFlashingGraffitiOn(boolean on);

  @Override
  boolean isFlashingGraffitiOn();

  void setSkySegmentFilterOn(boolean on);

  @Override
  boolean isSkySegmentFilterOn();

  boolean getCoolingCase();

  void setCoolingCase(boolean inCoolingCase);

  /**
   * Takes a boxed Boolean while isSupportUpFlowV2 returns a primitive, so only the setter side can
   * express null.
   */
  void setSupportUpFlowV2(Boolean val);

  boolean isSupportUpFlowV2();

  void setAeState(int val);

  @Override
  int getAeState();

  @Override
  AeDataProvider getAeDataProvider();

  void setIsSelfie(boolean isSelfie);

  boolean getIsSelfie();

  /**
   * GestureAdapter reads getGestureControlMode from a PlayerConfig, which this interface extends,
   * to pick the camera control method during scroll and fling.
   */
  void setGestureControlMode(GestureControlMode actionMode);

  @Override
  GestureControlMode getGestureControlMode();

  boolean isBlendAngleOptimizeEnable();

  void setBlendAngleOptimizeEnable(boolean angleOptimize);

  boolean isTorchMode();

  void setTorchMode(boolean opened);

  @Override
  boolean isBackgroundBlurOn();

  void setBackgroundBlurOn(boolean on);

  @Override
  ModelKeyPointProvider getModelKeyPointProvider();

  void setModelKeyPointProvider(ModelKeyPointProvider modelKeyPointProvider);

  void setEvMapLevel(int val);

  void setImageFusion(boolean isImageFusion);

  /**
   * Underwater color restoration is split into a filter object plus separate strength and balance
   * floats, each with its own setter.
   */
  void setUnderwaterColorRestorationFilter(
      ColorRestorationFilter underWaterColorRestorationFilter);

  @Override
  ColorRestorationFilter getUnderWaterColorRestorationFilter();

  void setUnderWaterColorRestorationFilterStrength(float strength);

  @Override
  float getUnderWaterColorRestorationFilterStrength();

  void setUnderWaterColorRestorationFilterBalance(float balance);

  @Override
  float getUnderWaterColorRestorationFilterBalance();

  /**
   * Write-only; no logo getter is declared here.
   */
  void setLogoEnabled(boolean logoEnabled);

  @Override
  LazyNativeBuffer getRawExposureNativeBufferWrapper();

  /**
   * Width and height have setters; getWidthOrigin and getHeightOrigin have none.
   */
  void setHeight(int height);

  int getHeight();

  void setWidth(int width);

  int getWidth();

  int getWidthOrigin();

  int getHeightOrigin();

  @Override
  boolean isSupportPanini();

  @Override
  String getWatermarkResourcesPath();

  @Override
  WatermarkRectCalculator getWatermarkRectCalculator();

  @Override
  int getMetaDataRotateDegree();

  @Override
  boolean isImageFusion();

  @Override
  float getPowerPanoRotateYaw();

  @Override
  float getSkyModeRollSpeed();

  @Override
  boolean isSkyMirrorMode();

  /**
   * The covariant return lets callers copy params and keep using the setters here without a cast.
   */
  @Override
  ICaptureParams clone();

  @Override
  Constraint getConstraint();

  /**
   * The getter is redeclared from a superinterface; this adds the matching setter.
   */
  void setConstraint(Constraint constraint);

  @Override
  int[] getScreenRatio();

  @Override
  void setScreenRatio(int[] screenRatio);

  /**
   * The trim bounds are read-only doubles on this interface.
   */
  double getTrimStart();

  double getTrimEnd();

  @Override
  boolean isWatermarkEnabled();

  @Override
  List getViewDecorationList();

  /**
   * Raw List, so the element type isn't checked at compile time.
   */
  void setViewDecorationList(List viewDecorationList);

  @Override
  float getMotionBlurIntensity();

  @Override
  float getMotionBlurSpread();

  @Override
  boolean isTiltShiftBlurFilterOn();
}
