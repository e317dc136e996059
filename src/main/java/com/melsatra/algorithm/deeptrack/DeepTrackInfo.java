/*
 * Defines the plain data holders and integer code groups that configure a deep tracker and carry
 * each frame's result. A DeepTrackerConfig gathers a BasicParam, a TrackAlgoParam, a DebugParam
 * and an optional skeleton config. DeeptrackerCheck must pass before DeepTrackPreviewer runs its
 * native init. DeepTrackResult is a mutable holder handed to the native track call, and printInfo
 * logs part of it. The constant classes (TrackState, TargetId, TrackType, Solution, SmoothType)
 * supply the int values kept in plain int fields, and nothing here checks that a field holds one
 * of them.
 */
package com.melsatra.algorithm.deeptrack;

import android.util.Log;

import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.graphicpath.render.util.Stabilizer;

public final class DeepTrackInfo {

    /**
     * Deeptrack result information
     */
    public final static class DeepTrackResult {
        /**
         * The time fields below are doubles in milliseconds. They are only stored and read back
         * here, so nothing in this class ties them to each other. printInfo logs the first four
         * but not the two cost times.
         */
        private double srcTimeMs;
        private double mediaTimeMs;
        private double repeatSrcTimeMs;
        private double repeatProgressTimeMs;
        private double renderCostTimeMs;
        /**
         * cost time of track algorithm for one frame
         */
        private double algorithmCostTimeMs;

        /**
         * distance, yaw, pitch and fov are plain floats with no range checks, and printInfo logs
         * all four.
         */
        private float distance;
        /**
         * yaw angle
         */
        private float yaw;
        /**
         * pitch angle
         */
        private float pitch;
        /**
         * fov angle
         */
        private float fov;

        /**
         * rect of the target, printInfo expects at least 4 values
         */
        private float[] rect;
        /**
         * index of clip
         */
        private int clipIndex;

        /**
         * TRACKING_***, please find value in TrackState
         */
        private int state;

        /**
         * The frame number is stored as a long and is not part of printInfo's output.
         */
        private long frameNo;

        /**
         * Each quaternion array must have at least four elements for printInfo to log it. Shorter
         * or null arrays send printInfo to its placeholder message.
         */
        private float[] smoothQuat;
        private float[] unsmoothQuat;

        /**
         * These two arrays are kept by reference, and no length rule is applied to them in this
         * class.
         */
        private float[] smoothBottonMiddlePosition;
        private float[] unsmoothBottonMiddlePosition;
        
        /**
         * The six sphere-position arrays are stored as given and are never read by printInfo.
         */
        private float[] smoothSpherePosition;
        private float[] unsmoothSpherePosition;
        private float[] leftTopSpherePosition;
        private float[] leftBottomSpherePosition;
        private float[] rightTopSpherePosition;
        private float[] rightBottomSpherePosition;

        /**
         * Returns the raw int as set, which is expected to be one of the TrackState values.
         */
        public int getState() {
            return state;
        }

        /**
         * Accepts any int, and no check against TrackState is made.
         */
        public void setState(int state) {
            this.state = state;
        }

        public int getClipIndex() {
            return clipIndex;
        }

        /**
         * No bounds are applied, so negative indexes are stored as given.
         */
        public void setClipIndex(int index) {
            this.clipIndex = index;
        }

        public double getSrcTimeMs() {
            return srcTimeMs;
        }

        public double getMediaTimeMs() {
            return mediaTimeMs;
        }

        public double getRepeatSrcTimeMs() {
            return repeatSrcTimeMs;
        }

        public double getRepeatProgressTimeMs() {
            return repeatProgressTimeMs;
        }

        public double getRenderCostTimeMs() {
            return renderCostTimeMs;
        }

        public double getAlgorithmCostTimeMs() {
            return algorithmCostTimeMs;
        }

        public void setMediaTimeMs(double mediaTimeMs) {
            this.mediaTimeMs = mediaTimeMs;
        }

        public void setSrcTimeMs(double srcTimeMs) {
            this.srcTimeMs = srcTimeMs;
        }

        public void setRepeatSrcTimeMs(double repeatSrcTimeMs) {
            this.repeatSrcTimeMs = repeatSrcTimeMs;
        }

