/*
 * Wraps a native object tracker. It builds a native handle, configures it once through Init with a
 * settings object, and then turns each frame's native result into rectangles scaled to the 0..1
 * range of the frame. Frames arrive as byte arrays or Bitmaps, sometimes paired with a zoomed
 * frame. The native int code is mapped to a status enum, and only the success, recovering and
 * speculate statuses lead to rectangles being read back. Rectangles cross the native boundary as
 * [left, top, width, height] pixels, rotated by inputCoordinateChange on the way in and by
 * outputCoordinateChange on the way out. The stored settings, the last raw algorithm rectangle and
 * the recording size from GetRecordResult are instance state that every per-frame call shares, so
 * Init must run first, and in trackerMode 4 or 5 GetRecordResult must run before tracking.
 */
package com.melsatra.arvbmg.Applets;

import android.graphics.Bitmap;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.insbase.arlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * No method here is synchronized, and each per-frame call writes AlgorithmRect and reads the
 * recording size fields, so concurrent calls on one instance can interleave those reads and
 * writes.
 */
public class TrackerOnline extends BMGNativeObjectRef {

    /**
     * Used only by the error log in changeMultiPersonTrackerLead; the debug logs in
     * GetRecordResult use their own tag strings.
     */
    private static final String TAG = "FMGtrackerOnline";
    /**
     * Set only by Init and null until then, so every frame, lead-change, record and area method
     * that reads width, height, rotate or trackerMode from it throws NullPointerException if
     * called before Init.
     */
    private FMGTrackerOnlineInfo fmgTrackerOnlineInfo;
    /**
     * Last raw algorithm rectangle in the native, unrotated pixel frame, as [left, top, width,
     * height]; it is rewritten only on success, recovering or speculate frames, and a PERSON rect
     * type replaces it with the person rectangle in the same frame.
     */
    float[] AlgorithmRect = new float[4];
    /**
     * Stays 0 until GetRecordResult stores the cropped recording size; modes 4 and 5 divide by
     * these two fields and use them as the reference extent in outputCoordinateChange, so a
     * division before that call yields Infinity or NaN rather than an exception.
     */
    int recordTrackerWidth;
    int recordTrackerHeight;

    /**
     * The static native create runs before the super constructor, and its handle goes to the base
     * class together with the label "TrackerOnline".
     */
    public TrackerOnline() {
        super(nativeTrackerOnlineCreate(), "TrackerOnline");
    }

    /**
     * Native int codes reach these constants only through the switch in TrackerStatusOfInt, not
     * through declaration order, and every constant here is produced by that switch. SUCCESS,
     * RECOVERING and SPECULATE are the three that make the tracking methods fill rectangles.
     */
    public enum FMGTrackerOnlineResultStatus {
        FMG_TRACKER_ONLINE_RESULT_STATUS_SUCCESS,
        FMG_TRACKER_ONLINE_RESULT_STATUS_RECOVERING,
        FMG_TRACKER_ONLINE_RESULT_STATUS_FINISH,
        FMG_TRACKER_ONLINE_RESULT_STATUS_ERROR,

        FMG_TRACKER_ONLINE_RESULT_STATUS_UNKNOWN,
        FMG_TRACKER_ONLINE_RESULT_STATUS_VAILD,
        FMG_TRACKER_ONLINE_RESULT_STATUS_INPUT,
        FMG_TRACKER_ONLINE_RESULT_STATUS_TRACK,
        FMG_TRACKER_ONLINE_RESULT_STATUS_DECTO,
        FMG_TRACKER_ONLINE_RESULT_STATUS_TRACK_AREA,

        FMG_TRACKER_ONLINE_RESULT_STATUS_SPECULATE,
        FMG_TRACKER_ONLINE_RESULT_STATUS_IS_GESTURE,
        FMG_TRACKER_ONLINE_RESULT_STATUS_SUCCESS_GESTURE,
        FMG_TRACKER_ONLINE_RESULT_STATUS_SELECT,
        FMG_TRACKER_ONLINE_RESULT_STATUS_IS_RECORD_INIT,
    }

    /**
     * Built only by GetRecordResult, from native code 1 (FRONT) or 2 (BACK); any other code, and
     * the RecordResult constructor default, gives UNKNOWN.
     */
    public enum FMGTrackerOnlineRecordCameraType {
        FMG_TRACKER_ONLINE_RECORD_CAMERA_TYPE_UNKNOWN,
        FMG_TRACKER_ONLINE_RECORD_CAMERA_TYPE_FRONT,
        FMG_TRACKER_ONLINE_RECORD_CAMERA_TYPE_BACK,
    }

    /**
     * The explicit values are the integer codes returned by nativeTrackerOnlineGetGesture, and
     * fromValue maps a code back to its constant.
     */
    public enum FMGTrackerOnlineGestureType {
        FMG_TRACKER_ONLINE_GESTURE_TYPE_OTHER(0),
        FMG_TRACKER_ONLINE_GESTURE_TYPE_P(1),
        FMG_TRACKER_ONLINE_GESTURE_TYPE_V(2),
        FMG_TRACKER_ONLINE_GESTURE_TYPE_L(3);

        /**
         * Fixed per constant by the constructor and never reassigned, so getValue and fromValue
         * always agree.
         */
        private int value;

        FMGTrackerOnlineGestureType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan of the four constants; for example 2 returns V. Any other code, such as 4 or
         * -1, throws IllegalArgumentException, and the tracking methods call this without a catch,
         * so such a code propagates to their callers.
         */
        public static FMGTrackerOnlineGestureType fromValue(int value) {
            for (FMGTrackerOnlineGestureType status : FMGTrackerOnlineGestureType.values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }

            throw new IllegalArgumentException("Invalid value: " + value);
        }
    }

    /**
     * GetRectType maps native codes 0 to 7 onto these constants in declaration order. PERSON and
     * HEAD make the tracking methods fetch a person rectangle, and the two MULTI_PROTAGONIST
     * constants make them fetch the multi-person list.
     */
    public enum FMGTrackerOnlineRectType {
        FMG_TRACKER_ONLINE_RESULT_UNIVERSAL,
        FMG_TRACKER_ONLINE_RESULT_FACE,
        FMG_TRACKER_ONLINE_RESULT_PERSON,
        FMG_TRACKER_ONLINE_RESULT_HEAD,
        FMG_TRACKER_ONLINE_RESULT_PET,
        FMG_TRACKER_ONLINE_RECT_TYPE_HORSE,
        FMG_TRACKER_ONLINE_RECT_TYPE_MULTI_PROTAGONIST,
        FMG_TRACKER_ONLINE_RECT_TYPE_MULTI_PROTAGONIST_GES,
    }

    /**
     * The Java code here reads only width, height, rotate, isMirror, isMobileDelay, isFrontCamera,
     * isFastTrack, fmgDEBUG, saveDEBUG and trackerMode; the whole object is handed to
     * nativeTrackerOnlineInit and to nativeFMGFeatureTestHorse, where the other fields travel.
     */
    public static class FMGTrackerOnlineInfo {

        /**
         * Every pixel rectangle leaving this class is divided by this value and height, so zero
         * makes every result NaN or Infinity.
         */
        public int width;                           //输入图片width / PS:原始输入分辨率，未旋转
        public int height;                          //输入图片height / PS:原始输入分辨率，未旋转
        /**
         * The coordinate helpers rearrange rectangles only for -90, 90, 180 and -180; 0, 270 and
         * any other value pass rectangles through unchanged. The ±90 branches also swap width and
         * height as divisors.
         */
        public int rotate;                          //输入图片旋转角度 / PS:顺时针旋转，（0、90、180、270）

        public boolean isMirror;                    //是否水平镜像（默认False）
        public boolean isReverse;                   //是否垂直镜像（默认false）
        /**
         * When true, the plain byte and Bitmap tracking methods also fill DelayTrackRoi; the
         * telephoto methods ignore it.
         */
        public boolean isMobileDelay;               //是否在移动端执行 （移动端写入true）
        /**
         * True blocks the fast-track ROI override in Init and FMGTrackerSetArea; together with
         * trackerMode 1 it makes DetectInit read maxIOA.
         */
        public boolean isFrontCamera;               //是否为前置摄像头（FPC写入true）
        public boolean closeKeyPointsModel;         //是否关闭骨点模型
        public boolean isCloseMultiTrack;
        /**
         * With a back camera and a trackerMode other than 4 or 5, this replaces the caller's ROI
         * with a centred square whose side is 0.4 of the shorter frame edge.
         */
        public boolean isFastTrack;                 // 快速跟踪（目前仅FPC使用）
        public boolean isHorseEnhance;              // 是否开启马匹增强模式 (FPC默认关闭true)- 车犬同时开启四足动物模型，置信度为0.3 - 车马同时开启四足动物模型，置信度为0.5 - 着火点车马同时开启四足动物模型，可信度为0.7
        public boolean isHoldBackTracker;           // 是否开启检测失败时候后台继续追踪功能（目前某些特定场景使用）

