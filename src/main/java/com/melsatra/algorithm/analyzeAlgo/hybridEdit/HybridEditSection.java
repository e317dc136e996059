/*
 * One scheduled clip in a hybrid edit. It holds a start and end time, start and end frame ids, fps
 * and score, the index of its pano input, trim and expand gaps, input frame info, and
 * per-frame-range speed changes. Optional objects stay null unless filled, while the int offset
 * and moveType and the boolean flags start at 0 or false. toString prints every field in
 * declaration order for logging.
 */
package com.melsatra.algorithm.analyzeAlgo.hybridEdit;

import android.util.Pair;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HybridEditSection {
    @Keep
    public double startTime;
    @Keep
    public double endTime;

    @Keep
    public String sectionName;

    @Keep
    public int startID;
    @Keep
    public int endID;

    @Keep
    public float fps;
    @Keep
    public float score;

    /**
     * 拼接 多段视频编排后,对应的pano输入文件的下标
     */
    @Keep
    public int panoSectionID;
    @Keep
    public String type;
    @Keep
    public List<String> modules;
    /**
     * These use android.util.Pair, so the class needs the Android framework even for plain data
     * use.
     */
    @Keep
    public Pair<Double, Double> trimGaps;
    @Keep
    public Pair<Double, Double> expandGaps;
    @Keep
    public String filterName;
    @Keep
    public HybridEditSectionInputInfo inputInfo;
    @Keep
    public float origFps;
    @Keep
    public String animationJsonName;
    @Keep
    public int offset = 0;
    /**
     * Speed changes over frame ranges of this section, each given as a SpeedSection.
     */
    @Keep
    public List<SpeedSection> panoInfoSpeed;

    @Keep
    public List<Integer> a2bInfo;

    @Keep
    public boolean acclerateAvailable = false;

    @Keep
    public int moveType = 0;

    @Keep
    public Pair<Float, Float> playRangeS;

    @Keep
    public boolean trimAvailable = false;


    /**
     * The no-argument constructor leaves start, end and speed at 0 for code that sets the fields
     * one by one. The other constructor sets all three at once, as in new SpeedSection(0, 30,
     * 2.0f).
     */
    @Keep
    public static class SpeedSection {
        /**
         * 帧分割位置
         */
        @Keep public int start;
        @Keep public int end;
        @Keep public float speed;

        public SpeedSection() {
        }

        public SpeedSection(int start, int end, float speed) {
            this.start = start;
            this.end = end;
            this.speed = speed;
        }

        @Override
        public String toString() {
            return "SpeedSection{" +
                    "start=" + start +
                    ", end=" + end +
                    ", speed=" + speed +
                    '}';
        }
    }

    /**
     * Nested values print through their own toString: inputInfo in its bracket form, and Pairs and
     * Lists in their library form. A null object prints as "null".
     */
    @Override
    public String toString() {
        return "HybridEditSection{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", sectionName='" + sectionName + '\'' +
                ", startID=" + startID +
                ", endID=" + endID +
                ", fps=" + fps +
                ", score=" + score +
                ", panoSectionID=" + panoSectionID +
                ", type='" + type + '\'' +
                ", modules=" + modules +
                ", trimGaps=" + trimGaps +
                ", expandGaps=" + expandGaps +
                ", filterName='" + filterName + '\'' +
                ", inputInfo=" + inputInfo +
                ", origFps=" + origFps +
                ", animationJsonName='" + animationJsonName + '\'' +
                ", offset=" + offset +
                ", panoInfoSpeed=" + panoInfoSpeed +
                ", a2bInfo=" + a2bInfo +
                ", acclerateAvailable=" + acclerateAvailable +
                ", moveType=" + moveType +
                ", playRangeS=" + playRangeS +
                ", trimAvailable=" + trimAvailable +
                '}';
    }

}
