/*
 * Declares what a project exposes: its ordered clips, cut scenes, watermark, screen ratio and
 * background-music values, most with a setter beside the getter. Only getVideoParamsList is typed.
 * The cut-scene, clip and music-clip lists are raw List types, so their element types are not
 * checked through this interface.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import java.util.List;

import app.project.callback.WatermarkRectCalculator;

/**
 * Parameters of a project: the clips it plays one after another, its cut scenes, watermark and
 * background music. A project can be copied (clone), its clips with it.
 */
public interface IProjectParams extends Cloneable {

    List<IVideoParams> getVideoParamsList();

    List getCutSceneList();

    void setCutSceneList(List cutScene);

    String getCacheCutSceneProjectPath();

    void setCacheCutSceneProjectPath(String cacheCutSceneProjectPath);

    /**
     * The elements are expected to be IVideoParams, because getVideoParamsList hands them out as
     * such. The raw parameter type does not enforce it.
     */
    void setVideoParamsList(List videoParamsList);

    boolean isWatermarkEnabled();

    void setWatermarkEnabled(boolean watermarkEnabled);

    WatermarkRectCalculator getWatermarkRectCalculator();

    void setWatermarkRectCalculator(WatermarkRectCalculator watermarkRectCalculator);

    String getWatermarkResourcesPath();

    void setWatermarkResourcesPath(String watermarkResourcesPath);

    int[] getScreenRatio();

    void setScreenRatio(int[] screenRatio);

    long[] getBgmRange();

    void setBgmRange(long[] bgmRange);

    String getBgmUrl();

    void setBgmUrl(String bgmUrl);

    long getBgmDuration();

    void setBgmDuration(long bgmDuration);

    float getBgmVolume();

    void setBgmVolume(float bgmVolume);

    float getBgmWeight();

    void setBgmWeight(float bgmWeight);

    long getBgmOffset();

    void setBgmOffset(long bgmOffset);

    List getBgmClipList();

    void setBgmClipList(List bgmClipList);

    double getBgmClipWeight();

    void setBgmClipWeight(double bgmClipWeight);

    boolean isSharedBMGSequenceStabilizerAmongVideoParamList();

    void setSharedBMGSequenceStabilizerAmongVideoParamList(boolean sharedBMGSequenceStabilizerAmongVideoParamList);

    List<IVideoParams> getVideoParamsListGroupForSharedStabilizer(IVideoParams videoParams);

    boolean containsBgmData();

    double calculateMediaDuration();

    /**
     * This redeclares clone with the narrower return type IProjectParams and makes it public,
     * because Cloneable itself declares no clone method.
     */
    IProjectParams clone();

    String getIdenticalKey();
}
