/*
 * Wraps a native basketball detector and tracker, turning its integer codes and pixel boxes into
 * Java enums and normalized [x,y,w,h] arrays. The constructor gets a native handle from a static
 * native call and passes it to the superclass, and Init stores the FMGBasketballInfo that the
 * later methods read for width, height, rotate and debug. Each per-frame call runs the native
 * frame step first, then queries event, timings, boxes and lost state. Boxes are rotated by
 * outputCoordinateChange and then divided by width and height. The highlights routine lets native
 * code fill a HighlightsFilterData and then normalizes its track boxes in place. Init must come
 * before any method that reads fmgBasketballInfo, since that field is null until then.
 */
package com.melsatra.algorithm;

import android.graphics.Bitmap;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;

/**
 * @brief The FMGBasketballOnline class 实时篮球检测器
 */
public class FMGBasketballOnline extends BMGNativeObjectRef {

    private static final String TAG = "BasketballOnline";

    /**
     * Holds the same object the caller passed to Init, not a copy, so later edits to that object
     * change the width, height and rotate used here.
     */
    private FMGBasketballInfo fmgBasketballInfo;

    /**
     * Passed whole to native initialization; on the Java side only width, height, rotate and debug
     * are read.
     */
    public static class FMGBasketballInfo{
        public String mnnCacheDir;
        /**
         * Pixel frame size used both to scale normalized input up and to divide native pixel
         * output down; a zero here makes those float divisions yield Infinity or NaN rather than
         * throw.
         */
        public int width;
        public int height;
        public int scenes;
        public int device;
        @Deprecated
        public String BalDNa;
        public String PerDNa;
        public int deviceBasketball;
        public int devicePerson;
        public String modelPath;
        public String cachePath;
        public boolean debug;
        /**
         * Only -90, 90, 180 and -180 change the box coordinates in outputCoordinateChange; any
         * other value leaves native boxes unrotated.
         */
        public int rotate;
        public float edgeThresholdLeft;  // 左边界滤除出篮框阈值(检测篮框丢失时，左边缘处为篮框)
        public float edgeThresholdRight; // 右边界滤除出篮框阈值(检测篮框丢失时，右边缘处为篮框)
        public ModelIDPath[] modelIDPathList; // modelIDPath 列表：核心数据结构，包含 modelID 和 modelPath
    }

    /**
     * @brief The FMGBasketballOnlineStatus class 状态
     */
    public enum FMGBasketballOnlineStatus{
        FMG_BASKETBALL_ONLINE_STATUS_SUCCESS, // 成功
        FMG_BASKETBALL_ONLINE_STATUS_ERROR_INPUT, // 输入异常
        FMG_BASKETBALL_ONLINE_STATUS_ERROR_VAILD, // 输出异常
        FMG_BASKETBALL_ONLINE_STATUS_ERROR_TRACK, // tracker异常
        FMG_BASKETBALL_ONLINE_STATUS_ERROR_ALGOR, // 算法异常
        FMG_BASKETBALL_ONLINE_STATUS_ERROR_MAT, // Mat转换异常
        FMG_BASKETBALL_ONLINE_STATUS_ERROR_UNKNOWN, // 未知
    }

    /**
     * @brief The FMGBasketballOnlineEvent class 事件
     */
    public enum FMGBasketballOnlineEvent{
        FMGBasketballOnlineEventNone, // 无
        FMGBasketballOnlineEventScore, // 得分
        FMGBasketballOnlineEventLeftTurn, // 左转身
        FMGBasketballOnlineEventRightTurn, // 右转身
        FMGBasketballOnlineEventEmpty, // 空事件: 无投篮，无转身的动作，仅得球视角锁定。
    }
    /**
     * Non-static inner class, so each instance belongs to an FMGBasketballOnline; its
     * package-private fields are filled by the two track methods.
     */
    public class FMGBasketballOnlineResult{
        FMGBasketballOnlineEvent basketballEvent;
        FMGBasketballOnlineStatus status;
        double transformTimeCost;   // 篮筐/篮球/得分检测 resize 时间
        double bvaTimeCostBasketball;// 篮筐得分检测时间
        double bvaTimeCostPerson; // 篮球定位时间
        float[] basket; // 篮筐位置，[x,y,w,h] （归一化）
        float[] basketball; // 篮球位置，[x,y,w,h] （归一化）
        boolean isLost; // 丢失锁定