        /**
         * On the Java side this only turns on the two recording-size logs in GetRecordResult.
         */
        public boolean fmgDEBUG;                    // 输入展示Debug信息 （默认false）
        /**
         * Forwarded as the flyeeDebug argument of every tracking native call and of the
         * lead-change call.
         */
        public boolean saveDEBUG;                   // 输入保存Debug信息（默认false）

        /**
         * The Java branches test only these values: 1 enables the maxIOA read, 2, 3 and 5 enable
         * the gesture read, and 4 and 5 enable recording-size scaling and skip the fast-track
         * override. Mode 5 falls into both of the last two groups.
         */
        public int trackerMode;                     // 输入跟踪模式: 0:通用目标检测(UMD) 1:人脸目标检测(FMD) 2:手势识别模式 3:智能手势（正脸追踪和大头照）4:AiBoom持续手势识别模式 5:AiBoom手势识别初始化成功持续跟踪手势模式 6:人体目标检测(PMD)  7:宠物目标检测(CMD) 8:通用目标检测(UMD) 与5相似
        public int gestureTrackerMode;              // 手势识别详细模式: 0 关闭单手跟 1 开启单手跟(默认手势) 2 开启单手跟（选中初始化）
        public int horseRecovertime;                // 进入detector中，最大horseRecover调用次数
        public int recovertime;                     // 进入detector中，最大recover调用次数
        public int lightType;                       // 输入镜头类型（长焦 0 ；广角 1；鱼眼 2）
        public float multiFrontAreaRation;          // 多人模式下，没人锁定时，人脸在整幅图中可以建立owner的区域比例

        /**
         * Java code in this class never reads the paths and model list below; they reach native
         * code only inside this object.
         */
        public String cfgPath;                          //Algo cfg file
        public String modelPath;
        public ModelIDPath modelIDPathList[];           //Modle file
        public String cacheDir;                         //Model/Files cache dir


        //过时了的属性，请不要乱动。
        @Deprecated
        public String FacDNa;
        @Deprecated
        public String PerDNa;
        @Deprecated
        public String HanGNa;
        @Deprecated
        public String HeaGNa;
        @Deprecated
        public String PosSNa;
        @Deprecated
        public String PcdSNa;
        @Deprecated
        public String HeaSNa;
        @Deprecated
        public String ClsGNa;
    }

    /**
     * Non-static, so each instance is bound to its enclosing tracker; GetRecordResult is the only
     * creator here, and before it fills the fields they hold UNKNOWN and four zeros.
     */
    public class FMGTrackerOnlineRecordResult {
        FMGTrackerOnlineRecordCameraType cameraType;
        /**
         * Filled as [left, top, width, height] divided by the frame size, with the divisors
         * swapped when rotate is ±90.
         */
        float[] UIAvailableArea;

        public FMGTrackerOnlineRecordResult() {
            this.cameraType = FMGTrackerOnlineRecordCameraType.FMG_TRACKER_ONLINE_RECORD_CAMERA_TYPE_UNKNOWN;
            this.UIAvailableArea = new float[4];
        }

        public FMGTrackerOnlineRecordCameraType getCameraType() {
            return cameraType;
        }

        public float[] getUIAvailableArea() {
            return UIAvailableArea;
        }
    }

    /**
     * Instances are returned by nativeTrackerOnlineGetMultiResult with rect in native pixels. The
     * multi-person branch of the tracking methods then replaces each rect through setRect with a
     * rotated rectangle scaled to 0..1.
     */
    public static class FMGTrackerOnlineMultiPerson {
        float[] rect;
        boolean isLead;

        /**
         * isLead is set by whoever builds the object; the Java tracking code never changes it.
         */
        public void setLead(boolean lead) {
            isLead = lead;
        }

        /**
         * Stores the caller's array reference without copying, so later writes to that array show
         * through getRect.
         */
        public void setRect(float[] rect) {
            this.rect = rect;
        }

        public float[] getRect() {
            return rect;
        }

        public boolean isLead() {
            return isLead;
        }

        @Override
        public String toString() {
            return "MultiPersonResult lead = " + isLead + "rect = " + Arrays.toString(rect);
        }
    }

    /**
     * Non-static result for one frame. The three rectangle arrays are [left, top, width, height]
     * fractions of the frame and stay all zero when the status is not success, recovering or
     * speculate.
     */
    public class FMGTrackerOnlineResult {
        /**
         * Assigned from TrackerStatusOfInt by every producing method, or VAILD from the short-area
         * check in changeMultiPersonTrackerLead; it is null only before that assignment.
         */
        FMGTrackerOnlineResultStatus status;
        /**
         * Filled only on success, recovering and speculate frames; otherwise it stays null.
         */
        FMGTrackerOnlineRectType rectType;
        /**
         * Filled only when trackerMode is 2, 3 or 5, but then on every frame, whatever the status.
         */
        FMGTrackerOnlineGestureType gestureType;

        /**
         * Algorithm rectangle after rotation back to the caller's orientation, divided by the
         * frame or recording size.
         */
        float[] PTZTrackRoi;
        /**
         * Starts as the visual rectangle; a PERSON or HEAD frame replaces it with the person
         * rectangle, and a multi-person frame replaces it with the multi rectangle.
         */
        float[] AppVisuaRoi;
        /**
         * Raw, unrotated algorithm rectangle divided by the frame size; written only when
         * isMobileDelay is true, and never by the telephoto methods.
         */
        float[] DelayTrackRoi;

        /**
         * Both time costs are read from native code only on tracking statuses; otherwise they stay
         * 0.
         */
        double resizeTimeCost;
        double bvaTrackTimeCost;
        /**
         * Written only by the two DetectInit methods, when trackerMode is 1 and the camera is
         * front-facing.
         */
        double maxIOA;                      // Debug信息 IOA最大值
        /**
         * Empty by default; a multi-person rect type replaces it with the native list whose rects
         * have been converted.
         */
        List<FMGTrackerOnlineMultiPerson> multiList;

        public FMGTrackerOnlineResult() {
            this.status = null;
            this.rectType = null;
            this.gestureType = null;
            this.PTZTrackRoi = new float[4];
            this.AppVisuaRoi = new float[4];
            this.DelayTrackRoi = new float[4];
            this.resizeTimeCost = 0;
            this.bvaTrackTimeCost = 0;
            this.maxIOA = 0;
            this.multiList = new ArrayList<>();
        }

        /**
         * The only public setter here; the producing methods write the package-visible fields
         * directly.
         */
        public void setStatus(FMGTrackerOnlineResultStatus status) {
            this.status = status;
        }

        public FMGTrackerOnlineResultStatus getStatus() {
            return status;
        }

        /**
         * Returns the internal array itself, so writes by the caller change this result.
         */
        public float[] getPTZTrackRoi() {
            return PTZTrackRoi;
        }

        public float[] getAppVisuaRoi() {
            return AppVisuaRoi;
        }

        public float[] getDelayTrackRoi() {
            return DelayTrackRoi;
        }

        public FMGTrackerOnlineRectType getRectType() {
            return rectType;
        }

        public FMGTrackerOnlineGestureType getGestureType() {
            return gestureType;
        }

        public double getResizeTimeCost() {
            return resizeTimeCost;
        }

        public double getBvaTrackTimeCost() {
            return bvaTrackTimeCost;
        }

        public double getMaxIOA() {
            return maxIOA;
        }

        /**
         * Returns the live list; it is the native-built list when the multi-person branch ran.
         */
        public List<FMGTrackerOnlineMultiPerson> getMultiList() {
            return multiList;
        }
    }

    /**
     * Roi is [left, top, width, height] as fractions of the unrotated frame. The settings object
     * is kept for every later call, and the scaled, possibly overridden ROI is rotated into native
     * coordinates before the native init.
     */
    public int Init(FMGTrackerOnlineInfo fmgTrackerOnlineInfo, float[] Roi) {
        this.fmgTrackerOnlineInfo = fmgTrackerOnlineInfo;
        // For example, a 1920x1080 frame and Roi {0.25, 0.25, 0.5, 0.5} give {480, 270, 960, 540}
        // pixels.
        float[] fmgRoi = {Roi[0] * fmgTrackerOnlineInfo.width, Roi[1] * fmgTrackerOnlineInfo.height, Roi[2] * fmgTrackerOnlineInfo.width, Roi[3] * fmgTrackerOnlineInfo.height};
        // Fast-track override for a 1920x1080 frame: the shorter edge is 1080, the side is 432,
        // the left is (1920-432)/2 = 744 and the top is (1080-432)/2 = 324, so the caller's Roi is
        // discarded for {744, 324, 432, 432}.
        if (!fmgTrackerOnlineInfo.isFrontCamera && fmgTrackerOnlineInfo.isFastTrack && fmgTrackerOnlineInfo.trackerMode != 4 && fmgTrackerOnlineInfo.trackerMode != 5) {
            float shorterEdge = fmgTrackerOnlineInfo.width > fmgTrackerOnlineInfo.height ? fmgTrackerOnlineInfo.height : fmgTrackerOnlineInfo.width;
            fmgRoi[0] = ((float) (fmgTrackerOnlineInfo.width - shorterEdge * 0.4)) / 2;
            fmgRoi[1] = ((float) (fmgTrackerOnlineInfo.height - shorterEdge * 0.4)) / 2;
            fmgRoi[2] = shorterEdge * 0.4f;
            fmgRoi[3] = shorterEdge * 0.4f;
        }
        // Returns the raw native code without mapping it; callers can pass it to
        // TrackerStatusOfInt.
        return nativeTrackerOnlineInit(fmgTrackerOnlineInfo, inputCoordinateChange(fmgRoi, fmgTrackerOnlineInfo.rotate));
    }

