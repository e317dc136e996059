/*
 * Wraps a native camera-framing engine behind a Java handle. The constructor builds the native
 * object from a SnapConfig, stores the callback and then registers for callbacks. Callers switch
 * modes, feed joystick speeds, change previewer, recording and aspect states, and poll
 * syncGetCameraInfo with per-frame timestamps to get a ModelState. Each method taking an enum
 * sends that enum's integer code to a native method. getCurrentSnapMode and the private forwarders
 * go the other way, turning integer codes back into SnapMode values before returning them or
 * handing them to the stored SnapCallback.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.TrackerSequence;
import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

import java.util.List;
import java.util.Map;

public class Snap extends BMGNativeObjectRef {

    /**
     * Unlike SnapMode and SnapVideoAspectRatio, this enum has no lookup from an integer code back
     * to a constant.
     */
    public enum SnapTransfromAnimationFunction {
        SNAP_TRANSFROM_ANIMATION_FUNCTION_LINEAR(0),
        SNAP_TRANSFROM_ANIMATION_FUNCTION_SLIPIN_SLIPOUT(1),
        SNAP_TRANSFROM_ANIMATION_FUNCTION_SLIPIN_FADEOUT(2),
        SNAP_TRANSFROM_ANIMATION_FUNCTION_FADEIN_FADEOUT(3),
        SNAP_TRANSFROM_ANIMATION_FUNCTION_FADEIN_SLIPOUT(4);

        private Integer value;

        SnapTransfromAnimationFunction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The mode number comes from the native object and goes through SnapMode.fromValue, so a
     * number outside 0 to 8 raises IllegalArgumentException instead of returning null.
     */
    public SnapMode getCurrentSnapMode() {
        return SnapMode.fromValue(nativeGetCurrentSnapMode());
    }
    /**
     * Codes are 0, 1, 2 and 4, with 3 unassigned, so formValue(3) throws while formValue(4)
     * returns SNAP_VIDEO_ASPECT_RATIO_235_100.
     */
    public enum  SnapVideoAspectRatio {
        SNAP_VIDEO_ASPECT_RATIO_1_1(0),
        SNAP_VIDEO_ASPECT_RATIO_9_16(1),
        SNAP_VIDEO_ASPECT_RATIO_16_9(2),
        SNAP_VIDEO_ASPECT_RATIO_235_100(4);
        private final Integer value;
        SnapVideoAspectRatio(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Linear scan of values() that returns the first constant whose code matches and throws
         * IllegalArgumentException when none does, never null.
         */
        public static SnapVideoAspectRatio formValue(int value) {
            for (SnapVideoAspectRatio mode : values()) {
                if (mode.getValue() == value) {
                    return mode;
                }
            }
            throw new IllegalArgumentException("Invalid value: " + value);
        }
    }

    /**
     * Codes run 0 through 8 in declaration order with no gaps, so fromValue(6) yields
     * SNAP_MODE_SURROUND_180_RIGHT and fromValue(9) throws.
     */
    public enum SnapMode {
        SNAP_MODE_HEAD_TRACKER_PLUS_GESTURE(0),//跟踪+手势
        SNAP_MODE_FORWARD_DIRECTION(1),//前进方向
        SNAP_MODE_HERO_FOLLOW(2),//Hero4中定义的Hero跟随模式
        SNAP_MODE_PANORAMIC_VIEW(3),//Hero4中定义的星球跟踪
        SNAP_MODE_JOY_STICK(4),//摇杆模式
        SNAP_MODE_DEEP_TRACKER(5),//正在计算镜头应该的位置(删除该模式)
        SNAP_MODE_SURROUND_180_RIGHT(6),//正在拉伸右半球
        SNAP_MODE_SURROUND_180_LEFT(7),//正在拉伸左半球
        SNAP_MODE_ASTEROID_ROTATE(8);//正在螺旋

        private Integer value;
        SnapMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
        /**
         * Same scan as SnapVideoAspectRatio.formValue; getCurrentSnapMode and every mode forwarder
         * below depend on it, so an unknown code from native code surfaces here as
         * IllegalArgumentException.
         */
        public static SnapMode fromValue(int value) {
            for (SnapMode mode : values()) {
                if (mode.getValue() == value) {
                    return mode;
                }
            }
            throw new IllegalArgumentException("Invalid value: " + value);
        }
    }

    /**
     * The integer codes are what SnapChangeRecordingState sends to native code.
     */
    public enum SnapRecordingState {
        SNAP_RECORDING_STATE_RECORDING(0),
        SNAP_RECORDING_STATE_PREVIEWER(1);

        private Integer value;

        SnapRecordingState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The integer codes are what SnapChangePreviewerState sends to native code.
     */
    public enum SnapPreviewerState{
        SNAP_PREVIEWER_STATE_PAUSE(0),
        SNAP_PREVIEWER_STATE_PLAY(1);
        private Integer value;

        SnapPreviewerState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * Filled in field by field by the caller and handed whole to nativeSnapCreate when a Snap is
     * built. Getters exist only for the two animation functions and the aspect ratio. Both
     * sequence lists must be non-null, because the Snap constructor calls lastIndexOf on them.
     */
    public static  class SnapConfig {
        public SnapTransfromAnimationFunction snapTransfromAnimationFunction;
        public SnapTransfromAnimationFunction snapAnimationSectionFunction;
        public double snapTransformAnimationFunctionTimeMs;//切换动画时间 ms

        public FovInterpCurve.FovInterpCurveConfig fovInterpCurveConfig;//FOV平滑函数
        public HeadTracker headTracker;//摇头机
        public List<TrackerSequence> forward_direction_sequences;//前进模式录制仓库
        public List<TrackerSequence> hero_follow_sequences;//HERO跟随模式录制仓库
        public double surround_360_time_ms;//全景模式时长
        public double surround_360_smooth_time_ms;//全景模式过度时长
        public double surround_180_time_ms;//拉伸模式时长
        public double asteroid_rotate_time_ms;//螺旋模式时长
        public double asteroid_transition_time_ms;//螺旋模式过度时长
        public double asteroid_rotate_degree;//螺旋模式旋转角度
        public boolean debug;//调试模式

        public boolean isUseNewPlayPage;//是否用新的播放器页面

        public SnapVideoAspectRatio snapVideoAspectRatio;


        public SnapTransfromAnimationFunction getSnapTransfromAnimationFunction() {
            return snapTransfromAnimationFunction;
        }

        public SnapTransfromAnimationFunction getSnapAnimationSectionFunction() {
            return snapAnimationSectionFunction;
        }

        public SnapVideoAspectRatio getSnapVideoAspectRatio() {
            return snapVideoAspectRatio;
        }

        /**
         * Implemented by the caller so tracker state can be read and reset; nothing in Snap's Java
         * code calls these two methods.
         */
        public interface HeadTracker{
            public ModelState GetModelState();//获取跟踪器的状态

            public void ResetModelState(ModelState modelState);//重置跟踪器的状态
        }
    }
    /**
     * nativeSnapCreate runs first, because its handle is the super argument, and reads the config.
     * The Java fields are assigned next. nativeSnapSetCallback comes last, after snapCallback is
     * set, so a forwarder run after registration finds the stored callback rather than null.
     */
    public Snap(SnapConfig config, SnapCallback snapCallbackValue){
        super(nativeSnapCreate(config), "Snap");
        snapCallback = snapCallbackValue;
        snapConfig = config;
        Snap.SnapConfig snapConfig = config;
        // Both print lines dereference the sequence lists, so a null list throws
        // NullPointerException here, after the native object already exists.
        System.out.println(snapConfig.forward_direction_sequences.lastIndexOf(1));
        System.out.println(snapConfig.hero_follow_sequences.lastIndexOf(1));
        nativeSnapSetCallback();
    }

    /**
     * Only the mode's integer code is sent; a null mode throws NullPointerException before any
     * native call.
     */
    public void setMode(SnapMode mode){
            nativeSetMode(mode.getValue());
    }



    /**
     * A synchronous query: the timeConfig object goes straight to native code, and the ModelState
     * it returns is passed back unchanged.
     */
    public ModelState syncGetCameraInfo(SnapTimeConfig timeConfig){
        return nativeSnapSyncGetCameraInfo(timeConfig);
    }

    /**
     * Timestamps grouped into one object for syncGetCameraInfo; the native side receives the whole
     * object.
     */
    public static class SnapTimeConfig {
        public double  media_time;//每一帧的时间戳
        public double src_time;//视频真实的时间戳
        public double real_time;//实际播放的时间
    }



    /**
     * Plain value holder: the constructor stores the four floats as given and the getters return
     * them; the fields are public and can change after construction.
     */
    public static class EyePoint{
        public float fov;
        public float distance;
        public float ratio;//转换比率，后面所有都按比例转换
        public float modelAlpha;//开始揭露主题


        public EyePoint(float fov, float distance, float ratio, float modelAlpha) {
            this.fov = fov;
            this.distance = distance;
            this.ratio = ratio;
            this.modelAlpha = modelAlpha;
        }

        public float getFov() {
            return fov;
        }

        public float getDistance() {
            return distance;
        }

        public float getRatio() {
            return ratio;
        }

        public float getModelAlpha() {
            return modelAlpha;
        }
    }
    /**
     * Both speed components are forwarded unchanged, with no range check on the Java side.
     */
    public void setSnapJoyStickSpeed(double u,double v){
        nativeSnapSetJoyStickSpeed(u,v);
    }

    public  void SnapChangePreviewerState(SnapPreviewerState snapPreviewerState){
        nativeSnapChangePreviewerState(snapPreviewerState.getValue());
    }
    public  void SnapChangeRecordingState(SnapRecordingState snapRecordingState){
        nativeSnapChangeRecordingState(snapRecordingState.getValue());
    }
    /**
     * Sends the ratio's code, for example 4 for SNAP_VIDEO_ASPECT_RATIO_235_100.
     */
    public void SnapChangePrivewerAspect(SnapVideoAspectRatio snapVideoAspectRatio){
        nativeSnapChangePreviewerAspectRation(snapVideoAspectRatio.getValue());
    }
    private native static long nativeSnapCreate(SnapConfig config);

    private native int nativeGetCurrentSnapMode();

    private native void nativeSetMode(int mode);

    private native void nativeSnapSetJoyStickSpeed(double u, double v);//u,v是幔行的速度

    private native void nativeSnapChangePreviewerState(int state);

    private native void nativeSnapChangeRecordingState(int state);

    private native void  nativeSnapSetCallback();

    private native ModelState nativeSnapSyncGetCameraInfo(SnapTimeConfig timeStampSec);

    private native void nativeSnapChangePreviewerAspectRation(int state);

    /**
     * Set once in the constructor; every forwarder below dereferences it.
     */
    private SnapCallback snapCallback;

    /**
     * Holds the config passed to the constructor; nothing in this class reads it afterwards.
     */
    private SnapConfig snapConfig;

    /**
     * Nothing in this class calls these private forwarders, so only code inside Snap or JNI or
     * reflection can reach them. Each converts both codes with SnapMode.fromValue, so an unknown
     * code throws before the callback runs.
     */
    private void GetSetModeChangingCallbackByPlatform(int fromMode,int toMode){
        SnapMode formsnapmode = SnapMode.fromValue(fromMode);
        SnapMode tosnapmode = SnapMode.fromValue(toMode);
        snapCallback.SetModeChangingCallbackByPlatform(formsnapmode,tosnapmode);
    }

    private void GetSetModeChangedCallbackByPlatform(int fromMode,int toMode){//模式切换成功
        SnapMode formsnapmode = SnapMode.fromValue(fromMode);
        SnapMode tosnapmode = SnapMode.fromValue(toMode);
        snapCallback.SetModeChangedCallbackByPlatform(formsnapmode,tosnapmode);
    }

    private void GetSetModeSurround360FinishCallbackByplatform(int fromMode,int toMode){//模式全景切回成功
        SnapMode formsnapmode = SnapMode.fromValue(fromMode);
        SnapMode tosnapmode = SnapMode.fromValue(toMode);
        snapCallback.SetModeSurround360FinishCallbackByplatform(formsnapmode,tosnapmode);
    }

    private void GetSetModeSurround180LeftFinishCallbackByplatform(int fromMode,int toMode){//模式180左球切回成功
        SnapMode formsnapmode = SnapMode.fromValue(fromMode);
        SnapMode tosnapmode = SnapMode.fromValue(toMode);
        snapCallback.SetModeSurround180LeftFinishCallbackByplatform(formsnapmode,tosnapmode);
    }

    private void GetSetModeSurround180RightFinishCallbackByplatform(int fromMode,int toMode){//模式180右切回成功
        SnapMode formsnapmode = SnapMode.fromValue(fromMode);
        SnapMode tosnapmode = SnapMode.fromValue(toMode);
        snapCallback.SetModeSurround180RightFinishCallbackByplatform(formsnapmode,tosnapmode);
    }
    private void GetSetModeAsteroidRotateFinishCallbackByplatform(int fromMode,int toMode){
        SnapMode formsnapmode = SnapMode.fromValue(fromMode);
        SnapMode tosnapmode = SnapMode.fromValue(toMode);
        snapCallback.SetModeAsteroidRotateFinishCallbackByplatform(formsnapmode,tosnapmode);
    }

    /**
     * The progress value is passed straight through, with no conversion or clamping.
     */
    private void GetSetPanoramicViewProgressCallbackByPlatform(double progress){//星球模式旋转进度
        snapCallback.SetPanoramicViewProgressCallbackByPlatform(progress);
    }

    /**
     * Only the byte array reaches the callback; result_sequences is not passed on.
     */
    private void GetSetDeseializerResultCallbackByplatform(byte[] result, Map<String, String> result_sequences){
        snapCallback.SetDeseializerResultCallbackByplatform(result);
    }
}