        /**
         * These defaults mean a field that no native call sets reads as success, no event, zero
         * timings and zero-sized boxes.
         */
        public FMGBasketballOnlineResult() {
            basketballEvent = FMGBasketballOnlineEvent.FMGBasketballOnlineEventNone;
            status = FMGBasketballOnlineStatus.FMG_BASKETBALL_ONLINE_STATUS_SUCCESS;
            transformTimeCost = 0;
            bvaTimeCostBasketball = 0;
            bvaTimeCostPerson = 0;

            basket = new float[4];  //[x,y,w,h]
            basketball = new float[4]; //[x,y,w,h]
            isLost = false;
        }
        public FMGBasketballOnlineEvent getBasketballEvent() {
            return basketballEvent;
        }

        public FMGBasketballOnlineStatus getStatus() {
            return status;
        }

        public double getTransformTimeCost() {
            return transformTimeCost;
        }

        public double getBvaTimeCostBasketball() {
            return bvaTimeCostBasketball;
        }

        public double getBvaTimeCostPerson() {
            return bvaTimeCostPerson;
        }

        /**
         * Returns the internal array itself, so a caller that edits it changes this result.
         */
        public float[] getBasket() {
            return basket;
        }

        public float[] getBasketball() {
            return basketball;
        }

        public boolean getIsLost() {
            return isLost;
        }
    }

    /**
     * @brief The HighlightsFilterData 自动剪片
     */
    public static class HighlightsFilterData{
        double goal_time; // 投篮时间
        MonoVideoAsset.TrackInfo[] basketball;
        MonoVideoAsset.TrackInfo[] basket;

        public double getGoal_time() {
            return goal_time;
        }

        public MonoVideoAsset.TrackInfo[] getBasketball() {
            return basketball;
        }

        public MonoVideoAsset.TrackInfo[] getBasket() {
            return basket;
        }

        public void setGoal_time(double goal_time) {
            this.goal_time = goal_time;
        }

        public void setBasketball(MonoVideoAsset.TrackInfo[] basketball) {
            this.basketball = basketball;
        }

        public void setBasket(MonoVideoAsset.TrackInfo[] basket) {
            this.basket = basket;
        }
    };

    /**
     * Handed unchanged to the native highlights routine; nothing in this class calls onProgress
     * itself.
     */
    public interface GetHighlightsFilterDataCallback{
        void onProgress(double progress);
    }

    /**
     * @brief FMGBasketballOnline() 构造函数
     */
    public FMGBasketballOnline() {
        // The create call must be static because an instance method cannot run before the
        // superclass constructor finishes.
        super(nativeFMGBasketballOnlineCreate(), "FMGBasketballOnline");
    }

    /**
     * @brief ~FMGBasketballOnline() 析构函数
     */
    public void Release() {
        // Frees native resources only; fmgBasketballInfo stays set on the Java side.
        nativeFMGBasketballRelease();
    }

    /**
     *
     * @param fmgBasketballInfo
     * @return FMGBasketballOnlineStatus
     * @brief Init 实时篮球检测器初始化
     */
    public FMGBasketballOnlineStatus Init(FMGBasketballInfo fmgBasketballInfo) {
        // The info is stored before native init runs, so it is kept even when the returned code
        // maps to an error status.
        this.fmgBasketballInfo = fmgBasketballInfo;
        return BasketballStatusOfInt(nativeFMGBasketballOnlineInit(fmgBasketballInfo));
    }

    /**
     *
     * @param in_data
     * @param basket_area
     * @return [x,y,w,h]
     * @brief FMGResetBasketAreaYuv yuv格式  重新设置篮筐区域
     */
    public float[] FMGResetBasketAreaYuv(byte[] in_data, float[] basket_area) {
        // Native code writes its pixel-space result into this array.
        float[] normal_basket_area = new float[]{0,0,0, 0};
        // Scales the caller's array in place, so after the call it holds pixels, not fractions;
        // with width 1280 and height 720, [0.5,0.25,0.1,0.2] becomes [640,180,128,144].
        basket_area[0] *= fmgBasketballInfo.width;
        basket_area[1] *= fmgBasketballInfo.height;
        basket_area[2] *= fmgBasketballInfo.width;
        basket_area[3] *= fmgBasketballInfo.height;
        nativeFMGResetAreaYuv(in_data, basket_area, normal_basket_area, fmgBasketballInfo.width, fmgBasketballInfo.height, fmgBasketballInfo.rotate);
        // Rotation happens before normalisation here, the same order used in the track methods.
        float[] new_basket_area = outputCoordinateChange(normal_basket_area, fmgBasketballInfo.rotate);
        // Dividing x and w by width and y and h by height gives fractions again; with rotate 0, a
        // native box [640,180,128,144] returns as [0.5,0.25,0.1,0.2].
        new_basket_area[0] /= fmgBasketballInfo.width;
        new_basket_area[1] /= fmgBasketballInfo.height;
        new_basket_area[2] /= fmgBasketballInfo.width;
        new_basket_area[3] /= fmgBasketballInfo.height;
        return new_basket_area;
    }