    /**
     * Runs one native detection-initialization pass on a byte frame, using the frame size,
     * rotation and mirror flag from the stored settings, not from Data. Only the status and
     * possibly maxIOA are filled, and all rectangles stay zero.
     */
    public FMGTrackerOnlineResult DetectInit(byte[] Data) {
        FMGTrackerOnlineResult flyeeTrackerOnlineResult = new FMGTrackerOnlineResult();
        flyeeTrackerOnlineResult.status = TrackerStatusOfInt(nativeTrackerOnlineDetectInit(Data, fmgTrackerOnlineInfo.width, fmgTrackerOnlineInfo.height, fmgTrackerOnlineInfo.rotate, fmgTrackerOnlineInfo.isMirror));
        // The IOA value is queried only for trackerMode 1 with a front camera; in every other case
        // maxIOA stays 0.
        if (fmgTrackerOnlineInfo.trackerMode == 1) {
            if (fmgTrackerOnlineInfo.isFrontCamera) {
                flyeeTrackerOnlineResult.maxIOA = nativeTrackerGetMaxIOA();
            }
        }
        return flyeeTrackerOnlineResult;
    }

    /**
     * Bitmap twin of DetectInit, with the same settings arguments, the same status mapping and the
     * same maxIOA rule.
     */
    public FMGTrackerOnlineResult DetectInitBitmap(Bitmap Data) {
        FMGTrackerOnlineResult flyeeTrackerOnlineResult = new FMGTrackerOnlineResult();
        flyeeTrackerOnlineResult.status = TrackerStatusOfInt(nativeTrackerOnlineDetectInitBitmap(Data, fmgTrackerOnlineInfo.width, fmgTrackerOnlineInfo.height, fmgTrackerOnlineInfo.rotate, fmgTrackerOnlineInfo.isMirror));
        if (fmgTrackerOnlineInfo.trackerMode == 1) {
            if (fmgTrackerOnlineInfo.isFrontCamera) {
                flyeeTrackerOnlineResult.maxIOA = nativeTrackerGetMaxIOA();
            }
        }
        return flyeeTrackerOnlineResult;
    }

    /**
     * Forwarded as-is to each tracking native call; nothing in this class writes it after its
     * false initializer.
     */
    boolean first_success = false;

    /**
     * Per-frame tracking on a byte frame. The native call fills an algorithm and a visual
     * rectangle. On success, recovering or speculate statuses these are stored, rotated and
     * scaled; then the rect type may swap in a person or multi-person rectangle, and the timings
     * are read. Later steps overwrite AppVisuaRoi set by earlier ones, so their order decides what
     * the caller sees.
     */
    public FMGTrackerOnlineResult FMGTrackerOnline(byte[] Data) {
        FMGTrackerOnlineResult flyeeTrackerOnlineResult = new FMGTrackerOnlineResult();
        float[] algorithmRect = new float[4]; //算法输出的变量
        float[] visualRect = new float[4]; //可视化像的变量
        // Both out arrays are filled by native code in its unrotated pixel frame; on a failing
        // frame they may stay zero, and nothing below reads them then.
        flyeeTrackerOnlineResult.status = TrackerStatusOfInt(nativeTrackerOnline(Data, fmgTrackerOnlineInfo.width, fmgTrackerOnlineInfo.height, fmgTrackerOnlineInfo.rotate, fmgTrackerOnlineInfo.isMirror, algorithmRect, fmgTrackerOnlineInfo.saveDEBUG, first_success, visualRect));
        // This runs before the status check, so gestureType is set on failing frames too, and an
        // out-of-range code throws from fromValue before any rectangle is written.
        if (fmgTrackerOnlineInfo.trackerMode == 2 || fmgTrackerOnlineInfo.trackerMode == 3 || fmgTrackerOnlineInfo.trackerMode == 5) {
            flyeeTrackerOnlineResult.gestureType = FMGTrackerOnlineGestureType.fromValue(nativeTrackerOnlineGetGesture());
        }
        // Only these three statuses yield rectangles; all others, UNKNOWN included, return with
        // zero arrays, null rectType, an empty list and zero timings.
        if (FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SUCCESS == flyeeTrackerOnlineResult.status
                || FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_RECOVERING == flyeeTrackerOnlineResult.status
                || FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SPECULATE == flyeeTrackerOnlineResult.status) {
            // Copied before rotation, so AlgorithmRect stays in native coordinates, which is also
            // the frame of the person rectangle that may replace it below.
            AlgorithmRect[0] = algorithmRect[0];
            AlgorithmRect[1] = algorithmRect[1];
            AlgorithmRect[2] = algorithmRect[2];
            AlgorithmRect[3] = algorithmRect[3];

            //判断移动端
            if (fmgTrackerOnlineInfo.isMobileDelay) {
                // Uses the raw rectangle, so for ±90 the native frame is height by width. With a
                // 1920x1080 frame at rotate 90, raw {540, 960, 108, 192} becomes {540/1080,
                // 960/1920, 108/1080, 192/1920} = {0.5, 0.5, 0.1, 0.1}.
                if (fmgTrackerOnlineInfo.rotate != 90 && fmgTrackerOnlineInfo.rotate != -90) {
                    flyeeTrackerOnlineResult.DelayTrackRoi[0] = algorithmRect[0] / fmgTrackerOnlineInfo.width;
                    flyeeTrackerOnlineResult.DelayTrackRoi[1] = algorithmRect[1] / fmgTrackerOnlineInfo.height;
                    flyeeTrackerOnlineResult.DelayTrackRoi[2] = algorithmRect[2] / fmgTrackerOnlineInfo.width;
                    flyeeTrackerOnlineResult.DelayTrackRoi[3] = algorithmRect[3] / fmgTrackerOnlineInfo.height;
                } else {
                    flyeeTrackerOnlineResult.DelayTrackRoi[0] = algorithmRect[0] / fmgTrackerOnlineInfo.height;
                    flyeeTrackerOnlineResult.DelayTrackRoi[1] = algorithmRect[1] / fmgTrackerOnlineInfo.width;
                    flyeeTrackerOnlineResult.DelayTrackRoi[2] = algorithmRect[2] / fmgTrackerOnlineInfo.height;
                    flyeeTrackerOnlineResult.DelayTrackRoi[3] = algorithmRect[3] / fmgTrackerOnlineInfo.width;
                }
            }

            // With rotate 90 and height 1080, raw {100, 200, 300, 400} becomes {200, 1080-100-300
            // = 680, 400, 300}. With rotate 0 the same array comes back unchanged.
            float[] outAlgorithmRect = outputCoordinateChange(algorithmRect, fmgTrackerOnlineInfo.rotate); //转换到原始的图片上
            float[] outVisualRect = outputCoordinateChange(visualRect, fmgTrackerOnlineInfo.rotate);  //转换到原始的图片上
            //正常默认视角
            flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / fmgTrackerOnlineInfo.height;
            flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / fmgTrackerOnlineInfo.height;

            // Plain scaling by the unrotated settings size; in modes 4 and 5 the block below
            // overwrites both rectangles.
            flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / fmgTrackerOnlineInfo.height;
            flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / fmgTrackerOnlineInfo.height;

            //如果是录像跟踪
            if (fmgTrackerOnlineInfo.trackerMode == 4 || fmgTrackerOnlineInfo.trackerMode == 5) {
                // Recording modes scale by the cropped recording size instead, with the two
                // swapped for ±90: recording 1600x900 at rotate 90 turns {450, 800, 90, 160} into
                // {450/900, 800/1600, 90/900, 160/1600} = {0.5, 0.5, 0.1, 0.1}.
                if (fmgTrackerOnlineInfo.rotate == 90 || fmgTrackerOnlineInfo.rotate == -90) {
                    flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / recordTrackerWidth;
                } else {
                    flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / recordTrackerHeight;
                }
            }

            // The rect type is read after the main rectangles, so the person and multi-person
            // branches below can replace AppVisuaRoi; the two branches never both run because one
            // rect type is returned.
            flyeeTrackerOnlineResult.rectType = GetRectType();
            if (flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_PERSON || flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_HEAD) {
                float[] rawKeyRect = new float[4]; //算法输出的变量
                // Native code fills the array in the same unrotated frame as algorithmRect.
                nativeTrackerOnlineGetPersonRect(rawKeyRect);

                // Rotated with the same rules and recording extents as the main rectangles, so the
                // person box lines up with PTZTrackRoi.
                float[] personKeyRect = outputCoordinateChange(rawKeyRect, fmgTrackerOnlineInfo.rotate); //转换到原始的图片上
                //正常默认视角
                flyeeTrackerOnlineResult.AppVisuaRoi[0] = personKeyRect[0] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[1] = personKeyRect[1] / fmgTrackerOnlineInfo.height;
                flyeeTrackerOnlineResult.AppVisuaRoi[2] = personKeyRect[2] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[3] = personKeyRect[3] / fmgTrackerOnlineInfo.height;

                //如果是录像跟踪
                if (fmgTrackerOnlineInfo.trackerMode == 4 || fmgTrackerOnlineInfo.trackerMode == 5) {
                    // Same recording-size scaling and ±90 swap as the main rectangles; it
                    // overwrites the plain scaling just above.
                    if (fmgTrackerOnlineInfo.rotate == 90 || fmgTrackerOnlineInfo.rotate == -90) {
                        flyeeTrackerOnlineResult.AppVisuaRoi[0] = personKeyRect[0] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[1] = personKeyRect[1] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[2] = personKeyRect[2] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[3] = personKeyRect[3] / recordTrackerWidth;
                    } else {
                        flyeeTrackerOnlineResult.AppVisuaRoi[0] = personKeyRect[0] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[1] = personKeyRect[1] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[2] = personKeyRect[2] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[3] = personKeyRect[3] / recordTrackerHeight;
                    }
                }

                // A HEAD frame keeps the algorithm rectangle in AlgorithmRect, and only PERSON
                // replaces it with the raw, unrotated person rectangle.
                if (flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_PERSON) {
                    //只有在人体的时候才将跟踪回来的框设置给算法
                    AlgorithmRect[0] = rawKeyRect[0];
                    AlgorithmRect[1] = rawKeyRect[1];
                    AlgorithmRect[2] = rawKeyRect[2];
                    AlgorithmRect[3] = rawKeyRect[3];
                }
            }

            // Multi-person types replace AppVisuaRoi and the list; unlike the person branch they
            // always scale by the settings size.
            if (isMultiPersonTrackerRect(flyeeTrackerOnlineResult.rectType)) {
                float[] rawKeyRect = new float[4]; //算法输出的变量
                // Filled by native code in the unrotated frame, like the other raw rectangles.
                nativeTrackerOnlineGetMultiRect(rawKeyRect);

                float[] multiKeyRect = outputCoordinateChange(rawKeyRect, fmgTrackerOnlineInfo.rotate); //转换到原始的图片上
                //正常默认视角（骨点不用考虑录像）
                flyeeTrackerOnlineResult.AppVisuaRoi[0] = multiKeyRect[0] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[1] = multiKeyRect[1] / fmgTrackerOnlineInfo.height;
                flyeeTrackerOnlineResult.AppVisuaRoi[2] = multiKeyRect[2] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[3] = multiKeyRect[3] / fmgTrackerOnlineInfo.height;

                // Each person's rect is rotated and scaled the same way as AppVisuaRoi. With
                // rotate 0 the helper returns the person's own array, so that array is divided in
                // place before setRect stores it again.
                List<FMGTrackerOnlineMultiPerson> multiList = nativeTrackerOnlineGetMultiResult();
                for (FMGTrackerOnlineMultiPerson info : multiList) {
                    float[] outRect = outputCoordinateChange(info.getRect(), fmgTrackerOnlineInfo.rotate);
                    outRect[0] = outRect[0] / fmgTrackerOnlineInfo.width;
                    outRect[1] = outRect[1] / fmgTrackerOnlineInfo.height;
                    outRect[2] = outRect[2] / fmgTrackerOnlineInfo.width;
                    outRect[3] = outRect[3] / fmgTrackerOnlineInfo.height;
                    info.setRect(outRect);
                }

                // Replaces the default empty list, so an empty native list also ends up here.
                flyeeTrackerOnlineResult.multiList = multiList;
            }

            // Read only on tracking statuses, after every other native query for this frame.
            flyeeTrackerOnlineResult.resizeTimeCost = nativeTrakerResizeTime();
            flyeeTrackerOnlineResult.bvaTrackTimeCost = nativeTrackerbvaTime();
        }
        return flyeeTrackerOnlineResult;
    }

