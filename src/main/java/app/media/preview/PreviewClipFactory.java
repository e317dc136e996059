/*
 * Turns a clip's speed keyframes, trim range and media settings into the SDK's preview and export
 * clip structures. buildTimeScaleInfos does the shared work: it clones the keyframes and has
 * splitSpeedSectionsForFreeze cut other sections out of the time covered by type-1 sections. It
 * then sorts them, fills the gaps before, between and after them with base-speed segments, splits
 * segments at the trim points and drops those outside the trim. toExporterTimeScales maps that
 * list to ExporterTimeScale entries, and createSourceClip maps it to ClipTimeScale entries for a
 * FileSourceClip.
 */
package app.media.preview;

import app.player.params.SpeedKeyFrame;

import com.melsatra.arvbmg.exporter.ExporterClip;
import com.melsatra.arvbmg.previewer.BMGPreviewerSource;
import com.melsatra.arvbmg.previewer.BMGSourceClip;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Factory for BMG preview/export clip, EntireBgmSourceClip, and TimeScale conversion.
 */
public abstract class PreviewClipFactory {
    public static final MediaLogger LOG = MediaLogger.getLogger(PreviewClipFactory.class);

    /**
     * A start at or past the end plays from 0 instead: with duration 30000, startTime 30000 resets
     * to 0 while 29999 is kept. The duration is passed for both of the constructor's duration
     * arguments.
     */
    public static BMGPreviewerSource.EntireBgmSourceClip createEntireBgmSourceClip(String filePath, long duration, double startTime, float volume) {
        if (startTime >= (double) duration) {
            LOG.e("prepareEntireBgmSourceClip, but bgmStartTime > bgmDuration, reset bgmStartTime to 0");
            startTime = 0;
        }
        return new BMGPreviewerSource.EntireBgmSourceClip(filePath, startTime, duration, duration, volume);
    }

    /**
     * 转换时间轴信息
     *
     * @return 按时间线顺序排列的导出时间轴数组
     */
    public static ExporterClip.ExporterTimeScale[] toExporterTimeScales(
            double totalDurationPure, // 视频总时长，修复前
            List speedKeyFrames, double baseDuration,
            double trimStartTime, double trimEndTime
    ) {
        // Uses the same segment list as createSourceClip, so export segments share the preview's
        // boundaries, trim cuts and gap segments.
        ArrayList<RenderParams> timeScaleInfos = buildTimeScaleInfos(
                totalDurationPure, speedKeyFrames, baseDuration, trimStartTime, trimEndTime);
        ExporterClip.ExporterTimeScale[] newTimeScales = new ExporterClip.ExporterTimeScale[timeScaleInfos.size()];

        for (int i = 0; i < timeScaleInfos.size(); i++) {
            RenderParams timeScaleInfo = timeScaleInfos.get(i);

            ExporterClip.ExporterTimeScale newTimeScale = new ExporterClip.ExporterTimeScale();
            // buildTimeScaleInfos fills RenderParams fields by position. startX holds the segment
            // start, startY its end and endX the 1 / speed factor. mirrored holds the keyframe's
            // enabled flag and is false for gap segments.
            newTimeScale.startTimeMs = timeScaleInfo.startX;
            newTimeScale.endTimeMs = timeScaleInfo.startY;
            newTimeScale.factor = timeScaleInfo.endX;
            newTimeScale.motionBlur = timeScaleInfo.mirrored;
            LOG.d("prepareVideoExporterClipTimeScale timeScaleInfo.motionBlur:" + newTimeScale.motionBlur);
            // 如果有设置导出时间轴，则使用设置导出得时间轴
            if (timeScaleInfo.index != null) {
                // index holds the keyframe's sourceId, which overrides the type-based value
                // whenever it is non-null; gap segments always carry null here.
                newTimeScale.exportTimescale = timeScaleInfo.index;
            } else {
                // flipped 时设置 3 ,否则设置 1
                if (timeScaleInfo.flipped) {
                    // flipped is true only for segments from type-1 keyframes and trim pieces of
                    // them, so base-speed gaps get 1.
                    newTimeScale.exportTimescale = 3;
                } else {
                    newTimeScale.exportTimescale = 1;
                }
            }
            newTimeScales[i] = newTimeScale;
        }

        return newTimeScales;
    }