    /**
     *
     * @param in_data 输入图片数据
     * @param basket_area 初始篮筐区域
     * @return [x,y,w,h]
     * @brief FMGResetBasketAreaBitmap bitmap格式  重新设置篮筐区域
     *
     */
    public float[] FMGResetBasketAreaBitmap(Bitmap in_data, float[] basket_area) {
        // Same steps as the YUV version; only the native call that takes the image differs.
        float[] normal_basket_area = new float[]{0,0,0, 0};
        basket_area[0] *= fmgBasketballInfo.width;
        basket_area[1] *= fmgBasketballInfo.height;
        basket_area[2] *= fmgBasketballInfo.width;
        basket_area[3] *= fmgBasketballInfo.height;
        nativeFMGResetAreaBitmap(in_data, basket_area, normal_basket_area, fmgBasketballInfo.width, fmgBasketballInfo.height, fmgBasketballInfo.rotate);
        float[] new_basket_area = outputCoordinateChange(normal_basket_area, fmgBasketballInfo.rotate);
        new_basket_area[0] /= fmgBasketballInfo.width;
        new_basket_area[1] /= fmgBasketballInfo.height;
        new_basket_area[2] /= fmgBasketballInfo.width;
        new_basket_area[3] /= fmgBasketballInfo.height;
        return new_basket_area;

    }

    /**
     *
     * @param in_data 输入数据（YUV_NV21）
     * @return FMGBasketballOnlineResult
     * @brief FMGBasketballTrackOnlineYuv 篮球检测、跟踪、统计
     */
    public FMGBasketballOnlineResult FMGBasketballTrackOnlineYuv(byte[] in_data) {
        // A new result is built on each call, so results from earlier frames are not overwritten.
        FMGBasketballOnlineResult basketballOnlineResult = new FMGBasketballOnlineResult();
        // The frame is processed first; event, timings, boxes and lost state are then fetched
        // through separate native calls made after it.
        basketballOnlineResult.status = BasketballStatusOfInt(nativeFMGBasketballYuv(in_data, fmgBasketballInfo.width, fmgBasketballInfo.height, fmgBasketballInfo.debug, fmgBasketballInfo.rotate));
        basketballOnlineResult.basketballEvent = BasketballEventOfInt(nativeFMGBasketballGetEvent());
        basketballOnlineResult.transformTimeCost = nativeTrackerResizeTime();
        basketballOnlineResult.bvaTimeCostBasketball = nativeTrackerbvaTimeBasketball();
        basketballOnlineResult.bvaTimeCostPerson = nativeTrackerbvaTimePerson();

        // Fresh length-4 arrays for the native getters to fill with pixel boxes.
        float[] basketfloat = new float[4];
        float[] basketballfloat = new float[4];
        nativeFMGGetBasketArea(basketfloat);
        nativeFMGGetBasketballArea(basketballfloat);
        float[] new_basket_area = outputCoordinateChange(basketfloat, fmgBasketballInfo.rotate);
        float[] new_basketball_area = outputCoordinateChange(basketballfloat, fmgBasketballInfo.rotate);

        // Example with rotate 180, width 1280, height 720 and native box [100,50,200,100]:
        // rotation gives [980,570,200,100], and division gives about
        // [0.7656,0.7917,0.1563,0.1389].
        basketballOnlineResult.basket[0] = new_basket_area[0] / fmgBasketballInfo.width;
        basketballOnlineResult.basket[1] = new_basket_area[1] / fmgBasketballInfo.height;
        basketballOnlineResult.basket[2] = new_basket_area[2] / fmgBasketballInfo.width;
        basketballOnlineResult.basket[3] = new_basket_area[3] / fmgBasketballInfo.height;
        basketballOnlineResult.basketball[0] = new_basketball_area[0] / fmgBasketballInfo.width;
        basketballOnlineResult.basketball[1] = new_basketball_area[1] / fmgBasketballInfo.height;
        basketballOnlineResult.basketball[2] = new_basketball_area[2] / fmgBasketballInfo.width;
        basketballOnlineResult.basketball[3] = new_basketball_area[3] / fmgBasketballInfo.height;
        // Lost state is read last, after the boxes.
        basketballOnlineResult.isLost = nativeFMGBasketballisLost();

        return basketballOnlineResult;
    }