    /**
     * Bitmap twin of FMGTrackerOnline. It has the same status rule, gesture read, DelayTrackRoi,
     * recording scaling and person and multi-person overrides, and the same writes to
     * AlgorithmRect.
     */
    public FMGTrackerOnlineResult FMGTrackerOnlineBitmap(Bitmap Data) {
        FMGTrackerOnlineResult flyeeTrackerOnlineResult = new FMGTrackerOnlineResult();
        float[] algorithmRect = new float[4]; //算法输出的变量
        float[] outVisualRect = new float[4]; //可视化像的变量
        // The native Bitmap call fills both out arrays in the unrotated pixel frame; size,
        // rotation and mirroring again come from the stored settings.
        flyeeTrackerOnlineResult.status = TrackerStatusOfInt(nativeTrackerOnlineBitmap(Data, fmgTrackerOnlineInfo.width, fmgTrackerOnlineInfo.height, fmgTrackerOnlineInfo.rotate, fmgTrackerOnlineInfo.isMirror, algorithmRect, fmgTrackerOnlineInfo.saveDEBUG, first_success, outVisualRect));
        if (fmgTrackerOnlineInfo.trackerMode == 2 || fmgTrackerOnlineInfo.trackerMode == 3 || fmgTrackerOnlineInfo.trackerMode == 5) {
            // As in the byte version, this runs on every frame in modes 2, 3 and 5, and an unknown
            // code throws here.
            flyeeTrackerOnlineResult.gestureType = FMGTrackerOnlineGestureType.fromValue(nativeTrackerOnlineGetGesture());
        }
        if (FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SUCCESS == flyeeTrackerOnlineResult.status
                || FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_RECOVERING == flyeeTrackerOnlineResult.status
                || FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SPECULATE == flyeeTrackerOnlineResult.status) {
            AlgorithmRect[0] = algorithmRect[0];
            AlgorithmRect[1] = algorithmRect[1];
            AlgorithmRect[2] = algorithmRect[2];
            AlgorithmRect[3] = algorithmRect[3];

            // Same raw-rectangle scaling as the byte version, with width and height swapped for
            // ±90 because the native frame is transposed.
            if (fmgTrackerOnlineInfo.isMobileDelay) {
                if (fmgTrackerOnlineInfo.rotate != 90 && fmgTrackerOnlineInfo.rotate != -90) {
                    flyeeTrackerOnlineResult.DelayTrackRoi[0] = algorithmRect[0] / fmgTrackerOnlineInfo.width;
                    flyeeTrackerOnlineResult.DelayTrackRoi[1] = algorithmRect[1] / fmgTrackerOnlineInfo.height;
                    flyeeTrackerOnlineResult.DelayTrackRoi[2] = algorithmRect[2] / fmgTrackerOnlineInfo.width;
                    flyeeTrackerOnlineResult.DelayTrackRoi[3] = algorithmRect[3] / fmgTrackerOnlineInfo.height;
                } else {
                    flyeeTrackerOnlineResult.DelayTrackRoi[0] = algorithmRect[0] / fmgTrackerOnlineInfo.height;
                    flyeeTrackerOnlineResult.DelayTrackRoi[1] = algorithmRect[1] / fmgTrackerOnlineInfo.width;
                    flyeeTrackerOnlineResult.DelayTrackRoi[2] = algorithmRect[2] / fmgTrackerOnlineInfo.height;
                    flyeeTrackerOnlineResult.DelayTrackRoi[3] = algorithmRect[3] / fmgTrackerOnlineInfo.width;
                }
            }

            float[] outAlgorithmRect = outputCoordinateChange(algorithmRect, fmgTrackerOnlineInfo.rotate); //转换到原始的图片上
            // Reassigns the local variable to the rotated copy; with rotate 0 it is the same
            // array.
            outVisualRect = outputCoordinateChange(outVisualRect, fmgTrackerOnlineInfo.rotate);  //转换到原始的图片上
            //正常默认视角
            flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / fmgTrackerOnlineInfo.height;
            flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / fmgTrackerOnlineInfo.height;

            flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / fmgTrackerOnlineInfo.height;
            flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / fmgTrackerOnlineInfo.height;

            //如果是录像跟踪
            if (fmgTrackerOnlineInfo.trackerMode == 4 || fmgTrackerOnlineInfo.trackerMode == 5) {
                // Recording-mode scaling: for ±90 x and width are divided by recordTrackerHeight,
                // and y and height by recordTrackerWidth.
                if (fmgTrackerOnlineInfo.rotate == 90 || fmgTrackerOnlineInfo.rotate == -90) {
                    flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / recordTrackerWidth;
                } else {
                    flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / recordTrackerHeight;
                }
            }

            // The rect type is queried only on tracking statuses, so on other frames rectType
            // stays null.
            flyeeTrackerOnlineResult.rectType = GetRectType();
            if (flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_PERSON || flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_HEAD) {
                float[] rawKeyRect = new float[4];
                // The person rectangle is fetched from native code by a separate call after the
                // tracking call.
                nativeTrackerOnlineGetPersonRect(rawKeyRect);
                float[] keyRect = outputCoordinateChange(rawKeyRect, fmgTrackerOnlineInfo.rotate); //转换到原始的图片上
                //正常默认视角
                flyeeTrackerOnlineResult.AppVisuaRoi[0] = keyRect[0] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[1] = keyRect[1] / fmgTrackerOnlineInfo.height;
                flyeeTrackerOnlineResult.AppVisuaRoi[2] = keyRect[2] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[3] = keyRect[3] / fmgTrackerOnlineInfo.height;


                //如果是录像跟踪
                if (fmgTrackerOnlineInfo.trackerMode == 4 || fmgTrackerOnlineInfo.trackerMode == 5) {
                    if (fmgTrackerOnlineInfo.rotate == 90 || fmgTrackerOnlineInfo.rotate == -90) {
                        flyeeTrackerOnlineResult.AppVisuaRoi[0] = keyRect[0] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[1] = keyRect[1] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[2] = keyRect[2] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[3] = keyRect[3] / recordTrackerWidth;
                    } else {
                        flyeeTrackerOnlineResult.AppVisuaRoi[0] = keyRect[0] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[1] = keyRect[1] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[2] = keyRect[2] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[3] = keyRect[3] / recordTrackerHeight;
                    }
                }

                // Only PERSON feeds the raw person rectangle back into AlgorithmRect; HEAD leaves
                // the algorithm rectangle there.
                if (flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_PERSON) {
                    //只有在人体的时候才将跟踪回来的框设置给算法
                    AlgorithmRect[0] = rawKeyRect[0];
                    AlgorithmRect[1] = rawKeyRect[1];
                    AlgorithmRect[2] = rawKeyRect[2];
                    AlgorithmRect[3] = rawKeyRect[3];
                }
            }

            if (isMultiPersonTrackerRect(flyeeTrackerOnlineResult.rectType)) {
                float[] rawKeyRect = new float[4]; //算法输出的变量
                // The multi rectangle comes from a separate native call, and the list from
                // another.
                nativeTrackerOnlineGetMultiRect(rawKeyRect);

                float[] multiKeyRect = outputCoordinateChange(rawKeyRect, fmgTrackerOnlineInfo.rotate); //转换到原始的图片上
                //正常默认视角（骨点不用考虑录像）
                flyeeTrackerOnlineResult.AppVisuaRoi[0] = multiKeyRect[0] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[1] = multiKeyRect[1] / fmgTrackerOnlineInfo.height;
                flyeeTrackerOnlineResult.AppVisuaRoi[2] = multiKeyRect[2] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[3] = multiKeyRect[3] / fmgTrackerOnlineInfo.height;

                List<FMGTrackerOnlineMultiPerson> multiList = nativeTrackerOnlineGetMultiResult();
                for (FMGTrackerOnlineMultiPerson info : multiList) {
                    // The rotated copy, or for rotate 0 the person's own array, is scaled to
                    // fractions of the settings size.
                    float[] outRect = outputCoordinateChange(info.getRect(), fmgTrackerOnlineInfo.rotate);
                    outRect[0] = outRect[0] / fmgTrackerOnlineInfo.width;
                    outRect[1] = outRect[1] / fmgTrackerOnlineInfo.height;
                    outRect[2] = outRect[2] / fmgTrackerOnlineInfo.width;
                    outRect[3] = outRect[3] / fmgTrackerOnlineInfo.height;
                    info.setRect(outRect);
                }

                flyeeTrackerOnlineResult.multiList = multiList;
            }

            // Timings from native code for this frame; they stay 0 on non-tracking statuses.
            flyeeTrackerOnlineResult.resizeTimeCost = nativeTrakerResizeTime();
            flyeeTrackerOnlineResult.bvaTrackTimeCost = nativeTrackerbvaTime();
        }
        return flyeeTrackerOnlineResult;
    }

