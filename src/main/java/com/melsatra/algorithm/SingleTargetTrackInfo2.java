/*
 * Groups the settings for single-target tracking into plain mutable holders with public fields and
 * no logic, plus tables of int codes for target kinds, tracking solutions and smoothing levels.
 * DeepTrackConfiguration is the top-level bundle: it holds one instance each of the basic, video,
 * field-of-view, ROI-detection and algorithm holders, along with a camera controller. Callers fill
 * in the parts they need and pass the bundle on. Nested holders are never created automatically,
 * so every reference field stays null until assigned, and numeric fields keep the defaults shown.
 */
package com.melsatra.algorithm;

import com.melsatra.graphicpath.render.base.BaseCameraController;

public final class SingleTargetTrackInfo2 {

    /**
     * Nothing here checks which sub-parameters are present, so a consumer sees null for any holder
     * the caller never assigned, including those without an explicit null initialiser.
     */
    public static final class DeepTrackConfiguration {
        /**
         * 基础参数
         */
        public BasicParam    basicParam;
        /**
         * 运动相机视频参数
         */
        public NormalVideoParam normalVideoParam    = null;
        /**
         * 视角控制参数
         */
        public FovControllerParam fovControllerParam;
        /**
         * 视野控制器
         */
        public BaseCameraController baseCameraController;
        /**
         * roi区域检测模块参数
         */
        public RoiDetectConfig roiDetectConfig = null;
        /**
         * 算法参数
         */
        public TrackAlgoParam algoParam;

        /**
         * 是否使用实时渲染跟踪外围包的人
         */
        public boolean newPersonTrack  = false;
    }


    /**
     * With nothing set, targetId is DEFAULT, meaning the rectangle holds a head, and the player
     * view is 0 by 0 until the caller supplies the real size.
     */
    public static final class BasicParam {
        /**
         * 跟踪目标的id
         * 目前{@link TargetId#DEFAULT}表示所传递的矩形框中包含的是头，在算法内部会做一些优化扩展到身体，便于跟踪
         */
        public int targetId = BasicParam.TargetId.DEFAULT;
        /**
         * 播放的view宽度
         */
        public int playerViewWidth  = 0;
        /**
         * 播放的view高度
         */
        public int playerViewHeight = 0;
        /**
         * 初始化目标位置，有的情况会传头的位置，会进行一些优化，自动校正到目标体位置
         * 有的时候会从ui中点框，会点到目标头的位置，需要自动调整到目标体
         * 一般人：需要做调整，true；宠物：不用做调整，false；
         *       不好确定是戴头盔的人，还是测到的其他东西：不做调整，
         *       若测到的是其他东西，会直接跟踪画面右边缘东西，移动ROI区域
         */
        public boolean        optimiseHeadPos           = false;
        /**
         * Works with optimiseHeadPos, which defaults to false, so this ratio is set but not
         * switched on by default.
         */
        public float          optimiseHeadPosRatio      = 0.15f; //头的位置补出脖子，差不多

        /* ------------------------ 跟踪算法的一些配置参数, 做高级用户进行调参  若无必要就保持默认值即可 ------------------------ */
        /**
         * 跟踪算法对目标矩形框的切边bug做margin调整
         */
        public SingleTargetRect targetRect                  = null;

        /**
         * debug调参选项（会打印一些log和生成一些图片数据
         */
        public boolean enableDebug = false;
        /**
         * Left null unless the caller sets it alongside enableDebug.
         */
        public String  debugRootDir = null;

        /**
         * Optional box with position and size as doubles and no stated unit or coordinate frame;
         * the enclosing targetRect field starts null.
         */
        public static final class SingleTargetRect {
            public double x;
            public double y;
            public double width;
            public double height;
            public double conincideRate = 0.9f;
        }

        /**跟踪目标的id 包括但不限于以下几个*/
        public static final class TargetId {
            /**
             * DEFAULT and UNKNOWN share the value -1, so comparing a targetId of -1 against either
             * constant matches both.
             */
            public static final int DEFAULT = -1;//表示传入的矩形是头
            public static final int UNKNOWN = -1;            // 未知的

            public static final int PERSON = 0;            // 人
            public static final int CAR = 1;            // 汽车
            public static final int DOG = 2;            // 狗
            public static final int BALL = 3;            // 球
            public static final int PERSON_OR_HEAD = 4;   // 人或者头

            public static final int OTHERS = 100;          // 其他
        }
    }


    /**
     * Both frame sizes start at 0, and the two flags choose the fisheye and cropping variants,
     * with both off by default.
     */
    public static final class NormalVideoParam {
        /**
         * 渲染视频源的缓存帧宽度（有可能原始视频已经做过crop处理）
         */
        public int     sourceVideoWidth  = 0;
        /**
         * 渲染视频源的缓存帧高度
         */
        public int     sourceVideoHeight = 0;
        /**
         * 是否是单鱼眼视频（透镜素组裁剪视频）
         */
        public boolean singleFishEyeVideo  = false;
        /**
         * 是否使用background_blur做裁剪 true : background_blur false : ImageStich
         */
        public boolean usingBackgroundBlur = false;
    }


    /**
     * currentFov, maxFov, minFov and currentDistance have no initialiser and so start at 0, while
     * the tuning fields below carry their own defaults.
     */
    public static final class FovControllerParam {
        /**
         * 当前的fov
         */
        public float currentFov;
        /**
         * 每次调整的最大角度（角度制0~90）
         */
        public float maxFov;

        /**
         * 每次调整的最小角度
         */
        public float minFov;

