/*
 * Camera error codes gathered as static int constants in a nested class. OK is 0 and ERROR is a
 * catch-all -9999. The remaining codes lie between -14161 and -14184 and name reasons recording
 * stopped on the camera, some of them before capture began. Their declaration order does not
 * follow their numeric order.
 */
package com.melsatra.insta360.basecamera.util;

/**
 * 相机常量类
 */
public class CameraConstants {

    /**
     * Codes are plain ints, not an enum, so they can be compared directly with return codes;
     * FileListCollector, for instance, treats a return code of 0 as success, the same value as OK.
     */
    public static class ErrorCode {

        /**
         * 成功
         */
        public static final int OK = 0;

        /**
         * 未知错误
         */
        public static final int ERROR = -9999;

        /**
         * @discussion 表示因相机内部原因停录 -14161
         */
        public static final int CAMERA_INNER_STOP_LOW_BATTERY = -14161;
        /**
         * @discussion 表示因相机外部原因停录 -14162
         */
        public static final int CAMERA_INNER_STOP_RECORD = -14162;
        /**
         * @discussion 表示因相机内部原因停录 -14163
         */
        public static final int CAMERA_INNER_STOP_STORAGE_FULL = -14163;
        /**
         * @discussion 表示因相机内部原因停录 -14164
         */
        public static final int CAMERA_INNER_STOP_OTHER_SITUATION = -14164;
        /**
         * @discussion 表示因相机内部原因停录 -14165
         */
        public static final int CAMERA_INNER_STOP_OVER_FILE_NUMBER_LIMIT = -14165;
        /**
         * @discussion 表示因相机内部原因停录 -14166
         */
        public static final int CAMERA_INNER_STOP_LOW_CARD_SPEED = -14166;
        /**
         * @discussion 表示因相机内部原因停录 -14167
         */
        public static final int CAMERA_INNER_STOP_MUXER_STREAM_ERROR = -14167;
        /**
         * @discussion 表示因相机内部原因停录 -14168
         */
        public static final int CAMERA_INNER_STOP_DROP_FRAMES = -14168;
        /**
         * @discussion 表示因相机内部原因停录 -14180
         */
        public static final int CAMERA_INNER_STOP_STORAGEFRGMT = -14180;

        /**
         * @discussion 表示因相机内部原因停录 -14181
         */
        public static final int CAMERA_INNER_STOP_HIGH_TEMP = -14181;

        /**
         * @discussion 表示拍摄开始前相机已经过热停录 -14184
         */
        public static final int CAMERA_INNER_STOP_HIGH_TEMP_START = -14184;

        /**
         * @discussion 表示拍摄开始前相机低电量停录 -14182
         */
        public static final int CAMERA_INNER_STOP_LOW_POWER_START = -14182;
        /**
         * @discussion 表示拍摄开始前相机容量不足停录 -14183
         */
        public static final int CAMERA_INNER_STOP_STORAGE_RUNOUT_START = -14183;

    }
}