    /**
     * Asks the native multi-person tracker to pick a new lead inside area, given as [left, top,
     * width, height] fractions, using this Bitmap frame. Only a status comes back, and all
     * rectangles in the result stay zero.
     */
    public FMGTrackerOnlineResult changeMultiPersonTrackerLead(Bitmap data, float[] area) {
        FMGTrackerOnlineResult result = new FMGTrackerOnlineResult();
        // An array shorter than four entries is rejected without any native call: an error is
        // logged and the status is VAILD. A null area throws NullPointerException at this length
        // check.
        if (area.length < 4) {
            Log.e(TAG, "changeMultiPersonTrackerLead error!");
            result.status = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_VAILD;
            return result;
        }

        // Scaled like Init's ROI but without the fast-track override; on a 1280x720 frame, {0.5,
        // 0.5, 0.25, 0.25} becomes {640, 360, 320, 180}.
        float[] roi = {area[0] * fmgTrackerOnlineInfo.width, area[1] * fmgTrackerOnlineInfo.height, area[2] * fmgTrackerOnlineInfo.width, area[3] * fmgTrackerOnlineInfo.height};

        // The ROI is rotated into native coordinates first; the frame size, rotation, mirror and
        // debug flags come from the stored settings.
        int code = nativeTrackerOnlineChangeMultiPersonLeadBitmap(data, inputCoordinateChange(roi, fmgTrackerOnlineInfo.rotate), fmgTrackerOnlineInfo.width, fmgTrackerOnlineInfo.height, fmgTrackerOnlineInfo.rotate, fmgTrackerOnlineInfo.isMirror, fmgTrackerOnlineInfo.saveDEBUG);
        result.status = TrackerStatusOfInt(code);
        return result;
    }

    /**
     * Tracking on a byte frame plus a zoomed frame, where fRatio goes unchanged to native code.
     * Compared with FMGTrackerOnline it never fills DelayTrackRoi or the multi-person list, and
     * its person rectangle comes from zoomRect, filled by the same native call, not from a
     * separate query.
     */
    public FMGTrackerOnlineResult FMGTrackerOnlineTelephoto(byte[] Data, byte[] zoomData, float fRatio) {
        FMGTrackerOnlineResult flyeeTrackerOnlineResult = new FMGTrackerOnlineResult();
        float[] algorithmRect = new float[4]; //算法输出的变量
        float[] visualRect = new float[4]; //可视化像的变量
        float[] zoomRect = new float[4]; //放大像的变量
        // One native call fills three out arrays, all in the unrotated pixel frame of the main
        // image, since they are rotated below with the main frame's width and height.
        flyeeTrackerOnlineResult.status = TrackerStatusOfInt(nativeTrackerOnlineTelephoto(Data, zoomData, fmgTrackerOnlineInfo.width, fmgTrackerOnlineInfo.height, fmgTrackerOnlineInfo.rotate, fmgTrackerOnlineInfo.isMirror, algorithmRect, fmgTrackerOnlineInfo.saveDEBUG, first_success, visualRect, fRatio, zoomRect));
        if (fmgTrackerOnlineInfo.trackerMode == 2 || fmgTrackerOnlineInfo.trackerMode == 3 || fmgTrackerOnlineInfo.trackerMode == 5) {
            flyeeTrackerOnlineResult.gestureType = FMGTrackerOnlineGestureType.fromValue(nativeTrackerOnlineGetGesture());
        }
        // The same three tracking statuses gate everything below, and zoomRect is not read on any
        // other status.
        if (FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SUCCESS == flyeeTrackerOnlineResult.status
                || FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_RECOVERING == flyeeTrackerOnlineResult.status
                || FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SPECULATE == flyeeTrackerOnlineResult.status) {
            AlgorithmRect[0] = algorithmRect[0];
            AlgorithmRect[1] = algorithmRect[1];
            AlgorithmRect[2] = algorithmRect[2];
            AlgorithmRect[3] = algorithmRect[3];

            // Rotation and recording adjustments match the single-frame methods, so the rectangles
            // are in the same form as theirs.
            float[] outAlgorithmRect = outputCoordinateChange(algorithmRect, fmgTrackerOnlineInfo.rotate); //转换到原始的图片上
            float[] outVisualRect = outputCoordinateChange(visualRect, fmgTrackerOnlineInfo.rotate);  //转换到原始的图片上
            //正常默认视角
            flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / fmgTrackerOnlineInfo.height;
            flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / fmgTrackerOnlineInfo.height;

            flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / fmgTrackerOnlineInfo.height;
            flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / fmgTrackerOnlineInfo.height;

            //如果是录像跟踪
            if (fmgTrackerOnlineInfo.trackerMode == 4 || fmgTrackerOnlineInfo.trackerMode == 5) {
                // Recording modes scale by the cropped size and swap the two for ±90, as in the
                // other tracking methods.
                if (fmgTrackerOnlineInfo.rotate == 90 || fmgTrackerOnlineInfo.rotate == -90) {
                    flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / recordTrackerWidth;
                } else {
                    flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / recordTrackerHeight;
                }
            }

            // Only PERSON and HEAD are handled in the telephoto path; multi-person rect types
            // leave AppVisuaRoi as the visual rectangle.
            flyeeTrackerOnlineResult.rectType = GetRectType();
            if (flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_PERSON ||
                    flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_HEAD) {
                // zoomRect is rotated and scaled like the main rectangles.
                float[] keyRect = outputCoordinateChange(zoomRect, fmgTrackerOnlineInfo.rotate); //转换到原始的图片上
                //正常默认视角
                flyeeTrackerOnlineResult.AppVisuaRoi[0] = keyRect[0] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[1] = keyRect[1] / fmgTrackerOnlineInfo.height;
                flyeeTrackerOnlineResult.AppVisuaRoi[2] = keyRect[2] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[3] = keyRect[3] / fmgTrackerOnlineInfo.height;


                //如果是录像跟踪
                if (fmgTrackerOnlineInfo.trackerMode == 4 || fmgTrackerOnlineInfo.trackerMode == 5) {
                    if (fmgTrackerOnlineInfo.rotate == 90 || fmgTrackerOnlineInfo.rotate == -90) {
                        flyeeTrackerOnlineResult.AppVisuaRoi[0] = keyRect[0] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[1] = keyRect[1] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[2] = keyRect[2] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[3] = keyRect[3] / recordTrackerWidth;
                    } else {
                        flyeeTrackerOnlineResult.AppVisuaRoi[0] = keyRect[0] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[1] = keyRect[1] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[2] = keyRect[2] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[3] = keyRect[3] / recordTrackerHeight;
                    }
                }

                // AlgorithmRect takes the raw, unrotated zoomRect, matching how the other methods
                // store the raw person rectangle.
                if (flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_PERSON) {
                    //只有在人体的时候才将跟踪回来的框设置给算法
                    AlgorithmRect[0] = zoomRect[0];
                    AlgorithmRect[1] = zoomRect[1];
                    AlgorithmRect[2] = zoomRect[2];
                    AlgorithmRect[3] = zoomRect[3];
                }
            }
            flyeeTrackerOnlineResult.resizeTimeCost = nativeTrakerResizeTime();
            flyeeTrackerOnlineResult.bvaTrackTimeCost = nativeTrackerbvaTime();
        }
        return flyeeTrackerOnlineResult;
    }

