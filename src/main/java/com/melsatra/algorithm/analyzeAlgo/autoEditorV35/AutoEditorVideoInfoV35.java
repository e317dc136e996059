/*
 * Mutable description of one input video for the V3.5 auto-editor: version, shooting and user
 * mode, size, fps, frame count, URLs, root directory and an optional native buffer of extra editor
 * data. The version is three ints set together and read back only as a dotted string.
 */
package com.melsatra.algorithm.analyzeAlgo.autoEditorV35;

import com.melsatra.insbase.nativeref.NativeBuffer;

import java.util.List;

public class AutoEditorVideoInfoV35 {
    /**
     * Each constant carries an int code, 0 to 11 in declaration order, used by getValue and
     * fromValue.
     */
    public enum UserMode{
        kNone(0),
        kBASE(1),
        kVLOG(2),
        kBABY(3),
        kCYCLING(4),
        kRUNNING(5),
        kOUTDOOR(6),
        kSTARRY_NIGHT(7),
        kSKIING(8),
        kSURFING(9),
        kPET(10),
        kDRIVING(11);
        private final int value;

        UserMode(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        /**
         * A linear search over values(); a code outside 0 to 11, such as 12, throws
         * IllegalArgumentException rather than returning kNone.
         */
        public static UserMode fromValue(int value) {
            for (UserMode mode : UserMode.values()) {
                if (mode.getValue() == value) {
                    return mode;
                }
            }
            throw new IllegalArgumentException("Unknown UserMode value: " + value);
        }
    }
    // algo-version(major, minor, patch)
    private int major;
    private int minor;
    private int patch;

    /**
     * shootingMode is a plain int with no mapping in this class, unlike userMode.
     */
    private int shootingMode;
    private boolean isVideo;
    /**
     * Starts null, not kNone, until setUserMode is called.
     */
    private UserMode userMode;
    private boolean isCameraVideo;
    /**
     * Defaults to 0 until set; no range is checked.
     */
    private float speedFactor;
    private String videoTag;
    private List<String> urls;
    private int width;
    private int height;
    private double fps;
    private int frameCount;
    private String rootDir;
    /**
     * Held as a reference only; this class neither allocates nor releases the buffer.
     */
    private NativeBuffer extraEditorData;

    /**
     * All three parts are set in one call; there are no separate setters or int getters for them.
     */
    public void setVersion(int major, int minor, int patch){
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /**
     * Built by string concatenation: after setVersion(1, 2, 3) it returns "1.2.3", and before any
     * call it returns "0.0.0".
     */
    public String getVersion(){
        return major+"."+minor+"."+patch;
    }

    public int getShootingMode() {
        return shootingMode;
    }

    public void setShootingMode(int shootingMode) {
        this.shootingMode = shootingMode;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public UserMode getUserMode() {
        return userMode;
    }

    public void setUserMode(UserMode userMode) {
        this.userMode = userMode;
    }

    public boolean isCameraVideo() {
        return isCameraVideo;
    }

    public void setCameraVideo(boolean cameraVideo) {
        isCameraVideo = cameraVideo;
    }

    public float getSpeedFactor() {
        return speedFactor;
    }

    public void setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public List<String> getUrls() {
        return urls;
    }

    /**
     * Stores the list reference, so later edits by the caller show through getUrls.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getFps() {
        return fps;
    }

    public String getRootDir() {
        return rootDir;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    /**
     * fps is a double here, while AutoEditorSectionV35 stores fps as a float.
     */
    public void setFps(double fps) {
        this.fps = fps;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public NativeBuffer getExtraEditorData() {
        return extraEditorData;
    }

    public void setExtraEditorData(NativeBuffer extraEditorData) {
        this.extraEditorData = extraEditorData;
    }
}