        public void setRepeatProgressTimeMs(double repeatProgressTimeMs) {
            this.repeatProgressTimeMs = repeatProgressTimeMs;
        }

        public void setRenderCostTimeMs(double renderCostTimeMs) {
            this.renderCostTimeMs = renderCostTimeMs;
        }

        public void setAlgorithmCostTimeMs(double algorithmCostTimeMs) {
            this.algorithmCostTimeMs = algorithmCostTimeMs;
        }

        public float getFov(){
            return fov;
        }
        public float getDistance(){
            return distance;
        }
        public float getYaw(){
            return yaw;
        }
        public float getPitch(){return pitch;}
        public void setFov(float fov) {
            this.fov = fov;
        }
        public void setDistance(float distance) {
            this.distance = distance;
        }
        public void setYaw(float yaw) {
            this.yaw = yaw;
        }
        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        /**
         * Returns the stored array itself, so edits by the caller change this result.
         */
        public float[] getRect(){
            return rect;
        }

        /**
         * Keeps the caller's array rather than a copy, so later writes to that array show up here.
         */
        public void setRect(float[] rect) {
            this.rect = rect;
        }

        public float[] getSmoothQuat() {return smoothQuat;}

        public void setSmoothQuat(float[] quat) {this.smoothQuat = quat;}

        public float[] getUnsmoothQuat() {return unsmoothQuat;}

        public void setUnsmoothQuat(float[] quat) {this.unsmoothQuat = quat;}

        public long getFrameNo() {
            return frameNo;
        }

        public void setFrameNo(long frameNo) {
            this.frameNo = frameNo;
        }

        public float[] getSmoothBottonMiddlePosition() {
            return smoothBottonMiddlePosition;
        }

        public void setSmoothBottonMiddlePosition(float[] smoothBottonMiddlePosition) {
            this.smoothBottonMiddlePosition = smoothBottonMiddlePosition;
        }

        public float[] getUnsmoothBottonMiddlePosition() {
            return unsmoothBottonMiddlePosition;
        }

        public void setUnsmoothBottonMiddlePosition(float[] unsmoothBottonMiddlePosition) {
            this.unsmoothBottonMiddlePosition = unsmoothBottonMiddlePosition;
        }

        public float[] getSmoothSpherePosition() {
            return smoothSpherePosition;
        }

        public void setSmoothSpherePosition(float[] smoothSpherePosition) {
            this.smoothSpherePosition = smoothSpherePosition;
        }

        public float[] getUnsmoothSpherePosition() {
            return unsmoothSpherePosition;
        }

        public void setUnsmoothSpherePosition(float[] unsmoothSpherePosition) {
            this.unsmoothSpherePosition = unsmoothSpherePosition;
        }

        public float[] getLeftTopSpherePosition() {
            return leftTopSpherePosition;
        }

        public void setLeftTopSpherePosition(float[] leftTopSpherePosition) {
            this.leftTopSpherePosition = leftTopSpherePosition;
        }

        public float[] getLeftBottomSpherePosition() {
            return leftBottomSpherePosition;
        }

        public void setLeftBottomSpherePosition(float[] leftBottomSpherePosition) {
            this.leftBottomSpherePosition = leftBottomSpherePosition;
        }

        public float[] getRightTopSpherePosition() {
            return rightTopSpherePosition;
        }

        public void setRightTopSpherePosition(float[] rightTopSpherePosition) {
            this.rightTopSpherePosition = rightTopSpherePosition;
        }

        public float[] getRightBottomSpherePosition() {
            return rightBottomSpherePosition;
        }

        public void setRightBottomSpherePosition(float[] rightBottomSpherePosition) {
            this.rightBottomSpherePosition = rightBottomSpherePosition;
        }