    /**
     * 创建渲染 clip
     *
     * @param path                   路径信息
     * @param isVideo                是否是视频
     * @param videoFrameRate         视频的帧率，仅视频有效
     * @param totalDurationPure      视频总时长，修复前
     * @param disableTrackRender     disable track render
     * @param totalVolume            音量
     * @param speedKeyFrames         imageClip 不需要，可为 null
     * @param baseDuration           imageClip 不需要，可为 0
     * @param trimStartTime          trim前起始时间
     * @param trimEndTime            trim后结束时间
     * @param enableSegmentation     是否切片
     * @param speedRatio             自适应比例
     * @param timestamps             时间戳，可为null
     * @param width                  视频的宽度
     * @param height                 视频的高度
     * @param enableMotionBloom     是否开启运动模糊
     * @param audioMode              选择的音轨
     * @param enableAmbisonicAudio   开启 ambsioinc 模式
     * @param ambisonicAudioNum      ambisonicAudioNum
     * @param enableVoiceEnhance     人声增强
     * @param voiceEnhanceModelPath  人声增强模型路径
     * @param enableAIDenoise        开启AI消除风噪
     * @param aiWindDenoiseModelPath AI消除风噪模型路径
     * @return 渲染 clip
     */
    public static BMGSourceClip createSourceClip(
            String[] path, boolean isVideo, double videoFrameRate, double totalDurationPure,
            boolean disableTrackRender, float totalVolume, List speedKeyFrames, double baseDuration,
            double trimStartTime, double trimEndTime, long enableSegmentation, float speedRatio, long[] timestamps, int width,
            int height, boolean enableMotionBloom, int audioMode,
            boolean enableAmbisonicAudio, int ambisonicAudioNum,
            boolean enableVoiceEnhance, String voiceEnhanceModelPath,
            boolean enableAIDenoise, String aiWindDenoiseModelPath,
            float imageScale, BMGPreviewerSource.FileSourceClip.SubFileSourceClip subSrcClip,
            boolean enableOptionalTransition, double frameInterval,
            int mainTrackCount, boolean reverseVideoTrhackOrder,
            boolean isEnableDiskCache, int audioTrackCount, double firstTrackWeight, int firstTrackDelayMs) {
        // 赋予 trim 后开始结束时间值，若不存在默认为0和视频总时长
        double[] trimBorder = new double[]{
                trimStartTime >= 0 && trimStartTime <= totalDurationPure ? trimStartTime : 0,
                trimEndTime >= 0 && trimEndTime <= totalDurationPure ? trimEndTime : totalDurationPure};
        // Video clips get a full time-scale list and audio settings. Any other clip becomes an
        // ImageSourceClip built from path[0], whose duration is the clamped trim length.
        if (isVideo) {
            // speedKeyFrames must be non-null here, since the ArrayList copy constructor throws
            // NullPointerException on null. Each element must be a SpeedKeyFrame, or the cast in
            // buildTimeScaleInfos fails.
            List<SpeedKeyFrame> newList = new ArrayList<>(speedKeyFrames);
            ArrayList<RenderParams> timeScaleInfos = buildTimeScaleInfos(
                    totalDurationPure, newList, baseDuration, trimStartTime, trimEndTime);

            // entire video track clip
            final BMGPreviewerSource.ClipTimeScale[] timeScales = new BMGPreviewerSource.ClipTimeScale[timeScaleInfos.size()];
            for (int i = 0; i < timeScaleInfos.size(); i++) {
                RenderParams info = timeScaleInfos.get(i);
                final BMGPreviewerSource.ClipTimeScale scale;
                // enabled is set for type-2 keyframes and for the gap segment before one; those
                // keep their start and end factors as given. Every other segment repeats the
                // constant 1 / speed factor three times and keeps motion blur only while factor ×
                // frameInterval ≤ 1. For example, factor 0.5 with frameInterval 2 keeps it (1.0),
                // but with frameInterval 3 drops it (1.5).
                if (info.enabled) {
                    scale = new BMGPreviewerSource.ClipTimeScale(
                            info.startX, info.startY, info.endX, info.endY, info.endFactor, enableMotionBloom, 30);
                } else {
                    // 倍率与帧间隔时间的乘积大于 1 时关闭 mb
                    scale = new BMGPreviewerSource.ClipTimeScale(
                            info.startX, info.startY, info.endX, info.endX, info.endX,
                            enableMotionBloom && info.endX * frameInterval <= 1, 30);
                }
                timeScales[i] = scale;
            }

            // 视频片数计算
            if (enableSegmentation != 0) {
                // Uses the raw trim values, not trimBorder. Example: trim 2 to 10 with
                // baseDuration 2 gives videoCount 4. A requested 10 is cut because 4 is below 10 /
                // 2, so it becomes round(4 − 1) × 2 = 6.
                double videoCount = (trimEndTime - trimStartTime) / baseDuration;
                // 片数不足时减少切片数
                if (videoCount < enableSegmentation / 2.0) {
                    enableSegmentation = Math.round(videoCount - 1) * 2;
                }
            }
            // trimBorder holds the clamped trim, and the speed ratio is passed as its reciprocal,
            // so speedRatio 2 becomes 0.5.
            BMGPreviewerSource.FileSourceClip clip = new BMGPreviewerSource.FileSourceClip(
                    Arrays.asList(path), trimBorder[0], trimBorder[1], totalDurationPure, 1f / speedRatio, disableTrackRender,
                    timeScales, enableSegmentation, 0, totalVolume, 0, 0, timestamps, 0.8f, 2, videoFrameRate, width, height);
            // These setters run after construction and before the clip is returned; only the
            // sub-source clip is optional and is left unset when null.
            clip.setVideoTrackCount(mainTrackCount);
            clip.setReverseVideoTrackOrder(reverseVideoTrhackOrder);
            clip.setEnableOptionalTransition(enableOptionalTransition);
            clip.setEnableDiskCache(isEnableDiskCache);

            if (subSrcClip != null) {
                clip.setSubSourceClip(subSrcClip);
            }

            clip.setAudioMode(audioMode);
            clip.setIsAmbisonicOn(enableAmbisonicAudio);
            clip.setAmbisonicNum(ambisonicAudioNum);
            clip.setEnableVoiceEnhanceModel(enableVoiceEnhance);
            clip.setVoiceEnhanceModelPath(voiceEnhanceModelPath);
            clip.setEnableAiDenoiseWindModel(enableAIDenoise);
            clip.setAIDenoiseWindModelPath(aiWindDenoiseModelPath);
            clip.setAudioTrackCount(audioTrackCount);
            clip.setFirstAudioMixWeight(firstTrackWeight);
            clip.setFirstAudioTrackDelay(firstTrackDelayMs);
            LOG.d("audioTrackCount = " + audioTrackCount + ", firstTrackWeight = " + firstTrackWeight + ",firstTrackDelayMs = " + firstTrackDelayMs);
            return clip;
        } else {
            // 确定图片上屏时长, 即裁剪时长
            double duration = trimBorder[1] - trimBorder[0];
            // Example: totalDurationPure 5 with trim 1 to -1 clamps the end to 5, so the image
            // lasts 4. Speed keyframes, volume and audio settings are not used here.
            BMGPreviewerSource.ImageSourceClip clip = new BMGPreviewerSource.ImageSourceClip(
                    path[0], duration, videoFrameRate, enableSegmentation, timestamps);
            clip.setScaleFactor(imageScale);
            return clip;
        }
    }

