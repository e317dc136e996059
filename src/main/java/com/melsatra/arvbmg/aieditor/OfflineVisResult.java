/*
 * Bridges to native code that turns analysis data into highlight sections. In generateSection, the
 * caller supplies JSON bytes, video properties and a mode, and the native side fills the given
 * HighLightSection with TimeRange entries. In generateV35Section, the caller supplies a
 * NativeBuffer and a V35VideoInfo, and a newly built V35BackendResult is returned. No native
 * handle is held, so instances carry no state.
 */
package com.melsatra.arvbmg.aieditor;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.insbase.nativeref.NativeBuffer;

import java.util.List;

public class OfflineVisResult {

    static {
        ARVBMGLibsLoader.load();
    }

    /**
     * Each constant carries the int that generateSection passes to the native isLoop parameter.
     */
    public enum AutoClipAnalyseMode {
        AUTO_CLIP_ANALYSE_NORMAL(0),
        AUTO_CLIP_ANALYSE_LOOP(1),
        AUTO_CLIP_ANALYSE_PRE(2),
        ;
        private int value;

        AutoClipAnalyseMode(int v) {
            value = v;
        }

        public int getValue() {
            return value;
        }
    }

    public static final class HighLightSection {
        private TimeRange[] timeRanges;

        public TimeRange[] getTimeRanges() {
            return timeRanges;
        }

        public void setTimeRanges(TimeRange[] timeRanges) {
            this.timeRanges = timeRanges;
        }

    }

    /**
     * Holds int start and end times; the setters take any value and do not check that start comes
     * before end.
     */
    public static final class TimeRange {
        private int startTime_;
        private int endTime_;

        public void setStartTime(int startTime) {
            this.startTime_ = startTime;
        }

        public void setEndTime(int endTime) {
            this.endTime_ = endTime;
        }

        public int getStartTime() {
            return this.startTime_;
        }

        public int getEndTime() {
            return this.endTime_;
        }

        public String toString() {
            return "TimeRange{" +
                    "startTime = " + startTime_ +
                    ", endTime_  = " + endTime_ +
                    '}';
        }
    }

    private native int nativeGenerateSection(byte[] jsonByte, String videoUrls, float videoFps, int videoW, int videoH,
                                             int BillBoardCount, OfflineVisResult.HighLightSection section, int isEE,
                                             int isLoop);

    /**
     * Maps type to its int before the native call, so AUTO_CLIP_ANALYSE_PRE arrives as 2. A null
     * type throws NullPointerException before any native work starts.
     */
    public int generateSection(byte[] jsonByte, String videoUrl, float videoFps, int videoW, int videoH,
                               int BillBoardCount, OfflineVisResult.HighLightSection section, int isEE, AutoClipAnalyseMode type) {
        return nativeGenerateSection(jsonByte, videoUrl, videoFps, videoW, videoH,
                BillBoardCount, section, isEE, type.getValue());
    }

    /**
     * Input description for generateV35Section, given as public fields with no defaults beyond
     * Java's zero and null.
     */
    public static class V35VideoInfo {
        public String videoName;
        public int width;
        public int height;
        public int frameCount;
        public float fps;
    }

    /**
     * One section in the returned V35 result, with start and end as ints, a list of type strings
     * and a score.
     */
    public static class V35SectionResult {
        public String videoStem;
        public int start;
        public int end;
        public List<String> types;
        public float score;
    }

    public static class V35SceneResult {
        public String theme;
        public String sceneCls;
        public List<String> contents;
        public List<String> envs;
    }

    /**
     * Return type of generateV35Section; combines the per-section list with a single scene result.
     */
    public static class V35BackendResult {
        public List<V35SectionResult> sectionResults;
        public V35SceneResult sceneResult;
    }

    private native V35BackendResult nativeGenerateV35Section(NativeBuffer backendResult, V35VideoInfo videoInfo,
                                                             int BillBoardCount, int isEE, int LoopCnt);

    /**
     * Passes isLoop unchanged into the native parameter named LoopCnt and returns the object the
     * native side builds.
     */
    public V35BackendResult generateV35Section(NativeBuffer backendResult, V35VideoInfo videoInfo,
                                               int BillBoardCount, int isEE, int isLoop) {
        return nativeGenerateV35Section(backendResult, videoInfo, BillBoardCount, isEE, isLoop);
    }

}