        /**
         * Logs a one-line summary of the result, or a placeholder line when the needed arrays are
         * missing.
         */
        public void printInfo(){
            // If any of rect, smoothQuat or unsmoothQuat is null or shorter than four, the
            // placeholder is logged instead of indexing out of bounds. For example, a rect of
            // length 3 takes this branch even when both quaternions are complete.
            if(getRect() == null || getSmoothQuat() == null || getUnsmoothQuat() == null || getRect().length < 4 || getSmoothQuat().length<4 || getUnsmoothQuat().length < 4){
                Log.i("arvbmg", "TrackResult not set value!");
            }else {
                // Logs the state, four of the time values, the angles and distance, and elements 0
                // to 3 of rect and of both quaternions. Any elements after index 3 are left out.
                Log.i("arvbmg", "[Janedoe]deeptrack [state: "+ getState() + "]srcTimeMs " + getSrcTimeMs() +"]mediaTimeMs" + getMediaTimeMs()+"]repeatSrcTimeMs" + getRepeatSrcTimeMs()+"]repeatProgressTimeMs" + getRepeatProgressTimeMs() +"]distance" + getDistance() +"]yaw" + getYaw() + "]pitch" + getPitch() +"]fov " + getFov() + "]rect ("  + getRect()[0] + "," + getRect()[1]+","+ getRect()[2] + "," + getRect()[3] +" smoothQuat (" + getSmoothQuat()[0] + ","+getSmoothQuat()[1]+","+getSmoothQuat()[2]+","+ getSmoothQuat()[3] + ") unsmoothQuat (" + getUnsmoothQuat()[0] + ","+getUnsmoothQuat()[1]+","+getUnsmoothQuat()[2]+","+ getUnsmoothQuat()[3]+ ")");
            }
        }


        // tracking state values
        public final static class TrackState {
            /**
             * UnDo is -1 and the other states run from 1 to 7, so no state uses 0.
             */
            public static final int TRACKING_UnDo = -1;
            public static final int TRACKING_Init = 1;
            public static final int TRACKING_Success = 2;
            public static final int TRACKING_Recovering = 3;
            public static final int TRACKING_Finish = 4;
            public static final int TRACKING_Failed = 5;
            public static final int TRACKING_Stop = 6;
            public static final int TRACKING_ReachEnd = 7;
        }

    }

    /**
     * Used to set ROI detect config
     */
    public final static class RoiDetectConfig {
        /**
         * default value 0
         */
        public int detectType = 0;

        /**
         * width of image used by detector
         * default width 300
         */
        public int detectWidth = 300;

        /**
         * height of image used by detector
         * default height 300
         */
        public int detectHeight = 300;

        /**
         * detectorPath and ballDetectorPath have no default and stay null until set.
         */
        public String detectorPath;

        public String ballDetectorPath;

        private float[] dstRect;

    }

    /**
     * Used to set debug and log config
     */
    public final static class DebugParam {
        /**
         * default value is false
         */
        public boolean enableSaveDebug = false;

        /**
         * Both debug flags default to false. DeeptrackerCheck only requires that the DebugParam
         * object exists and never reads its fields.
         */
        public boolean enableLogDebug = false;

        /**
         * Defaults to null, which the config check does not reject.
         */
        public String debugRootDir = null;
    }

    /**
     * DeeptrackerCheck requires this object when trackType is PREVIEWER_FLAT, but it does not
     * inspect the fields, which default to 0 and false.
     */
    public final static class FlatVideoParam {
        public FlatVideoParam (){}

        public int sourceVideoWidth = 0;
        public int sourceVideoHeight = 0;
        public boolean singleFishEyeVideo = false;
        public boolean usingBackgroundBlur = false;
    }

    /**
     * Fields without an initializer start at 0. Only idealROIRatio (0.5) and smoothCeof (1000)
     * have non-zero defaults, and no min/max ordering is enforced here.
     */
    public final static class FovControllerParam {
        public FovControllerParam(){}

        public float currentDistance;
        public float currentFov;
        public float maxFov;
        public float minFov;
        public float idealROIRatio = 0.5f;
        public float smoothCeof = 1000.0f;
    }

    /**
     * DeeptrackerCheck requires this object when trackType is PREVIEWER_PANO, but it never looks
     * at its fields.
     */
    public final static class PanoVideoParam {
        public PanoVideoParam() {
        }

        /**
         * Defaults to false because it has no initializer.
         */
        public boolean disableDynamicTrackFov;

        /**
         * Starts null, and the config check does not require it.
         */
        public FovControllerParam fovControllerParam;

        /**
         * smooth type of return result, one of SmoothType
         * default is 3
         */
        public int smoothType = SmoothType.HIGH;

        /**
         * size and fov of head ratio adjust
         * default is false
         */
        public boolean optimiseHeadPos = false;