    /**
     * Bitmap twin of FMGTrackerOnlineTelephoto, with the same outputs and the same skips: no
     * DelayTrackRoi and no multi-person list.
     */
    public FMGTrackerOnlineResult FMGTrackerOnlineBitmapTelephoto(Bitmap Data, Bitmap zoomData, float fRatio) {
        FMGTrackerOnlineResult flyeeTrackerOnlineResult = new FMGTrackerOnlineResult();
        float[] algorithmRect = new float[4]; //算法输出的变量
        float[] outVisualRect = new float[4]; //可视化像的变量
        float[] outZoomRect = new float[4]; //放大像的变量
        // The Bitmap telephoto native call fills the algorithm, visual and zoom out arrays at
        // once.
        flyeeTrackerOnlineResult.status = TrackerStatusOfInt(nativeTrackerOnlineBitmapTelephoto(Data, zoomData, fmgTrackerOnlineInfo.width, fmgTrackerOnlineInfo.height, fmgTrackerOnlineInfo.rotate, fmgTrackerOnlineInfo.isMirror, algorithmRect, fmgTrackerOnlineInfo.saveDEBUG, first_success, outVisualRect, fRatio, outZoomRect));
        if (fmgTrackerOnlineInfo.trackerMode == 2 || fmgTrackerOnlineInfo.trackerMode == 3 || fmgTrackerOnlineInfo.trackerMode == 5) {
            // Gesture decoding also runs here before the status check, in modes 2, 3 and 5.
            flyeeTrackerOnlineResult.gestureType = FMGTrackerOnlineGestureType.fromValue(nativeTrackerOnlineGetGesture());
        }
        if (FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SUCCESS == flyeeTrackerOnlineResult.status
                || FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_RECOVERING == flyeeTrackerOnlineResult.status
                || FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SPECULATE == flyeeTrackerOnlineResult.status) {
            AlgorithmRect[0] = algorithmRect[0];
            AlgorithmRect[1] = algorithmRect[1];
            AlgorithmRect[2] = algorithmRect[2];
            AlgorithmRect[3] = algorithmRect[3];

            float[] outAlgorithmRect = outputCoordinateChange(algorithmRect, fmgTrackerOnlineInfo.rotate); //转换到原始的图片上
            // The visual rectangle is rotated into the caller's orientation before scaling.
            outVisualRect = outputCoordinateChange(outVisualRect, fmgTrackerOnlineInfo.rotate);  //转换到原始的图片上
            //正常默认视角
            flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / fmgTrackerOnlineInfo.height;
            flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / fmgTrackerOnlineInfo.height;

            flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / fmgTrackerOnlineInfo.height;
            flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / fmgTrackerOnlineInfo.height;

            //如果是录像跟踪
            if (fmgTrackerOnlineInfo.trackerMode == 4 || fmgTrackerOnlineInfo.trackerMode == 5) {
                // Recording-size scaling with the ±90 swap, the same as the other tracking paths.
                if (fmgTrackerOnlineInfo.rotate == 90 || fmgTrackerOnlineInfo.rotate == -90) {
                    flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / recordTrackerWidth;
                } else {
                    flyeeTrackerOnlineResult.PTZTrackRoi[0] = outAlgorithmRect[0] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[1] = outAlgorithmRect[1] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.PTZTrackRoi[2] = outAlgorithmRect[2] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.PTZTrackRoi[3] = outAlgorithmRect[3] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[0] = outVisualRect[0] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[1] = outVisualRect[1] / recordTrackerHeight;
                    flyeeTrackerOnlineResult.AppVisuaRoi[2] = outVisualRect[2] / recordTrackerWidth;
                    flyeeTrackerOnlineResult.AppVisuaRoi[3] = outVisualRect[3] / recordTrackerHeight;
                }
            }

            // rectType is set from the native rect type right after the main rectangles.
            flyeeTrackerOnlineResult.rectType = GetRectType();
            if (flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_PERSON || flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_HEAD) {
                // Uses the zoom rectangle that the same native call returned, not a separate
                // person query.
                float[] keyRect = outputCoordinateChange(outZoomRect, fmgTrackerOnlineInfo.rotate); //转换到原始的图片上
                //正常默认视角
                flyeeTrackerOnlineResult.AppVisuaRoi[0] = keyRect[0] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[1] = keyRect[1] / fmgTrackerOnlineInfo.height;
                flyeeTrackerOnlineResult.AppVisuaRoi[2] = keyRect[2] / fmgTrackerOnlineInfo.width;
                flyeeTrackerOnlineResult.AppVisuaRoi[3] = keyRect[3] / fmgTrackerOnlineInfo.height;


                //如果是录像跟踪
                if (fmgTrackerOnlineInfo.trackerMode == 4 || fmgTrackerOnlineInfo.trackerMode == 5) {
                    if (fmgTrackerOnlineInfo.rotate == 90 || fmgTrackerOnlineInfo.rotate == -90) {
                        flyeeTrackerOnlineResult.AppVisuaRoi[0] = keyRect[0] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[1] = keyRect[1] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[2] = keyRect[2] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[3] = keyRect[3] / recordTrackerWidth;
                    } else {
                        flyeeTrackerOnlineResult.AppVisuaRoi[0] = keyRect[0] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[1] = keyRect[1] / recordTrackerHeight;
                        flyeeTrackerOnlineResult.AppVisuaRoi[2] = keyRect[2] / recordTrackerWidth;
                        flyeeTrackerOnlineResult.AppVisuaRoi[3] = keyRect[3] / recordTrackerHeight;
                    }
                }

                // As in the other paths, only PERSON writes the raw zoom rectangle into
                // AlgorithmRect.
                if (flyeeTrackerOnlineResult.rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_PERSON) {
                    //只有在人体的时候才将跟踪回来的框设置给算法
                    AlgorithmRect[0] = outZoomRect[0];
                    AlgorithmRect[1] = outZoomRect[1];
                    AlgorithmRect[2] = outZoomRect[2];
                    AlgorithmRect[3] = outZoomRect[3];
                }
            }

            // Native timings for this telephoto frame.
            flyeeTrackerOnlineResult.resizeTimeCost = nativeTrakerResizeTime();
            flyeeTrackerOnlineResult.bvaTrackTimeCost = nativeTrackerbvaTime();
        }
        return flyeeTrackerOnlineResult;
    }