    /**
     *
     * @param in_data 输入数据（RGBA）
     * @return FMGBasketballOnlineResult
     * @brief FMGBasketballTrackOnlineBitmap 篮球检测、跟踪、统计
     */
    public FMGBasketballOnlineResult FMGBasketballTrackOnlineBitmap(Bitmap in_data) {
        // Same query order and coordinate handling as the YUV track method, with the frame given
        // as a Bitmap.
        FMGBasketballOnlineResult basketballOnlineResult = new FMGBasketballOnlineResult();
        basketballOnlineResult.status = BasketballStatusOfInt(nativeFMGBasketballBitmap(in_data, fmgBasketballInfo.width, fmgBasketballInfo.height, fmgBasketballInfo.debug, fmgBasketballInfo.rotate));
        basketballOnlineResult.basketballEvent = BasketballEventOfInt(nativeFMGBasketballGetEvent());
        basketballOnlineResult.transformTimeCost = nativeTrackerResizeTime();
        basketballOnlineResult.bvaTimeCostBasketball = nativeTrackerbvaTimeBasketball();
        basketballOnlineResult.bvaTimeCostPerson = nativeTrackerbvaTimePerson();

        float[] basketfloat = new float[4];
        float[] basketballfloat = new float[4];
        nativeFMGGetBasketArea(basketfloat);
        nativeFMGGetBasketballArea(basketballfloat);
        float[] new_basket_area = outputCoordinateChange(basketfloat, fmgBasketballInfo.rotate);
        float[] new_basketball_area = outputCoordinateChange(basketballfloat, fmgBasketballInfo.rotate);

        basketballOnlineResult.basket[0] = new_basket_area[0] / fmgBasketballInfo.width;
        basketballOnlineResult.basket[1] = new_basket_area[1] / fmgBasketballInfo.height;
        basketballOnlineResult.basket[2] = new_basket_area[2] / fmgBasketballInfo.width;
        basketballOnlineResult.basket[3] = new_basket_area[3] / fmgBasketballInfo.height;
        basketballOnlineResult.basketball[0] = new_basketball_area[0] / fmgBasketballInfo.width;
        basketballOnlineResult.basketball[1] = new_basketball_area[1] / fmgBasketballInfo.height;
        basketballOnlineResult.basketball[2] = new_basketball_area[2] / fmgBasketballInfo.width;
        basketballOnlineResult.basketball[3] = new_basketball_area[3] / fmgBasketballInfo.height;
        basketballOnlineResult.isLost = nativeFMGBasketballisLost();
        return basketballOnlineResult;
    }

    /**
     *
     * @return float
     * @brief FMGBasketballGetOrientAngle 获取朝向角度
     */
    public float FMGBasketballGetOrientAngle()
    {
        return nativeFMGBasketballGetOrientAngle();
    }

    /**
     *
     * @return [x,y,w,h] 篮球区域
     */
    public float[] FMGGetBasketballArea(){
        // Unlike the track methods, this returns the native box as filled, with no rotation and no
        // division by frame size.
        float[] basketballfloat = new float[4];
        nativeFMGGetBasketballArea(basketballfloat);
        return basketballfloat;
    }

    /**
     *
     * @param num
     * @return FMGBasketballOnlineEvent
     * @brief BasketballEventOfInt 事件 的类型转换
     */
    public FMGBasketballOnlineEvent BasketballEventOfInt(int num){
        // Codes not listed fall back to None. The same numbers mean other things in
        // BasketballStatusOfInt, where -2001 maps to ERROR_VAILD rather than Score.
        FMGBasketballOnlineEvent basketballOnlineEvent = FMGBasketballOnlineEvent.FMGBasketballOnlineEventNone;
        switch (num)
        {
            case 0: basketballOnlineEvent = FMGBasketballOnlineEvent.FMGBasketballOnlineEventNone;  break;
            case -2001:basketballOnlineEvent = FMGBasketballOnlineEvent.FMGBasketballOnlineEventScore; break;
            case -2002:basketballOnlineEvent = FMGBasketballOnlineEvent.FMGBasketballOnlineEventLeftTurn; break;
            case -2003:basketballOnlineEvent = FMGBasketballOnlineEvent.FMGBasketballOnlineEventRightTurn; break;
            case -2004:basketballOnlineEvent = FMGBasketballOnlineEvent.FMGBasketballOnlineEventEmpty; break;
            default: break;
        }

        return basketballOnlineEvent;
    }