        /**
         * ratio of size of head
         * default is 0.15
         */
        public float optimiseHeadPosRatio = 0.15f;

        /**
         * Starts null, and no check in this class requires it.
         */
        public BaseCameraController baseCameraController;
    }

    /**
     * Basic parameters to init tracking
     */
    public final static class BasicParam {
        /**
         * one of TargetId, default -1
         */
        public int targetId = TargetId.DEFAULT;
        /**
         * background screen width
         */
        public int playerViewWidth = 0;
        /**
         * background screen height
         */
        public int playerViewHeight = 0;
        /**
         * videoAsset and stabilizer default to null and are not validated by DeeptrackerCheck.
         */
        public VideoAsset videoAsset = null;
        public Stabilizer stabilizer = null;
        /**
         * The check requires only the one of these two params that matches trackType, so the other
         * may stay null.
         */
        public PanoVideoParam panoVideoParam = null;
        public FlatVideoParam flatVideoParam = null;
        public SingleTargetRect targetRect;
        /**
         * Defaults to "person", independent of targetId.
         */
        public String detectName = "person";

        /**
         * DEFAULT and UNKNOWN share the value -1, so code cannot tell them apart by value. The ids
         * are not listed in numeric order: DOG is 2 and BALL is 3.
         */
        public static final class TargetId {
            public static final int PERSON = 0;
            public static final int CAR = 1;
            public static final int BALL = 3;
            public static final int DOG = 2;
            public static final int OTHERS = 100;
            public static final int DEFAULT = -1;

            public static final int PERSON_OR_HEAD = 4;

            public static final int UNKNOWN = -1;
        }

        /**
         * The initial target box as four doubles, whose sizes must be positive for
         * DeeptrackerCheck to pass.
         */
        public static final class SingleTargetRect {
            /**
             * coordinate x
             */
            public double x;
            /**
             * coordinate y
             */
            public double y;
            /**
             * width of initial rect
             */
            public double width;

            /**
             * height of initial rect
             */
            public double height;

            /**
             * rate of coincidence
             */
            public double conincideRate = 0.8999999761581421;