    /**
     * Reads the recording crop from native code: it sets recordTrackerWidth and
     * recordTrackerHeight, which the tracking methods need in modes 4 and 5, and returns the
     * camera type and crop as fractions of the frame. needRecordArea is passed unchanged to native
     * code.
     */
    public FMGTrackerOnlineRecordResult GetRecordResult(boolean needRecordArea) {
        FMGTrackerOnlineRecordResult flyeeTrackerOnlineRecordResult = new FMGTrackerOnlineRecordResult();

        float[] recordRect = new float[4]; //算法输出的变量
        // The returned int encodes the camera, and recordRect is filled as [left, top, width,
        // height] pixels.
        int cameraType = nativeTrackerOnlineGetRecordResult(recordRect, needRecordArea);
        if (cameraType == 1) {
            flyeeTrackerOnlineRecordResult.cameraType =
                    FMGTrackerOnlineRecordCameraType.FMG_TRACKER_ONLINE_RECORD_CAMERA_TYPE_FRONT;
        } else if (cameraType == 2) {
            flyeeTrackerOnlineRecordResult.cameraType =
                    FMGTrackerOnlineRecordCameraType.FMG_TRACKER_ONLINE_RECORD_CAMERA_TYPE_BACK;
        } else {
            flyeeTrackerOnlineRecordResult.cameraType =
                    FMGTrackerOnlineRecordCameraType.FMG_TRACKER_ONLINE_RECORD_CAMERA_TYPE_UNKNOWN;
        }

        // The cast truncates toward zero, so a crop width of 1599.7 is stored as 1599; these ints
        // then serve as divisors and extents in the tracking path.
        recordTrackerWidth = (int) recordRect[2];
        recordTrackerHeight = (int) recordRect[3];

        // Logging only; it has no effect on the stored sizes.
        if (fmgTrackerOnlineInfo.fmgDEBUG) {
            Log.d("after cut width:", String.valueOf(recordTrackerWidth));
            Log.d("after cut height:", String.valueOf(recordTrackerHeight));
        }

        // For ±90 the crop is measured in a transposed frame: with a 1920x1080 settings frame, {0,
        // 0, 1080, 1600} becomes {0, 0, 1.0, 1600/1920 ≈ 0.833}.
        if (fmgTrackerOnlineInfo.rotate == 90 || fmgTrackerOnlineInfo.rotate == -90) {
            flyeeTrackerOnlineRecordResult.UIAvailableArea[0] = recordRect[0] / fmgTrackerOnlineInfo.height;
            flyeeTrackerOnlineRecordResult.UIAvailableArea[1] = recordRect[1] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineRecordResult.UIAvailableArea[2] = recordRect[2] / fmgTrackerOnlineInfo.height;
            flyeeTrackerOnlineRecordResult.UIAvailableArea[3] = recordRect[3] / fmgTrackerOnlineInfo.width;
        } else {
            flyeeTrackerOnlineRecordResult.UIAvailableArea[0] = recordRect[0] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineRecordResult.UIAvailableArea[1] = recordRect[1] / fmgTrackerOnlineInfo.height;
            flyeeTrackerOnlineRecordResult.UIAvailableArea[2] = recordRect[2] / fmgTrackerOnlineInfo.width;
            flyeeTrackerOnlineRecordResult.UIAvailableArea[3] = recordRect[3] / fmgTrackerOnlineInfo.height;
        }

        return flyeeTrackerOnlineRecordResult;
    }

    /**
     * Maps the native rect type code to the enum, which the tracking methods use to choose the
     * person or multi-person branch.
     */
    public FMGTrackerOnlineRectType GetRectType() {
        int rectType = nativeTrackerOnlineGetRectType();
        FMGTrackerOnlineRectType resultType = FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_UNIVERSAL;
        // Codes outside 0 to 7, such as 8 or -1, fall through and keep the UNIVERSAL default, the
        // same as code 0.
        switch (rectType) {
            case 0:
                break;
            case 1:
                resultType = FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_FACE;
                break;
            case 2:
                resultType = FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_PERSON;
                break;
            case 3:
                resultType = FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_HEAD;
                break;
            case 4:
                resultType = FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RESULT_PET;
                break;
            case 5:
                resultType = FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RECT_TYPE_HORSE;
                break;
            case 6:
                resultType = FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RECT_TYPE_MULTI_PROTAGONIST;
                break;
            case 7:
                resultType = FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RECT_TYPE_MULTI_PROTAGONIST_GES;
                break;
        }
        return resultType;
    }

    /**
     * Returns the native boolean unchanged; on the Java side it does not clear AlgorithmRect, the
     * recording size or the stored settings.
     */
    public boolean ResetState() {
        return nativeTrackerOnlineResetState();
    }

    /**
     * Returns the raw native gesture code, without the fromValue mapping and its exception.
     */
    private int GetGestureStatus() {
        return nativeTrackerOnlineGetGesture();
    }

    //一般使用FMGTrackerURL接口，请不要使用此接口
    private void FMGTrackerSetArea(float[] Roi) {
        // Same ROI scaling and fast-track override as Init, but it sends the area to native code
        // without touching the stored settings; it needs Init to have run first.
        float[] fmgRoi = new float[]{Roi[0] * fmgTrackerOnlineInfo.width, Roi[1] * fmgTrackerOnlineInfo.height, Roi[2] * fmgTrackerOnlineInfo.width, Roi[3] * fmgTrackerOnlineInfo.height};
        if (!fmgTrackerOnlineInfo.isFrontCamera && fmgTrackerOnlineInfo.isFastTrack && fmgTrackerOnlineInfo.trackerMode != 4 && fmgTrackerOnlineInfo.trackerMode != 5) {
            float shorterEdge = fmgTrackerOnlineInfo.width > fmgTrackerOnlineInfo.height ? fmgTrackerOnlineInfo.height : fmgTrackerOnlineInfo.width;
            fmgRoi[0] = ((float) (fmgTrackerOnlineInfo.width - shorterEdge * 0.4)) / 2;
            fmgRoi[1] = ((float) (fmgTrackerOnlineInfo.height - shorterEdge * 0.4)) / 2;
            fmgRoi[2] = shorterEdge * 0.4f;
            fmgRoi[3] = shorterEdge * 0.4f;
        }
        nativeTrackerOnlineSetArea(inputCoordinateChange(fmgRoi, fmgTrackerOnlineInfo.rotate));
    }

    /**
     * Turns a caller-oriented pixel rectangle [left, top, width, height] into the native unrotated
     * frame, measured with the settings width and height. Rotated cases return a new array, and
     * the unmatched case returns the argument itself.
     */
    private float[] inputCoordinateChange(float[] arrayBefore, int inputRotate) {
        //Android的ROI坐标点是在竖屏时候的数据
        //而汇编的数据是在非旋转时候的数据
        int width = fmgTrackerOnlineInfo.width;
        int height = fmgTrackerOnlineInfo.height;
        float[] arrayAfter = new float[4];

        // For -90, with width 1920 and {100, 200, 300, 400}: the left becomes 200, the top becomes
        // 1920-100-300 = 1520, and width and height swap to 400 and 300.
        if (-90 == inputRotate) {
            arrayAfter[0] = arrayBefore[1];
            arrayAfter[1] = width - arrayBefore[0] - arrayBefore[2];
            arrayAfter[2] = arrayBefore[3];
            arrayAfter[3] = arrayBefore[2];
            return arrayAfter;
        } else if (90 == inputRotate) {
            // For 90, with height 1080 and {100, 200, 300, 400}: the left becomes 1080-200-400 =
            // 480, the top becomes 100, and the sizes swap to 400 and 300.
            arrayAfter[0] = height - arrayBefore[1] - arrayBefore[3];
            arrayAfter[1] = arrayBefore[0];
            arrayAfter[2] = arrayBefore[3];
            arrayAfter[3] = arrayBefore[2];
            return arrayAfter;
        } else if (180 == inputRotate || -180 == inputRotate) {
            // 180 and -180 mirror both axes and keep the size: in a 1920x1080 frame, {100, 200,
            // 300, 400} becomes {1520, 480, 300, 400}.
            arrayAfter[0] = width - arrayBefore[2] - arrayBefore[0];
            arrayAfter[1] = height - arrayBefore[3] - arrayBefore[1];
            arrayAfter[2] = arrayBefore[2];
            arrayAfter[3] = arrayBefore[3];
            return arrayAfter;
        } else {
            // 0, 270 and any other angle return the same array, not a copy.
            return arrayBefore;
        }
    }

