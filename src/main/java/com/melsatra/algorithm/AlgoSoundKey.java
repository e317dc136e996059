/*
 * Turns a beat analysis into a music template and passes it to a native routine, along with the
 * music path, the video list and the speed and sampling settings. The native routine also receives
 * a result object whose clip arrays start empty. Callers build a SoundKeyParam from the output of
 * AlgoWaveBeat and then call process. The native library is loaded once, when the class is
 * initialized, before any native method can run.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.insmedia.previewer2.BgmClipBuildConfig;
import com.melsatra.graphicpath.insmedia.previewer2.FileClipBuildConfig;

public class AlgoSoundKey {

    public static final class VideoInfo {

        public String videoPath;
        public float startTime;
        public float duration;

        public VideoInfo(String videoPath, float startTime, float duration) {
            this.videoPath = videoPath;
            this.startTime = startTime;
            this.duration = duration;
        }
    }

    /**
     * All fields default to zero or an empty array, so a template built from no ranges is still
     * complete.
     */
    public static final class MusicTemplate {
        public float start  = 0.f;
        public float end = 0.f;
        public float[] beats = new float[0];
    }

    public static final class SoundKeyParam {

        public String musicPath;
        public VideoInfo[] videos;
        public AlgoWaveBeat.WaveBeatOut waveBeat;

        public float maxSpeed = 3.f;
        public float speedScale = 50.f;

        public float sampleTimeGap = 0.25f;
        public boolean sampleTs = true;

        public SoundKeyParam(String musicPath, VideoInfo[] videos,
                             AlgoWaveBeat.WaveBeatOut waveBeat) {
            this.musicPath = musicPath;
            this.videos = videos;
            this.waveBeat = waveBeat;
        }
    }

    public static final class SoundKeyResult {

        public FileClipBuildConfig[] fileClips = new FileClipBuildConfig[0];
        public BgmClipBuildConfig[] bgmClips = new BgmClipBuildConfig[0];

        public void setFileClips(FileClipBuildConfig[] fileClips) {
            this.fileClips = fileClips;
        }

        public void setBgmClips(BgmClipBuildConfig[] bgmClips) {
            this.bgmClips = bgmClips;
        }
    }

    static {
        ARVBMGLibsLoader.load();
    }

    /**
     * Start comes from the first range, end from the last, and beats holds the end of every range
     * except the last. For example, ranges 0-1, 1-2.5 and 2.5-4 give start 0, beats {1, 2.5} and
     * end 4.
     */
    private MusicTemplate WaveBeatToMusicTemplate(AlgoWaveBeat.WaveBeatOut beat) {
        MusicTemplate musicTemplate = new MusicTemplate();
        AlgoWaveBeat.BeatRange[] ranges = beat.getBeatRanges();
        if (ranges.length == 0) return musicTemplate;
        // A single range fills only start and end and leaves beats empty.
        if (ranges.length == 1) {
            musicTemplate.start = ranges[0].getRangeStart();
            musicTemplate.end = ranges[0].getRangeEnd();
            return musicTemplate;
        }

        musicTemplate.beats = new float[ranges.length - 1];
        for (int index = 0; index < ranges.length; index ++) {
            if (index == 0) {
                musicTemplate.start = ranges[index].getRangeStart();
                musicTemplate.beats[index] = ranges[index].getRangeEnd();
            } else if (index == ranges.length - 1){
                musicTemplate.end = ranges[index].getRangeEnd();
            } else {
                musicTemplate.beats[index] = ranges[index].getRangeEnd();
            }
        }
        return musicTemplate;
    }

    public int process(SoundKeyParam param, SoundKeyResult result) {
        // The template is rebuilt on every call, and the native code is returned unchanged.
        return nativeProcessSoundKey(param.musicPath, param.videos, WaveBeatToMusicTemplate(param.waveBeat), param.maxSpeed, param.speedScale, param.sampleTimeGap, param.sampleTs, result);
    }

    private native int nativeProcessSoundKey(String musicPath, VideoInfo[] videos, MusicTemplate template,
                                             float maxSpeed, float speedScale, float sampleTimeGap, boolean sampleTs,
                                             SoundKeyResult result);

}
