/*
 * Maps a source time to a media time by building a temporary previewer session, asking it to map
 * the time, and freeing it. The session is built over either one video or a whole project.
 * buildPreviewerSource turns each IVideoParams of a project into a BMGSourceClip, plus an optional
 * background-music clip; the single-video path builds an equivalent clip inline.
 * bmgSrcTimeToRealSrcTime converts an engine source time back to a clip's own source time, which
 * differs only for non-video clips.
 */
package app.media.preview;

import android.os.SystemClock;

import com.melsatra.arvbmg.previewer.BMGPreviewerSource;
import com.melsatra.arvbmg.previewer.BMGPreviewerSourceBuilder;
import com.melsatra.arvbmg.previewer.BMGSourceClip;
import com.melsatra.arvbmg.util.PreviewerUtil;
import com.melsatra.graphicpath.insmedia.previewer2.ProjectTrackList;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.ui.player.video.IProjectParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import app.export.overlay.CutSceneHelper;

public abstract class SourceTimeMapper {

    public static final MediaLogger logger = MediaLogger.getLogger(SourceTimeMapper.class);

    public static double videoSrcTimeToMediaTime(double sourceTimeMs, IVideoParams videoParams) {
        // The float literal 1.0 is the value returned when the session finds no position.
        double mediaTimeMs = 1.0f;

        long startTime = SystemClock.uptimeMillis();
        // Each call builds its own session and frees it before returning. Nothing is reused
        // between calls, and the logged cost includes the whole setup.
        PreviewerSessions.VideoPreviewerSession session = new PreviewerSessions.VideoPreviewerSession(videoParams);
        // 返回值未使用
        videoParams.getDuckVolumeData();
        // Builds a single clip from the high-quality URLs, with 0 where the project path passes a
        // cut-scene duration and 1.0f where it passes Float.MAX_VALUE.
        // getMediaInfoBeanByType(HIGH) is dereferenced, so it must be non-null. A
        // first-audio-track delay of Integer.MAX_VALUE is passed as 0; for example, 120 stays 120.
        BMGSourceClip clip = PreviewClipFactory.createSourceClip(videoParams.getHighQualityUrls(), videoParams.isVideo(), videoParams.getFps(), videoParams.getDurationInMs(), videoParams.isHasAudio(), videoParams.getSourceVolume(), videoParams.getSpeedSectionList(), videoParams.getSpeedFactor(), videoParams.getTrimStart(), videoParams.getTrimEnd(), 0, 1.0f, videoParams.getExtraInfoPos(), videoParams.getMediaInfoBeanByType(WorkUrlQualityType.HIGH).originWidth, videoParams.getMediaInfoBeanByType(WorkUrlQualityType.HIGH).originHeight, true, videoParams.getAudioMode(), videoParams.isAudioAmbisonicsOn(), videoParams.getAudioAmbisonicsChannelCount(), videoParams.isEnableVoiceEnhanceModel(), MediaModule.getVoiceEnhanceModelPath(), videoParams.isEnableAiDenoiseWindModel(), MediaModule.getAiDenoiseWindModelPath(), 0, null, true, 6.0, videoParams.getVideoTrackCount(), videoParams.isVideoTrackReverse(), false, videoParams.getAudioTrackCount(), videoParams.getFirstAudioTrackWeight()
                , videoParams.getFirstAudioTrackDelayMs() == Integer.MAX_VALUE ? 0 : videoParams.getFirstAudioTrackDelayMs()
                );
        // 设置了 bgm，就添加进去
        BMGPreviewerSource source = BMGPreviewerSourceBuilder.buildPreviwerSouce(
                new BMGSourceClip[]{clip},
                videoParams.containsBgmData() ? PreviewClipFactory.createEntireBgmSourceClip(videoParams.getBgmUrl(),
                        videoParams.getBgmDuration(), videoParams.getBgmOffset(), 1f) : null,
                videoParams.containsBgmData() ? videoParams.getBgmWeight() : 0,
                videoParams.getCacheCutSceneVideoPath()
        );
        // The source must be set before mapping, and it is converted through PreviewerUtil first.
        session.setSource(PreviewerUtil.getPreviewerSource(source));
        // The clip index is 0 because this source holds only the one clip built above.
        ProjectTrackList.MediaPosition newMediaPosition = session.mapSrcTimeToMediaTime(0, sourceTimeMs);
        if (newMediaPosition != null) {
            mediaTimeMs = newMediaPosition.mediaTimeMs;
        } else {
            logger.d("convertSrcTimeToMediaTime by videoParams, but mediaPosition is null! work.isValid() " + videoParams.isValid());
        }
        session.free();

        long endTime = SystemClock.uptimeMillis();
        logger.d("convertSrcTimeToMediaTime(Video) cost: " + (endTime - startTime) + "ms");
        return mediaTimeMs;
    }