    /**
     *
     * @param area [x,y,w,h]
     * @param rotate 旋转角度
     * @return 按旋转角度转换后的 [x,y,w,h]，其他角度原样返回
     */
    private float[] outputCoordinateChange(float[] area, int rotate) {
        // Example with width 1280, height 720 and area [100,50,200,100]: -90 gives
        // [1280-50-100,100,100,200] = [1130,100,100,200]; 90 gives [50,720-100-200,100,200] =
        // [50,420,100,200]. Width and height swap for both quarter turns.
        float[] rotated_area = new float[4];
        if (-90 == rotate) {
            rotated_area[0] = fmgBasketballInfo.width - area[1] - area[3];
            rotated_area[1] = area[0];
            rotated_area[2] = area[3];
            rotated_area[3] = area[2];
        } else if (90 == rotate) {
            rotated_area[0] = area[1];
            rotated_area[1] = fmgBasketballInfo.height - area[0] - area[2];
            rotated_area[2] = area[3];
            rotated_area[3] = area[2];
        } else if (180 == rotate || -180 == rotate) {
            rotated_area[0] = fmgBasketballInfo.width - area[2] - area[0];
            rotated_area[1] = fmgBasketballInfo.height - area[3] - area[1];
            rotated_area[2] = area[2];
            rotated_area[3] = area[3];
        } else {
            // Returns the input array itself, not a copy, so callers dividing the result also
            // change the array they passed in.
            return area;
        }
        return rotated_area;
    }

    /**
     *
     * @param num
     * @return FMGBasketballOnlineStatus
     * @brief BasketballStatusOfInt 算法返回状态
     */
    public FMGBasketballOnlineStatus BasketballStatusOfInt(int num){
        // Any code outside 0 and -2000 to -2003 maps to UNKNOWN, and no code maps to ERROR_MAT
        // here.
        FMGBasketballOnlineStatus basketballOnlineStatus = FMGBasketballOnlineStatus.FMG_BASKETBALL_ONLINE_STATUS_SUCCESS;
        switch (num)
        {
            case 0: basketballOnlineStatus = FMGBasketballOnlineStatus.FMG_BASKETBALL_ONLINE_STATUS_SUCCESS;  break;
            case -2000: basketballOnlineStatus = FMGBasketballOnlineStatus.FMG_BASKETBALL_ONLINE_STATUS_ERROR_INPUT; break;
            case -2001: basketballOnlineStatus = FMGBasketballOnlineStatus.FMG_BASKETBALL_ONLINE_STATUS_ERROR_VAILD; break;
            case -2002: basketballOnlineStatus = FMGBasketballOnlineStatus.FMG_BASKETBALL_ONLINE_STATUS_ERROR_TRACK; break;
            case -2003: basketballOnlineStatus = FMGBasketballOnlineStatus.FMG_BASKETBALL_ONLINE_STATUS_ERROR_ALGOR; break;
            default: basketballOnlineStatus = FMGBasketballOnlineStatus.FMG_BASKETBALL_ONLINE_STATUS_ERROR_UNKNOWN;break;
        }
        return basketballOnlineStatus;
    }