        /**
         * 当前的物体距离相机的距离(单位m)（非球面就是用ray marching计算出来的距离
         * 这是一个输入的值(初始是给一个固定值，每一帧会更新这个值)
         * <p>
         * 球面相机的idxy不支持
         */
        public float currentDistance;

        /**
         * 理想的ROI区域应该占总图片比例，目前建议是 0.5
         * 值的选取受 searchWidth在图片占比和TrackAlgoParam#trackSolution的情况共同影响
         * searchWidth越大，理想值应该越小--》给ROI区域一些预留空间
         * SiamRpn算法最好选择0.5以下，0.3可能会更好
         */
        public float idealROIRatio     = 0.5f;

        /**
         * 控制过渡速度的平滑系数，越小调整的越快
         * 一般1000左右合适
         */
        public float smoothCeof        = 1000.0f;

        /**
         * PrimaryCameraController是否动画调整Fov
         * false：正常跟踪（推荐）
         * true：用于调试动画效果用
         */
        public boolean updateFov       = true;
    }


    /**
     * modelRootDir and cfgJsonPath start null, and the offscreen image defaults to 300 by 300.
     */
    public static final class TrackAlgoParam {

        /**
         * Left unset, this stays 0, which matches none of the codes in Solution; those run from 1
         * to 22.
         */
        public int    trackSolution  ;
        /**
         * 跟踪算法的模型文件存储路径
         */
        public String modelRootDir   ;
        /**
         * 跟踪算法的配置json文件路径
         */
        public String cfgJsonPath    ;

        /**
         * 离屏渲染的图片宽度（理应是小于video宽高
         * 目前默认300x300
         * !!!之前 160*160 也可以，但是 <b>SiamRpnTracker</b> 算法效果不好 !!!
         */
        public int offscreenWidth  = 300;
        /**
         * 离屏渲染的图片高度
         * 目前默认300x300
         * !!!之前 160*160 也可以，但是 <b>SiamRpnTracker</b> 算法效果不好 !!!
         */
        public int offscreenHeight = 300;

        /**
         * 平滑等级，取值见{@link SMOOTH_TYPE}
         */
        public int smoothType = SMOOTH_TYPE.HIGH;
    }


    /**
     * Codes run from 1 to 22 with no gaps and none equal to 0. The trailing notes tie some of them
     * to a required targetId or optimiseHeadPos setting.
     */
    public static final class Solution {
        public static final int STAPLE_LT_BASIC           = 1;  // BasicParam.targetId == TargetId.PERSON
        public static final int SIAMRPN_LT_BASIC          = 2;
        public static final int STAPLE_LT_PERSON          = 3;  //used:detect  BasicParam.targetId == TargetId.PERSON
        public static final int DETECT_LT_PERSON          = 4;  // used:detect  BasicParam.targetId == TargetId.PERSON
        public static final int STAPLE_ST_BASIC           = 5;
        public static final int SIAMRPN_ST_BASIC          = 6;
        public static final int SIAMRPN_BALL_BASIC        = 7;
        public static final int SIAMRPN_HEAD_BASIC        = 8;
        public static final int POINT_TRACKER             = 9;
        public static final int STAPLE_AMBA_AE_TRACKER    = 10; //使用 ObjDetectTrackerAmba
        public static final int UAV_STAPLE_LT_PERSON      = 11; //用于 uav，used:detect  BasicParam.targetId == TargetId.PERSON
        public static final int STAPLE_LT_FACE            = 12;
        public static final int DETECT_LT_SHOULDER        = 13; //用于检测+跟踪 BasicParam.optimiseHeadPos需要true
        public static final int LIGHT_LT_BASIC            = 14; //properties: transform-color-format=0（RGBA）
        public static final int FMG_LT_PERSON             = 15; //只负责检测和选target，判断target状态，切换stitch视角用，only detect BasicParam.targetId == TargetId.PERSON
        public static final int FMG_LT_TEST               = 16; //continue test only
        public static final int LIGHT_LT_MB               = 17;
        public static final int FMG_LT_HEAD               = 18;
        public static final int DETECT_LT_PET             = 19;
        public static final int FMG_LT_FACE               = 20;
        public static final int FMG_LT_STATIC             = 21;
        public static final int UAV_DeepTracker_LT_PERSON = 22;
    }

    /**
     * Detector paths start null, and the detection image defaults to 300 by 300, the same as the
     * default offscreen size in TrackAlgoParam.
     */
    public static final class RoiDetectConfig {
        /**
         * ROI区域检测种类（隐藏参数）
         */
        public  int    detectType  = 0;
        /**
         * ROI区域检测模型路径
         */
        public String detectorPath;
        /**
         * ROI区域检测球模型路径
         */
        public String ballDetectorPath;
        /**
         * ROI区域检测图片宽
         */
        public int    detectWidth  = 300;
        /**
         * ROI区域检测图片高
         */
        public int    detectHeight = 300;
        private float[] dstRect;
    }


    /**
     * Levels run from OFF at -1 up to SUPER_HIGH at 4; TrackAlgoParam.smoothType starts at HIGH,
     * which is 3.
     */
    public static final class SMOOTH_TYPE {
        public static final int OFF       = -1;
        public static final int AUTO      = 0;  //auto, max 20
        public static final int LOWEST    = 1;  //lowest, max 10
        public static final int MIDDLE    = 2;  //max 20
        public static final int HIGH      = 3;  //high,max 25
        public static final int SUPER_HIGH = 4; //super high, max 30
    }
}
