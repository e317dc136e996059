/*
 * Holds a project's settings behind the IProjectParams getters and setters: the video list,
 * watermark options, output ratio, background-music fields, a cut-scene list and a cache path.
 * Most accessors read or replace a public field directly. Beyond plain storage it works out which
 * videos share stabilization, whether the BGM fields form a usable set, the summed media duration
 * of all videos, and an MD5 key over ratio, watermark flag and per-video keys. Cloning copies the
 * video list element by element and leaves the other containers shared with the original.
 */
package app.project;

import app.project.callback.WatermarkRectCalculator;

import android.text.TextUtils;

import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.video.IProjectParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import com.melsatra.insta360.basemedia.util.MD5Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CutsceneProject implements IProjectParams, Serializable {

    static {
        MediaLogger.getLogger(CutsceneProject.class);
    }
    
    public CutsceneProject() {
        // The default calculator ignores all four sizes and always returns the same fixed
        // four-value array until a caller replaces it through setWatermarkRectCalculator.
        this.watermarkRectCalculator = (vw, vh, gloRenderW, gloRenderH) -> {
            return new float[]{200, 100, 0, 0};
        };
        // The path is the module cache folder with "cutscene/project/" appended, so it ends with a
        // separator.
        this.cacheCutSceneProjectPath = MediaModule.getCacheFolder() + "cutscene/project/";
    }
    
    /**
     * 视频列表
     */
    public List<IVideoParams> videoParamsList = new ArrayList<>();

    /**
     * 是否加水印
     */
    public boolean watermarkEnabled;

    /**
     * 水印矩阵计算
     */
    public WatermarkRectCalculator watermarkRectCalculator;

    /**
     * 水印资源路径
     */
    public String watermarkResourcesPath = "";

    /**
     * 输出比例 默认为1：1
     */
    public int[] screenRatio = new int[]{1, 1};

    /**
     * BGM Url
     */
    public String bgmUrl = "";

    /**
     * BGM总长度
     */
    public long bgmDuration = -1;

    /**
     * BGM音量大小
     */
    public float bgmVolume = 1f;

    /**
     * BGM权重
     */
    public float bgmWeight = 0f;

    /**
     * BGM时间偏移
     */
    public long bgmOffset = 0;

    /**
     * BGM有效区间
     */
    public long[] bgmRange = new long[]{0, 0};

    /**
     * BGM卡点点集
     */
    public List bgmClipList = new ArrayList<>();

    /**
     * BGM片段权重
     */
    public double bgmClipWeight = 0.5;

    /**
     * 是否在视频列表间共享防抖
     */
    public boolean sharedStabilizer = true;
    
    public List cutSceneList = new ArrayList<>();

    /**
     * 分镜项目的缓存文件路径
     */
    public String cacheCutSceneProjectPath;
    

    @Override
    public List<IVideoParams> getVideoParamsList() {
        return videoParamsList;
    }
    
    @Override
    public List getCutSceneList() {
        return cutSceneList;
    }
    
    @Override
    public void setCutSceneList(List cutScene) {
        this.cutSceneList = cutScene;
    }
    
    @Override
    public String getCacheCutSceneProjectPath() {
        return cacheCutSceneProjectPath;
    }
    
    @Override
    public void setCacheCutSceneProjectPath(String cacheCutSceneProjectPath) {
        this.cacheCutSceneProjectPath = cacheCutSceneProjectPath;
    }

    @Override
    public void setVideoParamsList(List videoParamsList) {
        // Stores the caller's list reference as given, so later changes to that list show up in
        // grouping, duration and key results.
        this.videoParamsList = videoParamsList;
    }

    @Override
    public boolean isWatermarkEnabled() {
        return watermarkEnabled;
    }

    @Override
    public void setWatermarkEnabled(boolean watermarkEnabled) {
        this.watermarkEnabled = watermarkEnabled;
    }

    @Override
    public WatermarkRectCalculator getWatermarkRectCalculator() {
        return watermarkRectCalculator;
    }

    @Override
    public void setWatermarkRectCalculator(WatermarkRectCalculator watermarkRectCalculator) {
        this.watermarkRectCalculator = watermarkRectCalculator;
    }

    @Override
    public String getWatermarkResourcesPath() {
        return watermarkResourcesPath;
    }

    @Override
    public void setWatermarkResourcesPath(String watermarkResourcesPath) {
        this.watermarkResourcesPath = watermarkResourcesPath;
    }

    @Override
    public int[] getScreenRatio() {
        return screenRatio;
    }

    @Override
    public void setScreenRatio(int[] screenRatio) {
        // The array reference is kept, not copied, so a caller mutating it afterwards changes the
        // value that getIdenticalKey hashes.
        this.screenRatio = screenRatio;
    }

    @Override
    public long[] getBgmRange() {
        return bgmRange;
    }

    @Override
    public void setBgmRange(long[] bgmRange) {
        this.bgmRange = bgmRange;
    }

    @Override
    public String getBgmUrl() {
        return bgmUrl;
    }

    @Override
    public void setBgmUrl(String bgmUrl) {
        this.bgmUrl = bgmUrl;
    }

    @Override
    public long getBgmDuration() {
        return bgmDuration;
    }

    @Override
    public void setBgmDuration(long bgmDuration) {
        this.bgmDuration = bgmDuration;
    }

    @Override
    public float getBgmVolume() {
        return bgmVolume;
    }

    @Override
    public void setBgmVolume(float bgmVolume) {
        this.bgmVolume = bgmVolume;
    }

    @Override
    public float getBgmWeight() {
        return bgmWeight;
    }

    @Override
    public void setBgmWeight(float bgmWeight) {
        this.bgmWeight = bgmWeight;
    }

    @Override
    public long getBgmOffset() {
        return bgmOffset;
    }

    @Override
    public void setBgmOffset(long bgmOffset) {
        this.bgmOffset = bgmOffset;
    }

    @Override
    public List getBgmClipList() {
        return bgmClipList;
    }

    @Override
    public void setBgmClipList(List bgmClipList) {
        this.bgmClipList = bgmClipList;
    }

    @Override
    public double getBgmClipWeight() {
        return bgmClipWeight;
    }

    @Override
    public void setBgmClipWeight(double bgmClipWeight) {
        this.bgmClipWeight = bgmClipWeight;
    }



    @Override
    public boolean isSharedBMGSequenceStabilizerAmongVideoParamList() {
        return sharedStabilizer;
    }

    @Override
    public void setSharedBMGSequenceStabilizerAmongVideoParamList(boolean sharedBMGSequenceStabilizerAmongVideoParamList) {
        // This flag decides whether getVideoParamsListGroupForSharedStabilizer builds groups or
        // returns only the queried video.
        this.sharedStabilizer = sharedBMGSequenceStabilizerAmongVideoParamList;
    }

    /**
     * 获取根据防抖共享特性，和当前VideoParams有关联的VideoParamsList，如果没有为共享防抖，则为当前的VideoParams
     */
    @Override
    public List<IVideoParams> getVideoParamsListGroupForSharedStabilizer(IVideoParams videoParams) {
        // Groups are rebuilt from scratch on every call with a greedy first-fit pass. Each video,
        // in list order, joins the first existing group whose members all share its getInnerWork
        // value (compared with !=) and none of whose trim ranges overlap its own. If no group
        // fits, it starts a new one. The result is the group that contains the argument, found
        // with List.contains.
        if (sharedStabilizer) {
            List<IVideoParams> videoParamsList = this.videoParamsList;
            List<List<IVideoParams>> videoParamsGroupList = new ArrayList<>();

            nextVideoParams:
            for (int i = 0; i < videoParamsList.size(); i++) {
                IVideoParams nextVideoParams = videoParamsList.get(i);
                nextGroup:
                for (int j = 0; j < videoParamsGroupList.size(); j++) {
                    List<IVideoParams> currentVideoParamsGroup = videoParamsGroupList.get(j);
                    // 组内视频需与待加入视频的 innerWork 相同
                    for (IVideoParams currentVideoParams : currentVideoParamsGroup) {
                        if (nextVideoParams.getInnerWork() != currentVideoParams.getInnerWork()) {
                            continue nextGroup;
                        }
                    }

                    double nextStartTime = nextVideoParams.getTrimStart();
                    double nextEndTime = nextVideoParams.getTrimEnd();
                    // 且裁剪区间与组内视频互不重叠
                    for (IVideoParams currentVideoParams : currentVideoParamsGroup) {
                        // Overlap test. If the new video starts at or before a member's start, it
                        // overlaps when it ends after that start. Otherwise it overlaps when it
                        // starts before the member's end. For example, [0,5] and [5,10] do not
                        // overlap, so touching ranges can share a group. [2,6] against [4,8] does
                        // overlap, because 2 <= 4 and 6 > 4.
                        if (nextStartTime <= currentVideoParams.getTrimStart()
                                ? nextEndTime > currentVideoParams.getTrimStart()
                                : nextStartTime < currentVideoParams.getTrimEnd()) {
                            continue nextGroup;
                        }
                    }
                    currentVideoParamsGroup.add(nextVideoParams);
                    continue nextVideoParams;
                }
                List<IVideoParams> nextVideoParamsGroup = new ArrayList<>();
                nextVideoParamsGroup.add(nextVideoParams);
                videoParamsGroupList.add(nextVideoParamsGroup);
            }
            for (List<IVideoParams> currentVideoParamsGroup : videoParamsGroupList) {
                if (currentVideoParamsGroup.contains(videoParams)) {
                    return currentVideoParamsGroup;
                }
            }
        }
        // Reached when sharing is off or the argument is in no group (not in the list).
        // Collections.singletonList is immutable.
        return Collections.singletonList(videoParams);
    }

    @Override
    public boolean containsBgmData() {
        // With the defaults this is false: bgmUrl is empty and bgmDuration is -1. All of these
        // must hold: a non-empty URL, non-negative duration and offset, and a weight within 0 to 1
        // inclusive.
        return !TextUtils.isEmpty(bgmUrl) && bgmDuration >= 0 && bgmOffset >= 0 && bgmWeight >= 0 && bgmWeight <= 1;
    }

    @Override
    public double calculateMediaDuration() {
        // Sums each video's own duration. An empty list gives 0.
        double duration = 0;
        for (IVideoParams videoParams : videoParamsList) {
            duration += videoParams.calculateMediaDuration();
        }
        return duration;
    }

    @Override
    public IProjectParams clone() {
        CutsceneProject projectParams = null;
        try {
            // super.clone is shallow. Only videoParamsList is replaced with per-element clones, so
            // screenRatio, bgmRange, bgmClipList, cutSceneList and the calculator stay shared
            // between the copy and the original. On CloneNotSupportedException the trace is
            // printed and null is returned.
            projectParams = (CutsceneProject) super.clone();
            List<IVideoParams> cloneList = new ArrayList<>();
            for (IVideoParams videoParams : projectParams.videoParamsList) {
                cloneList.add(videoParams.clone());
            }
            projectParams.videoParamsList = cloneList;
            return projectParams;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getIdenticalKey() {
        // Example prefix: ratio {1,1} with the watermark off gives "[1, 1]false", followed by each
        // video's key in list order, then MD5-hashed. BGM fields, the watermark path and the
        // cut-scene list do not affect the key.
        StringBuilder builder = new StringBuilder();
        builder.append(Arrays.toString(screenRatio));
        builder.append(watermarkEnabled);
        for (IVideoParams videoParams : videoParamsList) {
            builder.append(videoParams.getIdenticalKey());
        }
        return MD5Util.getMD5String(builder.toString());
    }
}
