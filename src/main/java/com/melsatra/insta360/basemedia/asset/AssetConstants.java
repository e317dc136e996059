/*
 * Groups the enums that describe captured media: capture mode, lens offset conversion state, and
 * whether HDR, PureShot and slow motion were applied in or out of camera. SubMediaType and
 * OffsetConvertState each carry an integer code. fromValue turns that code back into a constant
 * and getValue returns it, so stored codes and enum constants convert both ways. The other three
 * enums carry no integer code.
 */
package com.melsatra.insta360.basemedia.asset;

/**
 * 资源常量定义
 */
public interface AssetConstants {

    /**
     * Capture modes, each tied to a fixed integer code; no constant has code 25 or 26, so the
     * codes jump from VIDEO_VIRTUAL_GIMBAL (24) to VIDEO_IEV (27).
     */
    enum SubMediaType {

        /**
         * 正常（普通）录像. [0]
         */
        VIDEO_NORMAL(0),

        /**
         * 子弹时间录像. [1]
         */
        VIDEO_BULLETTIME(1),

        /**
         * 延时录像（抽帧）. [2]
         */
        VIDEO_TIMELAPSE(2),

        /**
         * 普通照片单拍. [3]
         */
        PHOTO_NORMAL(3),

        /**
         * hdr照片. [4]
         */
        PHOTO_HDR(4),

        /**
         * 间隔拍摄照片. [5]
         */
        PHOTO_INTERVALSHOOTING(5),

        /**
         * hdr录像. [6]
         */
        VIDEO_HDR(6),

        /**
         * 连拍. [7]
         */
        PHOTO_BURST(7),

        /**
         * 延时摄影视频（拼合）. [8]
         */
        VIDEO_STATIC_TIMELAPSE(8),

        /**
         * 延时摄影. [9]
         */
        VIDEO_TIMESHIFT(9),

        /**
         * 暗光模式. [10]
         */
        PHOTO_AEB_NIGHT_MODE(10),

        /**
         * 超级录像. [11]
         */
        VIDEO_SUPER_RECORD(11),

        /**
         * 循环录像. [12]
         */
        VIDEO_LOOPER_RECORD(12),

        /**
         * 星迹延时. [13]
         */
        PHOTO_STARLAPSE(13),

        /**
         * 全景. [14]
         */
        PHOTO_PANO_MODE(14),

        /**
         * fpv录像 [15]
         */
        VIDEO_FPV(15),

        /**
         * 摄影机 [16]
         */
        VIDEO_MOVIE(16),

        /**
         * 慢动作 [17]
         */
        VIDEO_SLOWMOTION(17),

        /**
         * 自拍录像 [18]
         */
        VIDEO_SELFIE(18),

        /**
         * PURESHOT PLUS mode [19]
         */
        PURE_SHOT_PLUS(19),

        /**
         * Pure video [20]
         */
        VIDEO_PURE(20),

        /**
         * 星迹延时 video [21]
         */
        VIDEO_STARLAPSE(21),

        /**
         * 星轨 [22]
         */
        PHOTO_STAR_TRAILS(22),

        /**
         * 驾驶记录仪录像 [23]
         */
        VIDEO_DRIVING_RECORD(23),

        /**
         * 虚拟云台 [24]
         */
        VIDEO_VIRTUAL_GIMBAL(24),

        /**
         * IEV 录像 [27]
         */
        VIDEO_IEV(27);

        /**
         * Integer code set once by the constructor; getValue returns it and fromValue matches on
         * it. It differs from ordinal(): VIDEO_IEV has ordinal 25 but code 27.
         */
        private final int value;

        SubMediaType(int type) {
            this.value = type;
        }

        /**
         * Maps a code to its constant through an explicit switch, so gaps and out-of-range codes
         * do not throw. For example, fromValue(27) returns VIDEO_IEV, while fromValue(25) and
         * fromValue(-1) fall through to the end.
         */
        public static SubMediaType fromValue(int value) {
            switch (value) {
                case 0: return VIDEO_NORMAL;
                case 1: return VIDEO_BULLETTIME;
                case 2: return VIDEO_TIMELAPSE;
                case 3: return PHOTO_NORMAL;
                case 4: return PHOTO_HDR;
                case 5: return PHOTO_INTERVALSHOOTING;
                case 6: return VIDEO_HDR;
                case 7: return PHOTO_BURST;
                case 8: return VIDEO_STATIC_TIMELAPSE;
                case 9: return VIDEO_TIMESHIFT;
                case 10: return PHOTO_AEB_NIGHT_MODE;
                case 11: return VIDEO_SUPER_RECORD;
                case 12: return VIDEO_LOOPER_RECORD;
                case 13: return PHOTO_STARLAPSE;
                case 14: return PHOTO_PANO_MODE;
                case 15: return VIDEO_FPV;
                case 16: return VIDEO_MOVIE;
                case 17: return VIDEO_SLOWMOTION;
                case 18: return VIDEO_SELFIE;
                case 19: return PURE_SHOT_PLUS;
                case 20: return VIDEO_PURE;
                case 21: return VIDEO_STARLAPSE;
                case 22: return PHOTO_STAR_TRAILS;
                case 23: return VIDEO_DRIVING_RECORD;
                case 24: return VIDEO_VIRTUAL_GIMBAL;
                case 27: return VIDEO_IEV;

            }
            // Unknown codes yield null, so callers must check the result before using it.
            return null;
        }

        /**
         * Returns the code to write back out; fromValue(getValue()) gives back the same constant
         * for every SubMediaType.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * 镜头偏移量转换状态
     */
    enum OffsetConvertState {

        /**
         * 防水
         */
        WaterProof(0),

        /**
         * 水下潜水
         */
        DivingWater(1),

        /**
         * 空气潜水
         */
        DivingAir(2),

        /**
         * 优化拼接
         */
        StitchOptimization(3);

        /**
         * Numeric code of the state; here it equals the ordinal, since the codes run 0 to 3 in
         * declaration order.
         */
        private final int value;

        OffsetConvertState(int type) {
            this.value = type;
        }

        /**
         * Maps codes 0 to 3 back to their state; any other value falls through to null.
         */
        public static OffsetConvertState fromValue(int value) {

            switch (value) {
                case 0: return WaterProof;
                case 1: return DivingWater;
                case 2: return DivingAir;
                case 3: return StitchOptimization;
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * hdr 来源
     */
    enum HDRType {

        /**
         * 外部hdr
         */
        HDR_EXTERNAL,

        /**
         * 内部hdr
         */
        HDR_INNER,

        /**
         * 非hdr模式
         */
        NO_HDR
    }

    /**
     * pureshot 类型
     */
    enum PureShotType {

        /**
         * pureshot的级外
         */
        PURESHOT_EXTERNAL,

        /**
         * pureshot的级内
         */
        PURESHOT_INNER,

        /**
         * 不是pureshot
         */
        NO_PURESHOT,
    }

    /**
     * 慢动作类型
     */
    enum SlowMotionType {

        /**
         * 级内生成
         */
        IN_CAMERA,

        /**
         * 级外生成
         */
        IN_APP,

        /**
         * 非慢动作
         */
        NONE,
    }

}