    /**
     * Segments come back in the order they are built: type-1 cuts, sorting, gap filling, then trim
     * splitting and filtering. Each RenderParams is filled by position as start, end, factor,
     * start factor, end factor, keyframe enabled, type is 1, type is 2, locked, sourceId.
     */
    public static ArrayList<RenderParams> buildTimeScaleInfos(
            double totalDurationPure,
            List sectionsSorted, double baseDuration,
            double trimStartTime, double trimEndTime
    ) {
        // 重新拷贝一份数据，防止方法外传入的 sections 在处理过程中被修改
        ArrayList<SpeedKeyFrame> cloneClipSections = new ArrayList<>();
        // Every element must be a SpeedKeyFrame. One whose clone throws CloneNotSupportedException
        // is only logged and is left out of the segments.
        for (Object speedSection : sectionsSorted) {
            try {
                cloneClipSections.add(((SpeedKeyFrame) speedSection).clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // Splitting runs on the clones before sorting. The sort uses SpeedKeyFrame's natural
        // ordering, and the loops below treat the result as time-ordered.
        sectionsSorted = splitSpeedSectionsForFreeze(cloneClipSections, 0);
        Collections.sort(sectionsSorted);

        // 如果没有任何时间块区段，直接默认全时间轴为一个 speedSection
        ArrayList<RenderParams> timeScaleInfos = new ArrayList<>();
        // With no keyframes, the whole clip is one base-speed segment from 0 to totalDurationPure
        // with factor 1 / baseDuration. A baseDuration of 0 gives an infinite factor, as it does
        // in every gap segment.
        if (sectionsSorted == null || sectionsSorted.size() == 0) {
            RenderParams timeScaleInfo = new RenderParams(0, totalDurationPure, 1f / baseDuration, -1, -1
                    , false, false, false, false, null);
            timeScaleInfos.add(timeScaleInfo);
        } else {
            // 数据修复
            for (Object speedSectionObj : sectionsSorted) {
                SpeedKeyFrame speedSection = (SpeedKeyFrame) speedSectionObj;
                // Keyframes reaching outside the clip are clamped to 0 and totalDurationPure, and
                // fillDerivedValue is called after each clamped bound.
                if (speedSection.startTime < 0) {
                    speedSection.startTime = 0;
                    speedSection.fillDerivedValue();
                }
                if (speedSection.endTime > totalDurationPure) {
                    speedSection.endTime = totalDurationPure;
                    speedSection.fillDerivedValue();
                }
            }
            // 如果有时间块区段，转换格式
            double lastTime = 0;
            // lastTime tracks the end of the previous keyframe, so any hole before a keyframe
            // becomes its own segment. Example: totalDurationPure 10, baseDuration 1, and
            // keyframes [2,4] at speed 2 and [6,8] at speed 0.5. These give [0,2] factor 1, [2,4]
            // 0.5, [4,6] 1, [6,8] 2 and, from the tail check, [8,10] 1.
            for (int i = 0; i < sectionsSorted.size(); i++) {
                SpeedKeyFrame speedSection = (SpeedKeyFrame) sectionsSorted.get(i); // 从前往后遍历
                // 检测部分是否有不可变速时间段？若有，先添加进 timeScaleInfos 列表中，速度为实际倍率
                if (speedSection.startTime > lastTime) {
                    // The gap takes its factor from baseDuration but copies the next keyframe's
                    // start and end factors and its type-2 flag. So a gap before a type-2 keyframe
                    // is built with those factors in createSourceClip.
                    RenderParams freeze = new RenderParams(lastTime, speedSection.startTime,
                            1f / baseDuration, speedSection.startFactor, speedSection.endFactor
                            , false, false, 2 == speedSection.type, false, null);
                    timeScaleInfos.add(freeze);
                }
                RenderParams timeScaleInfo = new RenderParams(speedSection.startTime, speedSection.endTime,
                        1.0 / speedSection.speed, speedSection.startFactor, speedSection.endFactor
                        , speedSection.enabled, 1 == speedSection.type, 2 == speedSection.type, speedSection.locked, speedSection.sourceId);
                timeScaleInfos.add(timeScaleInfo);
                // A keyframe starting before lastTime adds no gap and is kept as given,
                // overlapping the previous segment.
                lastTime = speedSection.endTime;
            }
            // 检测最后是否有可变速时间段？若有，先添加进 timeScaleInfos 列表中，速度为实际倍率
            if (lastTime < totalDurationPure) {
                timeScaleInfos.add(new RenderParams(lastTime, totalDurationPure,
                        1f / baseDuration, -1, -1, false,
                        false, false, false, null
                ));
            }
        }

        // 添加 trim 控制
        // 赋予 trim 后开始结束时间值，若不存在默认为0和视频总时长
        double newTrimStartPreLoop = trimStartTime;
        double newTrimEndPreLoop = trimEndTime;
        // Out-of-range trim values fall back to the clip's ends, the same clamping
        // createSourceClip applies to trimBorder.
        if (trimStartTime < 0 || trimStartTime > totalDurationPure) {
            newTrimStartPreLoop = 0;
        }
        if (trimEndTime < 0 || trimEndTime > totalDurationPure) {
            newTrimEndPreLoop = totalDurationPure;
        }

        ArrayList<RenderParams> newTimeScaleInfosTmp = new ArrayList<>();
        // A segment is cut only where a trim point lies strictly inside it, and every piece keeps
        // the parent's factor, start and end factors and flags. Continuing the example with trim 3
        // to 9, [2,4] becomes [2,3] and [3,4], and [8,10] becomes [8,9] and [9,10]. The rest pass
        // unchanged.
        for (int i = 0; i < timeScaleInfos.size(); i++) {
            RenderParams info = timeScaleInfos.get(i);
            if (info.startX < newTrimStartPreLoop && newTrimStartPreLoop < info.startY) {
                if (info.startX < newTrimEndPreLoop && newTrimEndPreLoop < info.startY) {
                    // 存在 结束 点
                    // 开始 -> trim开始
                    newTimeScaleInfosTmp.add(new RenderParams(info.startX, newTrimStartPreLoop
                            , info.endX, info.endY, info.endFactor
                            , info.mirrored, info.flipped, info.enabled, info.smoothed, info.index));
                    // trim开始 -> trim结束
                    newTimeScaleInfosTmp.add(new RenderParams(newTrimStartPreLoop, newTrimEndPreLoop
                            , info.endX, info.endY, info.endFactor
                            , info.mirrored, info.flipped, info.enabled, info.smoothed, info.index));
                    // trim结束 -> 结束
                    newTimeScaleInfosTmp.add(new RenderParams(newTrimEndPreLoop, info.startY
                            , info.endX, info.endY, info.endFactor
                            , info.mirrored, info.flipped, info.enabled, info.smoothed, info.index));
                } else {
                    // 不存在 结束 点，开始 -> trim开始
                    newTimeScaleInfosTmp.add(new RenderParams(info.startX, newTrimStartPreLoop
                            , info.endX, info.endY, info.endFactor
                            , info.mirrored, info.flipped, info.enabled, info.smoothed, info.index));
                    // trim开始  -> 结束
                    newTimeScaleInfosTmp.add(new RenderParams(newTrimStartPreLoop, info.startY
                            , info.endX, info.endY, info.endFactor
                            , info.mirrored, info.flipped, info.enabled, info.smoothed, info.index));
                }
            } else if (info.startX < newTrimEndPreLoop && newTrimEndPreLoop < info.startY) {
                // 不存在 开始 点，存在 结束 点
                // 开始  -> trim结束
                newTimeScaleInfosTmp.add(new RenderParams(info.startX, newTrimEndPreLoop
                        , info.endX, info.endY, info.endFactor
                        , info.mirrored, info.flipped, info.enabled, info.smoothed, info.index));
                // trim结束  -> 结束
                newTimeScaleInfosTmp.add(new RenderParams(newTrimEndPreLoop, info.startY
                        , info.endX, info.endY, info.endFactor
                        , info.mirrored, info.flipped, info.enabled, info.smoothed, info.index));
            } else {
                // 都不在区间中，或在其他时间段中
                newTimeScaleInfosTmp.add(info);
            }
        }
        // 过滤需要的时间快保留裁剪后的数据
        Iterator<RenderParams> iter = newTimeScaleInfosTmp.iterator();
        // In the example, [0,2], [2,3] and [9,10] are removed, leaving [3,4], [4,6], [6,8] and
        // [8,9].
        while (iter.hasNext()) {
            final RenderParams info = iter.next();
            // The filter uses the clamped trim values. Segments touching the
            // range only at an edge are removed.
            if (info.startX >= newTrimEndPreLoop || info.startY <= newTrimStartPreLoop) {
                iter.remove();
            }
        }
        return newTimeScaleInfosTmp;
    }

    /**
     * 将产生冻帧的 SpeedSection，自动拆分后返回，构建全时间线。
     */
    public static List splitSpeedSectionsForFreeze(ArrayList clipSections, int lastIpIndex) {
        // 遍历 SpeedSection，将冻里面的不含冻帧时间段的 SpeedSection 重新切分赋值给 newClipSectionsTemp
        List<SpeedKeyFrame> newClipSectionsTemp = new ArrayList<>();
        // Each call replaces at most one non-type-1 section, then recurses on the rebuilt list.
        // The section replaced is the first from lastIpIndex onward that overlaps a type-1
        // section. The type-1 sections themselves are kept.
        SpeedKeyFrame sectionToRemove = null;
        for (int i = 0; i < clipSections.size(); i++) {
            if (i < lastIpIndex) {
                continue;
            }
            final SpeedKeyFrame sectionTmpTimeScales = (SpeedKeyFrame) clipSections.get(i);
            // Only non-type-1 sections are cut; each is compared with the type-1 sections in list
            // order and handled against the first one that overlaps it.
            if (sectionTmpTimeScales.type != 1) { // 查找到一个不是冻结时间轴的
                // 看这个时间是否在某一个冻结的 timescale 之内？
                for (Iterator iterator = clipSections.iterator(); iterator.hasNext(); ) {
                    final SpeedKeyFrame sectionTmpFreeze = (SpeedKeyFrame) iterator.next();
                    if (sectionTmpFreeze.type == 1) {
                        // Overlap is strict: a section that ends exactly where a type-1 section
                        // starts, or starts where it ends, is left as is.
                        if (sectionTmpTimeScales.startTime >= sectionTmpFreeze.endTime) {
                            continue;
                        }
                        if (sectionTmpTimeScales.endTime <= sectionTmpFreeze.startTime) {
                            continue;
                        }
                        // Example with a type-1 section [3,5]: [4,8] becomes [5,8] and [1,4]
                        // becomes [1,3]. [0,10] splits into [0,3] and [5,10]. A section equal to
                        // [3,5] yields no piece, so it is dropped.
                        try {
                            // 若部分时间属于冻帧，移除冻帧前后时间，否则不作处理
                            if (sectionTmpTimeScales.startTime >= sectionTmpFreeze.startTime
                                    && sectionTmpTimeScales.endTime <= sectionTmpFreeze.endTime) {
                                // 该 sectionTmpTimeScales 属于 sectionTmpFreeze，需要删除
                                LOG.d("SpeedSection is in freeze, remove.");
                            } else if (sectionTmpTimeScales.startTime >= sectionTmpFreeze.startTime) {
                                // 需要更新起始时间
                                LOG.d("SpeedSection start time is updated from (" + sectionTmpTimeScales.startTime + "~" + sectionTmpTimeScales.endTime + ") to ("
                                        + sectionTmpFreeze.endTime + "~" + sectionTmpTimeScales.endTime + ") due to freeze");
                                SpeedKeyFrame newSection = sectionTmpTimeScales.clone();
                                newSection.startTime = sectionTmpFreeze.endTime;
                                newSection.fillDerivedValue();
                                newClipSectionsTemp.add(newSection);
                            } else if (sectionTmpTimeScales.endTime <= sectionTmpFreeze.endTime) {
                                // 需要更新结束时间
                                LOG.d("SpeedSection start time is updated from (" + sectionTmpTimeScales.startTime + "~" + sectionTmpTimeScales.endTime + ") to ("
                                        + sectionTmpTimeScales.startTime + "~" + sectionTmpFreeze.startTime + ") due to freeze");
                                SpeedKeyFrame newSection = sectionTmpTimeScales.clone();
                                newSection.endTime = sectionTmpFreeze.startTime;
                                newSection.fillDerivedValue();
                                newClipSectionsTemp.add(newSection);
                            } else {
                                // 若中间存在冻帧，则拆分为冻帧前后两个时间段
                                LOG.d("SpeedSection start time is divided from (" + sectionTmpTimeScales.startTime + "~" + sectionTmpTimeScales.endTime + ") to ("
                                        + sectionTmpTimeScales.startTime + "~" + sectionTmpFreeze.startTime + ") due to freeze");
                                SpeedKeyFrame newSection = sectionTmpTimeScales.clone();
                                newSection.endTime = sectionTmpFreeze.startTime;
                                newSection.fillDerivedValue();
                                newClipSectionsTemp.add(newSection);

                                LOG.d("SpeedSection start time is divided from (" + sectionTmpTimeScales.startTime + "~" + sectionTmpTimeScales.endTime + ") to ("
                                        + sectionTmpFreeze.endTime + "~" + sectionTmpTimeScales.endTime + ") due to freeze");
                                SpeedKeyFrame newSection2 = sectionTmpTimeScales.clone();
                                newSection2.startTime = sectionTmpFreeze.endTime;
                                newSection2.fillDerivedValue();
                                newClipSectionsTemp.add(newSection2);
                            }
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                            // If a clone fails, the pieces are discarded, so the overlapping
                            // section is removed with nothing in its place.
                            newClipSectionsTemp = new ArrayList<>();
                        }
                        sectionToRemove = sectionTmpTimeScales;
                        break;
                    } else {
                        if (newClipSectionsTemp.size() > 0) {
                            // 一个冻一个不冻的拆分
                            break;
                        }
                    }
                }
                if (sectionToRemove != null) {
                    break;
                }
            }
        }

        // The pieces go in at the removed section's position, which is found by identity. The next
        // call starts there, so the pieces are checked against the other type-1 sections. Thus
        // [0,10] with type-1 sections [3,5] and [7,9] is cut twice, into [0,3], [5,7] and [9,10].
        if (sectionToRemove != null) {
            ArrayList<SpeedKeyFrame> newClipSections = new ArrayList<>();
            int newLastIpIndex = 0;
            for (int i = 0; i < clipSections.size(); i++) {
                SpeedKeyFrame sectionTmp = (SpeedKeyFrame) clipSections.get(i);
                if (sectionTmp != sectionToRemove) {
                    // 未改动的 section
                    newClipSections.add(sectionTmp);
                } else {
                    // 被改动的 section
                    newClipSections.addAll(newClipSectionsTemp);
                    newLastIpIndex = i; // 保持时间线片段的顺序是有效的
                }
            }
            // 递归调用
            return splitSpeedSectionsForFreeze(newClipSections, newLastIpIndex);
        }

        // When no section overlaps a type-1 section, the list is returned as given, which ends the
        // recursion.
        return clipSections;
    }
}