    /**
     *
     * @param readVideoPath 剪片视频vsa路径
     * @param highlightsFilterData 返回的数据
     * @param getHighlightsFilterDataCallback 回调函数
     * @return FMGBasketballOnlineStatus
     * @brief FMGBasketballGetHighlightsFilterData 获取剪片数据
     */
    public FMGBasketballOnlineStatus FMGBasketballGetHighlightsFilterData(
            String readVideoPath, HighlightsFilterData highlightsFilterData, GetHighlightsFilterDataCallback getHighlightsFilterDataCallback){
        // Native code fills highlightsFilterData and receives the progress callback; its return
        // code is only checked after normalization, so normalization runs whatever the code is.
        int nativeCallbackStatus = nativeFMGGetHighlightsFilterData(readVideoPath, highlightsFilterData, getHighlightsFilterDataCallback);

        //需要把 basket/basketball 坐标归一化
        MonoVideoAsset.TrackInfo[] basketTrackInfoList = highlightsFilterData.getBasket();
        // Divides each TrackInfo in place; a null basket array after the native call would make
        // this loop throw NullPointerException.
        for (MonoVideoAsset.TrackInfo trackInfo: basketTrackInfoList) {
            trackInfo.track_x /= fmgBasketballInfo.width;
            trackInfo.track_y /= fmgBasketballInfo.height;
            trackInfo.track_width /= fmgBasketballInfo.width;
            trackInfo.track_height /= fmgBasketballInfo.height;
        }
        // Stores back the same array whose elements were just changed in place.
        highlightsFilterData.setBasket(basketTrackInfoList);

        MonoVideoAsset.TrackInfo[] basketballTrackInfoList = highlightsFilterData.getBasketball();
        // Same in-place normalization for the ball tracks, using the same width and height as the
        // basket tracks.
        for (MonoVideoAsset.TrackInfo trackInfo: basketballTrackInfoList) {
            trackInfo.track_x /= fmgBasketballInfo.width;
            trackInfo.track_y /= fmgBasketballInfo.height;
            trackInfo.track_width /= fmgBasketballInfo.width;
            trackInfo.track_height /= fmgBasketballInfo.height;
        }
        highlightsFilterData.setBasketball(basketballTrackInfoList);

        // Any nonzero native code becomes ERROR_VAILD here, without going through
        // BasketballStatusOfInt.
        FMGBasketballOnlineStatus status = FMGBasketballOnlineStatus.FMG_BASKETBALL_ONLINE_STATUS_SUCCESS;
        if (nativeCallbackStatus != 0) {
            status = FMGBasketballOnlineStatus.FMG_BASKETBALL_ONLINE_STATUS_ERROR_VAILD;
        }

        return status;
    }


    /**
     * @brief StopFMGBasketballGetHighlightsFilterData 停止获取剪片数据
     */
    public void StopFMGBasketballGetHighlightsFilterData()
    {
        // Forwards a stop request to the native highlights routine; this method does nothing on
        // the Java side.
        nativeStopFMGBasketballGetHighlightsFilterData();
    }


    private native int nativeFMGBasketballOnlineInit(FMGBasketballInfo fmgBasketballInfo); //初始化
    /**
     * Native code reads pixel-space basket_area and writes its result into normal_basket_area;
     * frame size and rotate are passed explicitly instead of being read from the stored info.
     */
    private native void nativeFMGResetAreaYuv(byte[] in_data, float[] basket_area, float[] normal_basket_area, int width, int height, int rotate); //重新设置area
    private native void nativeFMGResetAreaBitmap(Bitmap in_data, float[] basket_area, float[] normal_basket_area, int width, int height, int rotate);
    private native int nativeFMGBasketballYuv(byte[] in_data, int width, int height, boolean debug, int rotate); //yuv (nv21)算法
    private native int nativeFMGBasketballBitmap(Bitmap in_data, int width, int height, boolean debug, int rotate); //bitmap算法
    private native int nativeFMGBasketballGetEvent();
    private native float nativeFMGBasketballGetOrientAngle();
    /**
     * Both getters fill an array supplied by the caller; every caller in this class passes a new
     * array of length 4.
     */
    private native void nativeFMGGetBasketArea(float[] basket_area);
    private native void nativeFMGGetBasketballArea(float[] basketball_area);
    private native void nativeFMGBasketballRelease();// 资源释放
    private native int nativeFMGGetHighlightsFilterData(String video_path, HighlightsFilterData filterData, GetHighlightsFilterDataCallback callback);
    private native void nativeStopFMGBasketballGetHighlightsFilterData();
    /**
     * Returns the handle that the constructor hands to BMGNativeObjectRef together with the name
     * string.
     */
    private static native long nativeFMGBasketballOnlineCreate();
    /**
     * These three timing getters feed the result's cost fields and are called only after a frame
     * has been processed.
     */
    private native double nativeTrackerResizeTime();
    private native double nativeTrackerbvaTimeBasketball();
    private native double nativeTrackerbvaTimePerson();
    private native boolean nativeFMGBasketballisLost();
}