            /**
             * Returns true only when width and height are both above zero, and x and y are never
             * checked. For example, width 120 with height 0 returns false.
             */
            public boolean CheckSize() {
                if (width <= 0 || height <= 0) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Track algorithm params, for example model/cfg directory path
     */
    public final static class TrackAlgoParam {
        /**
         * tracker solution, one of Solution
         */
        public int trackSolution;

        /**
         * width of image used by tracker
         */
        public int offscreenWidth = 300;

        /**
         * height of image used by tracker
         */
        public int offscreenHeight = 300;

        /**
         * A null or empty modelRootDir or cfgJsonPath only causes an error log in DeeptrackerCheck
         * and does not fail it.
         */
        public String modelRootDir;
        public String cfgJsonPath;
    }

    /**
     * Main param of deeptrack
     */
    public final static class DeepTrackerConfig {
        /**
         * one of TrackType, default is 0 (PREVIEWER_PANO)
         */
        public int trackType = TrackType.PREVIEWER_PANO;
        /**
         * All three params start null, and DeeptrackerCheck fails while any one of them is still
         * null.
         */
        public BasicParam basicParam = null;
        public TrackAlgoParam algoParam = null;
        public DebugParam debugParam = null;
        /**
         * Optional here, since DeeptrackerCheck never reads skeletonConfig.
         */
        public DeepTrackerSkeletonConfig skeletonConfig = null;

        /**
         * @return True means check passed, otherwise configuration state error
         */
        public boolean DeeptrackerCheck() {

            // Each check logs and returns false at the first failure. This null test comes first
            // so the later checks can dereference basicParam and algoParam.
            if (basicParam == null || algoParam == null || debugParam == null) {
                Log.e("arvbmg", "[Deeptrack Check] basicParam|algoParam|debugParam null");
                return false;
            }

            // Only the two previewer track types require a matching video param, so OFFSCREEN_PANO
            // and OFFSCREEN_FLAT pass without either.
            if (trackType == TrackType.PREVIEWER_PANO) {
                if (basicParam.panoVideoParam == null) {
                    Log.e("arvbmg", "[Deeptrack Check] pano but pano param null");
                    return false;
                }
            }

            if (trackType == TrackType.PREVIEWER_FLAT) {
                if (basicParam.flatVideoParam == null) {
                    Log.e("arvbmg", "[Deeptrack Check] flat but flat param null");
                    return false;
                }
            }

            // Both sizes must be positive, so the 300 by 300 defaults pass and a zero or negative
            // value fails.
            if (algoParam.offscreenHeight <= 0 || algoParam.offscreenWidth <= 0) {
                Log.e("arvbmg", "[Deeptrack Check] offscreenH/W error, please set right value");
                return false;
            }

            // only logged, the check still passes
            if (algoParam.cfgJsonPath == null || algoParam.cfgJsonPath.isEmpty()
                    || algoParam.modelRootDir == null || algoParam.modelRootDir.isEmpty())
                Log.e("arvbmg", "[Deeptrack Check] cfg/model dir empty");

            // targetRect has no default, so an unset rect fails the check like a bad size.
            if (basicParam.targetRect == null || basicParam.targetRect.CheckSize() == false) {
                Log.e("arvbmg", "[Deeptrack Check] targetRect checksize err!!");
                return false;
            }

            // Reached only when every hard check passes, though the path warning above may already
            // have been logged.
            return true;
        }
    }

    /**
     * DeeptrackerCheck distinguishes only the first two values.
     */
    public final static class TrackType {
        public static final int PREVIEWER_PANO = 0;
        public static final int PREVIEWER_FLAT = 1;
        public static final int OFFSCREEN_PANO = 2;
        public static final int OFFSCREEN_FLAT = 3;
    }

    /**
     * Track solution ids
     */
    public final static class Solution {
        /**
         * Ids stored in TrackAlgoParam.trackSolution. No id from 23 to 28 is defined here.
         */
        public static final int STAPLE_LT_BASIC = 1;
        public static final int SIAMRPN_LT_BASIC = 2;
        public static final int STAPLE_LT_PERSON = 3;
        public static final int DETECT_LT_PERSON = 4;
        public static final int STAPLE_ST_BASIC = 5;
        public static final int SIAMRPN_ST_BASIC = 6;
        public static final int SIAMRPN_BALL_BASIC = 7;
        public static final int SIAMRPN_HEAD_BASIC = 8;
        public static final int POINT_TRACKER = 9;
        public static final int STAPLE_AMBA_AE_TRACKER = 10;
        public static final int UAV_STAPLE_LT_PERSON = 11;
        public static final int STAPLE_LT_FACE = 12;
        public static final int DETECT_LT_SHOULDER = 13;
        public static final int LIGHT_LT_BASIC = 14;


        /**
        * fmg solution
        */
        public static final int FMG_LT_PERSON = 15;
        public static final int FMG_LT_TEST = 16;
        public static final int LIGHT_LT_MB = 17;
        public static final int FMG_LT_HEAD = 18;
        public static final int DETECT_LT_PET = 19;
        public static final int FMG_LT_FACE = 20;
        public static final int FMG_LT_STATIC = 21;

        public static final int UAV_DeepTracker_LT_PERSON = 22;

        /**
         * panorama
         */
        public static final int PANO_LT_PERSON = 29;
    }

    /**
     * Smooth type config, used for track/view result
     */
    public final static class SmoothType {

        /**
         * PanoVideoParam.smoothType uses HIGH (3) as its default.
         */
        public static final int OFF = -1;

        public static final int AUTO = 0;

        public static final int LOWEST = 1;

        public static final int MIDDLE = 2;

        public static final int HIGH = 3;

        public static final int SUPER_HIGH = 4;
    }

    /**
     * Passed to RegisterSkeletonListener and also held in DeepTrackerConfig.skeletonConfig, where
     * it is not validated.
     */
    public final static class DeepTrackerSkeletonConfig {

        /**
         * The two path fields and detectName have no default and stay null until set.
         */
        public String skeletonCachePath;

        /**
         * skeletonDetectorPath : fmg model path
         */
        public String skeletonDetectorPath;
        public String detectName;


        /**
         * width of screenshot used by skeleton tracker
         * default 300
         */
        public int offscreenWidth = 300;

        /**
         * height of screenshot used by skeleton tracker
         * default 300
         */
        public int offscreenHeight = 300;

        /**
         * Defaults to false.
         */
        public boolean saveDebugIamge = false;

    }

}
