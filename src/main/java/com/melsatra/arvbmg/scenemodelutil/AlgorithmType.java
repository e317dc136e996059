/*
 * Named int constants for algorithm types, of the same int kind as the algorithmType that
 * AlgorithmModelMatcher passes to its native model lookup.
 */
package com.melsatra.arvbmg.scenemodelutil;

public class AlgorithmType {

    /**
     * Values 0 through 23 run without gaps and in declaration order; past that point the list has
     * holes and is out of order.
     */
    public static final int FLASHING_GRAFFITI = 0;
    public static final int ROAD_FLOW = 1;
    public static final int RACING_GAME = 2;
    public static final int SKY_SEGMENTATION_PANO = 3;
    public static final int SIMILARITY_CUT = 4;
    public static final int SHADOW_CLONE = 5;
    public static final int FLY_LAPSE = 6;
    public static final int CINE_LAPSE = 7;
    public static final int MOVE_SCENE = 8;
    public static final int STOP_MOTION = 9;
    public static final int STOP_MOTION_TWO = 10;
    public static final int SPLIT_JUMP = 11;
    public static final int TIME_SHIFT = 12;
    public static final int STOP_MOTION_STAND = 13;
    public static final int PHOTO_BIG_BOOM = 14;
    public static final int VIDEO_BIG_BOOM = 15;
    public static final int FLOW_NORMAL_SCENE = 16;
    public static final int FLOW_PACKAGE_SCENE = 17;
    public static final int AUTO_PANO_CUT_FRONT = 18;
    public static final int AUTO_PANO_CUT_MONTAG = 19;
    public static final int AUTOCLIP_V3 = 20;
    public static final int AUTO_EDITOR = 21;
    public static final int TIME_FLIP = 22;
    public static final int AUTO_EDITOR_BACKEND = 23;
    /**
     * From here declaration order no longer follows value: 26 and 27 come before FACE_DETECT at
     * 25.
     */
    public static final int WAVE_BEAT = 26;
    public static final int AUTO_BGM = 27;
    public static final int FACE_DETECT = 25;
    public static final int COLOR_PLUS = 28;
    public static final int IMAGE_DENOISE = 29;
    public static final int AI_RAW_DENOISE = 30;
    public static final int IMAGE_TAG = 31;
    public static final int SELFIES_STICK = 32;
    public static final int AL_UPFLOW = 33;
    /**
     * 34 is unused, as are 38, 44 to 48, 50 to 54, 56, 58 and 66, so a new constant has to be
     * checked against the whole list rather than just the last value.
     */
    public static final int PERSION_REMOVE = 35;
    public static final int BIG_MAN = 36;
    public static final int NUMBER_PLATE_DETECT = 37;
    public static final int MULTI_TARGET_TRACKER = 39;
    public static final int PANO_DETECTOR = 40;
    public static final int HERO_FOLLOW = 41;
    public static final int STAND_MOTION_HEAD = 42;
    public static final int SINGLE_TRACKER_ANDROI = 43;
    public static final int OTHER_ANDROID = 49;
    public static final int HERO_FOLLOW_V2 = 59;
    public static final int APEI = 60;
    public static final int AUTO_EDITOR_V35 = 61;
    public static final int UNDER_WATER_COLOR = 62;
    public static final int AL_AUTO_EXPOSURE_FACE = 63;
    public static final int AL_DEFRINGE = 64;
    public static final int AL_AIFLOWV24_EXPORT = 65;
    /**
     * 68 is declared before 67, and 57 and 55 sit at the end after 59 through 65, so 68 is the
     * largest value in use.
     */
    public static final int AL_BEAUTY_FACE = 68;
    public static final int AL_AIFLOW_EXPORT_ANDROID = 67;
    public static final int AL_AIFLOWV22_EXPORT = 57;
    public static final int AL_AIFLOWV2_PREVIEW = 55;
}
