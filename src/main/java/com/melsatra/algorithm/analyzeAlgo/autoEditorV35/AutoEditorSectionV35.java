/*
 * Mutable holder for one section: type code, start and end time, start and end frame ID, fps,
 * score, best time stamp, image duration and source video stem. Nothing here checks how these
 * fields relate, for example that startTime is not after endTime.
 */
package com.melsatra.algorithm.analyzeAlgo.autoEditorV35;

public class AutoEditorSectionV35 {
    /**
     * A non-static inner class used only for its int constants, 0 for video and 1 for image;
     * sectionType is a plain int, so the setter accepts other values too.
     */
    public class SectionType{
        public static final int INS_SECTION_VIDEO = 0;
        public static final int INS_SECTION_IMAGE = 1;
    }

    private float bestTimeStamp;
    private int sectionType;
    private float imageDuration;
    /**
     * The times are doubles while bestTimeStamp, fps and score are floats; nothing here derives
     * the time range from the ID range and fps.
     */
    private double startTime;
    private double endTime;
    private String videoStem;
    private int startID;
    private int endID;
    private float fps;
    private float score;

    public float getBestTimeStamp() {
        return bestTimeStamp;
    }

    public void setBestTimeStamp(float bestTimeStamp) {
        this.bestTimeStamp = bestTimeStamp;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public float getImageDuration() {
        return imageDuration;
    }

    public void setImageDuration(float imageDuration) {
        this.imageDuration = imageDuration;
    }

    public double getStartTime() {
        return startTime;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public double getEndTime() {
        return endTime;
    }

    public void setEndTime(double endTime) {
        this.endTime = endTime;
    }

    public String getVideoStem() {
        return videoStem;
    }

    public void setVideoStem(String videoStem) {
        this.videoStem = videoStem;
    }

    public int getStartID() {
        return startID;
    }

    public void setStartID(int startID) {
        this.startID = startID;
    }

    public int getEndID() {
        return endID;
    }

    public void setEndID(int endID) {
        this.endID = endID;
    }

    public float getFps() {
        return fps;
    }

    public void setFps(float fps) {
        this.fps = fps;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