    public static double projectSrcTimeToMediaTime(IProjectParams projectParams, int vIdx, double sourceTimeMs) {
        double mediaTimeMs = 1.0f;

        long startTime = SystemClock.uptimeMillis();
        // Follows the same sequence as the video version, but over all project clips, with vIdx
        // choosing which clip's source time is mapped.
        PreviewerSessions.ProjectPreviewerSession session = new PreviewerSessions.ProjectPreviewerSession(projectParams);
        // Passing false gives every clip 0 as its cut-scene duration.
        BMGPreviewerSource source = buildPreviewerSource(projectParams, false);
        session.setSource(PreviewerUtil.getPreviewerSource(source));
        ProjectTrackList.MediaPosition newMediaPosition = session.mapSrcTimeToMediaTime(vIdx, sourceTimeMs);
        if (newMediaPosition != null) {
            mediaTimeMs = newMediaPosition.mediaTimeMs;
        } else {
            logger.d("convertSrcTimeToMediaTime by projectParams, but mediaPosition is null!");
        }
        session.free();
        
        long endTime = SystemClock.uptimeMillis();
        logger.d("convertSrcTimeToMediaTime(Project) cost: " + (endTime - startTime) + "ms");
        return mediaTimeMs;
    }

    /**
     * For a non-video clip, the result is the trim start plus the input time, capped at the
     * duration. For example, trim start 500, duration 3000 and input 2800 give min(3300, 3000) =
     * 3000. Video clips return the input unchanged.
     */
    public static double bmgSrcTimeToRealSrcTime(IProjectParams params, int vIdx, double bmgSrcTimeMs) {
        // An out-of-range index returns the input unchanged. Only negative indexes are reported,
        // through logger.t; an index past the end returns silently.
        if (vIdx < 0 || vIdx >= params.getVideoParamsList().size()) {
            if (vIdx < 0) {
                logger.t(new Exception("bmgSrcTimeToRealSrcTime, but index is: " + vIdx), "PlayUtils.bmgSrcTimeToRealSrcTime", 60000L);
            }
            return bmgSrcTimeMs;
        }
        IVideoParams videoParams = params.getVideoParamsList().get(vIdx);
        if (!videoParams.isVideo()) {
            return Math.min(videoParams.getTrimStart() + bmgSrcTimeMs, videoParams.getDurationInMs());
        } else {
            return bmgSrcTimeMs;
        }
    }

    /**
     * Builds one clip per video in list order, so clip i matches getVideoParamsList index i, which
     * the vIdx in projectSrcTimeToMediaTime relies on.
     */
    public static BMGPreviewerSource buildPreviewerSource(IProjectParams params, boolean excludeCutScene) {
        BMGSourceClip[] clips = new BMGSourceClip[params.getVideoParamsList().size()];
        for (int i = 0; i < params.getVideoParamsList().size(); i++) {
            IVideoParams videoParams = params.getVideoParamsList().get(i);
            // 返回值未使用
            videoParams.getDuckVolumeData();
            // When excludeCutScene is true, every clip except the last gets the duration of the
            // cut scene at the same index, and the last clip gets 0. getCutSceneList therefore
            // needs at least size minus one entries. The high-quality MediaInfoBean is
            // dereferenced here too.
            BMGSourceClip clip = PreviewClipFactory.createSourceClip(videoParams.getHighQualityUrls(), videoParams.isVideo(), videoParams.getFps(), videoParams.getDurationInMs(), videoParams.isHasAudio(), videoParams.getSourceVolume(), videoParams.getSpeedSectionList(), videoParams.getSpeedFactor(), videoParams.getTrimStart(), videoParams.getTrimEnd(), excludeCutScene && i < params.getVideoParamsList().size() - 1 ? CutSceneHelper.getCutSceneDuration(params.getCutSceneList().get(i)) : 0, Float.MAX_VALUE, videoParams.getExtraInfoPos(), videoParams.getMediaInfoBeanByType(WorkUrlQualityType.HIGH).originWidth, videoParams.getMediaInfoBeanByType(WorkUrlQualityType.HIGH).originHeight, true, videoParams.getAudioMode(), videoParams.isAudioAmbisonicsOn(), videoParams.getAudioAmbisonicsChannelCount(), videoParams.isEnableVoiceEnhanceModel(), MediaModule.getVoiceEnhanceModelPath(), videoParams.isEnableAiDenoiseWindModel(), MediaModule.getAiDenoiseWindModelPath(), 0, null, true, 6.0, videoParams.getVideoTrackCount(), videoParams.isVideoTrackReverse(), false, videoParams.getAudioTrackCount(), videoParams.getFirstAudioTrackWeight()
                    , videoParams.getFirstAudioTrackDelayMs() == Integer.MAX_VALUE ? 0 : videoParams.getFirstAudioTrackDelayMs()
                    );
            clips[i] = clip;
        }
        // Without background-music data, no music clip is added and a weight of 0 is passed. The
        // project-level cut-scene cache path is used.
        BMGPreviewerSource source = BMGPreviewerSourceBuilder.buildPreviwerSouce(
                clips,
                params.containsBgmData() ? PreviewClipFactory.createEntireBgmSourceClip(params.getBgmUrl(),
                        params.getBgmDuration(), params.getBgmOffset(), 1f) : null,
                params.containsBgmData() ? params.getBgmWeight() : 0,
                params.getCacheCutSceneProjectPath()
        );
        return source;
    }
}