    /**
     * Inverse of inputCoordinateChange in the ordinary modes. With width 1920 at -90, {200, 1520,
     * 400, 300} comes back as {1920-1520-300 = 100, 200, 300, 400}, the rectangle from the input
     * example. In modes 4 and 5 the recording size replaces the settings size as the reference
     * extent.
     */
    private float[] outputCoordinateChange(float[] arrayBefore, int outputRotate) {
        //算法返回的ROI坐标是在非旋转时候的数据
        //而Android需要的是竖屏时候的数据
        //而汇编的数据是在非旋转时候的数据
        int width = fmgTrackerOnlineInfo.width;
        int height = fmgTrackerOnlineInfo.height;
        float[] arrayAfter = new float[4];

        if (-90 == outputRotate) {
            // For -90 the new left is measured from the far edge of the native y axis using width,
            // or recordTrackerHeight in recording modes.
            arrayAfter[0] = width - arrayBefore[1] - arrayBefore[3];
            //录像跟踪的时候算法返回的数据是减去黑边界的
            if (fmgTrackerOnlineInfo.trackerMode == 4 || fmgTrackerOnlineInfo.trackerMode == 5) {
                // Needs GetRecordResult to have run first; with recordTrackerHeight still 0 the
                // result is a negative left.
                arrayAfter[0] = recordTrackerHeight - arrayBefore[1] - arrayBefore[3];
            }
            arrayAfter[1] = arrayBefore[0];
            arrayAfter[2] = arrayBefore[3];
            arrayAfter[3] = arrayBefore[2];
            return arrayAfter;
        } else if (90 == outputRotate) {
            arrayAfter[0] = arrayBefore[1];
            // For 90 the new top is measured from height minus the native left and width; at
            // height 1080, {480, 100, 400, 300} returns {100, 1080-480-400 = 200, 300, 400}.
            arrayAfter[1] = height - arrayBefore[0] - arrayBefore[2];
            //录像跟踪的时候算法返回的数据是减去黑边界的
            if (fmgTrackerOnlineInfo.trackerMode == 4 || fmgTrackerOnlineInfo.trackerMode == 5) {
                // Recording modes measure from recordTrackerWidth instead, which is also 0 until
                // GetRecordResult runs.
                arrayAfter[1] = recordTrackerWidth - arrayBefore[0] - arrayBefore[2];
            }
            arrayAfter[2] = arrayBefore[3];
            arrayAfter[3] = arrayBefore[2];
            return arrayAfter;
        } else if (180 == outputRotate || -180 == outputRotate) {
            // 180 mirrors both axes with the settings size, the same as the input branch, so
            // applying it twice restores the rectangle.
            arrayAfter[0] = width - arrayBefore[2] - arrayBefore[0];
            arrayAfter[1] = height - arrayBefore[3] - arrayBefore[1];
            //录像跟踪的时候算法返回的数据是减去黑边界的
            if (fmgTrackerOnlineInfo.trackerMode == 4 || fmgTrackerOnlineInfo.trackerMode == 5) {
                // In recording modes both mirrors use the cropped recording size.
                arrayAfter[0] = recordTrackerWidth - arrayBefore[2] - arrayBefore[0];
                arrayAfter[1] = recordTrackerHeight - arrayBefore[3] - arrayBefore[1];
            }
            arrayAfter[2] = arrayBefore[2];
            arrayAfter[3] = arrayBefore[3];
            return arrayAfter;
        } else {
            // Unmatched angles return the argument array itself, so callers that then divide it in
            // place change the caller's array.
            return arrayBefore;
        }
    }

    /**
     * Returns the internal array, not a copy, so the caller sees it change on each later tracking
     * frame and can also overwrite it.
     */
    public float[] GetAlgorithmRect() {
        return AlgorithmRect;
    }

    /**
     * Releases the native tracker first and then calls the base class free().
     */
    public void Release() {
        nativeRelease();
        free();
    }

    /**
     * Passes its own settings argument, not the object stored by Init, straight to native code,
     * and discards the long that the native call returns.
     */
    public void FMGFeatureTestHorse(FMGTrackerOnlineInfo fmgTrackerOnlineInfo, String UpdateDThrStream,
                                    int UpdateDThrStreamLen, float[] horse_area) {
        nativeFMGFeatureTestHorse(fmgTrackerOnlineInfo, UpdateDThrStream, UpdateDThrStreamLen, horse_area);
    }

    /**
     * Forwards the string to native code unchanged; nothing on the Java side changes.
     */
    public void FMGTrackerURL(String url) {
        nativeTrackerURL(url);
    }

    /**
     * Static mapping of native result codes: 0 is SUCCESS and the -2000 to -2014 range maps to
     * named statuses, for example -2009 to RECOVERING. Codes with no case, such as -2005, -2006 or
     * any positive value, become UNKNOWN.
     */
    public static FMGTrackerOnlineResultStatus TrackerStatusOfInt(int i) {
        FMGTrackerOnlineResultStatus resultStatus;
        switch (i) {
            case 0:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SUCCESS;
                break;
            case -2008:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_FINISH;
                break;
            case -2007:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_ERROR;
                break;
            case -2004:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_TRACK_AREA;
                break;
            case -2003:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_DECTO;
                break;
            case -2002:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_TRACK;
                break;
            case -2001:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_INPUT;
                break;
            case -2000:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_VAILD;
                break;
            case -2012:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SUCCESS_GESTURE;
                break;
            case -2011:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_IS_GESTURE;
                break;
            case -2010:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SPECULATE;
                break;
            case -2009:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_RECOVERING;
                break;
            case -2013:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_SELECT;
                break;
            case -2014:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_IS_RECORD_INIT;
                break;
            default:
                resultStatus = FMGTrackerOnlineResultStatus.FMG_TRACKER_ONLINE_RESULT_STATUS_UNKNOWN;
                break;
        }
        return resultStatus;
    }

    /**
     * True only for the two MULTI_PROTAGONIST constants; null and every other type give false.
     */
    private boolean isMultiPersonTrackerRect(FMGTrackerOnlineRectType rectType) {
        return rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RECT_TYPE_MULTI_PROTAGONIST ||
                rectType == FMGTrackerOnlineRectType.FMG_TRACKER_ONLINE_RECT_TYPE_MULTI_PROTAGONIST_GES;
    }

    /**
     * Read only after a DetectInit call in trackerMode 1 with a front camera.
     */
    private native double nativeTrackerGetMaxIOA();

    /**
     * Static because its handle is needed before the base constructor runs.
     */
    private static native long nativeTrackerOnlineCreate();

    private native int nativeTrackerOnlineInit(FMGTrackerOnlineInfo fmgTrackerOnlineInfo, float[] roi);

    private native int nativeTrackerOnlineDetectInit(byte[] data, int width, int height, int rotate, boolean isMirror);

    private native int nativeTrackerOnlineDetectInitBitmap(Bitmap data, int width, int height, int rotate, boolean isMirror);

    private native boolean nativeTrackerOnlineResetState();

    /**
     * roi and visualRoi are out arrays of at least four floats that native code fills; the int
     * result goes through TrackerStatusOfInt.
     */
    private native int nativeTrackerOnline(byte[] data, int width, int height, int rotate, boolean isMirror, float[] roi, boolean flyeeDebug, boolean first_success, float[] visualRoi);

    private native int nativeTrackerOnlineChangeMultiPersonLeadBitmap(Bitmap data, float[] roi, int width, int height, int rotate, boolean isMirror, boolean flyeeDebug);

    private native int nativeTrackerOnlineBitmap(Bitmap data, int width, int height, int rotate, boolean isMirror, float[] roi, boolean flyeeDebug, boolean first_success, float[] visualRoi);

    private native int nativeTrackerOnlineTelephoto(byte[] data, byte[] zoom_data, int width, int height, int rotate, boolean isMirror, float[] roi, boolean flyeeDebug, boolean first_success, float[] visualRoi, float fRatio, float[] zoomRoi);

    /**
     * The Bitmap telephoto call fills the three out arrays roi, visualRoi and zoomRoi.
     */
    private native int nativeTrackerOnlineBitmapTelephoto(Bitmap data, Bitmap zoomData, int width, int height, int rotate, boolean isMirror, float[] roi, boolean flyeeDebug, boolean first_success, float[] visualRoi, float fRatio, float[] zoomRoi);

    private native void nativeTrackerURL(String fmgtracker);

    private native void nativeRelease();

    private native void nativeTrackerOnlineSetArea(float[] roi);

    private native int nativeTrackerOnlineGetGesture();

    private native double nativeTrakerResizeTime();

    private native double nativeTrackerbvaTime();

    private native int nativeTrackerOnlineGetRectType();

    /**
     * Returns the camera code that GetRecordResult maps to FRONT for 1 and BACK for 2, and fills
     * recordRect.
     */
    private native int nativeTrackerOnlineGetRecordResult(float[] recordRect, boolean needDebugResult);

    /**
     * Native code builds the list and its FMGTrackerOnlineMultiPerson objects with rects in
     * unrotated pixels; each tracking method then iterates it, so an empty list gives an empty
     * multiList.
     */
    private native List<FMGTrackerOnlineMultiPerson> nativeTrackerOnlineGetMultiResult();

    private native void nativeTrackerOnlineGetPersonRect(float[] rawKeyRect);

    private native void nativeTrackerOnlineGetMultiRect(float[] rawKeyRect);

    private native long nativeFMGFeatureTestHorse(FMGTrackerOnlineInfo fmgTrackerOnlineInfo, String UpdateDThrStream, int UpdateDThrStreamLen, float[] horse_area);

}
