/*
 * Drives a native stabilization precompute built from a raw data asset and gyro options, with
 * video duration and time-map assets set through native setters. calculate or
 * StreamCalculateAndSave runs the work, and save writes it to a cache path. Native integer codes
 * become LoadResult and SaveError through the two static lookups, with any unlisted code mapped to
 * the catch-all constant. trim cuts a time range out as a BMGRuntimeStabRes, and calcRollAngle
 * returns roll values in a NativeBuffer; both give null when native code returns a zero handle.
 * Loading progress reaches an optional callback through notifyLoadProgress.
 */
package com.melsatra.arvbmg.render.NewStabilization;

import com.melsatra.arvbmg.common.BMGIndexTimed;
import com.melsatra.arvbmg.render.gyro.ResolveGyroOptions;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class BMGPrecomputeStabilization extends NativeObjectRef {

    private PrecomputeStabilizerCallBack mPrecomputeStabilizerCallBack;

    public native static long nativeCreateObject();

    private native boolean nativeIsValid();

    private native int nativeCalculate();

    private native int nativeSave(String filePath, double videoDurationS);

    private native int nativeStreamCalculateAndSave(String path);

    private native long nativeCalcRollAngle(double[] times);

    private native void nativeSetmPrecomputeStabilizerCallBack();

    public BMGPrecomputeStabilization() {
        this(nativeCreateObject());
    }

    public BMGPrecomputeStabilization(long nativeHandle) {
        super(nativeHandle, BMGPrecomputeStabilization.class.getSimpleName());
    }

    public native static long nativeCreateObject(Asset rawData, ResolveGyroOptions options);

    public BMGPrecomputeStabilization(Asset rawData, ResolveGyroOptions OriginGyroOptions) {
        this(nativeCreateObject(rawData, OriginGyroOptions));
    }

    public native void setVideoDurationS(double videoDurationS);

    public native void setTimeMapRawData(Asset rawDataTimeMap);

    public native void setSubTimeMapData(Asset subTimeMapData);

    public boolean isValid() {
        return nativeIsValid();
    }

    public LoadResult calculate() {
        return getLoadResultOfInt(nativeCalculate());
    }

    /**
     * The second argument goes to native code in the videoDurationS position, whatever the caller
     * names it.
     */
    public SaveError save(String cachePath, double timeStampS) {
        return getSaveErrorOfInt(nativeSave(cachePath, timeStampS));
    }

    public LoadResult StreamCalculateAndSave(String savePath){
        // Uses the LoadResult mapping even though it also saves, so a save failure can only
        // surface as one of the load codes.
        return getLoadResultOfInt(nativeStreamCalculateAndSave(savePath));
    }

    public NativeBuffer calcRollAngle(double[] rollTimeS) {
        // A zero handle means no result, so null is returned instead of wrapping an empty buffer.
        long handle = nativeCalcRollAngle(rollTimeS);
        if (handle == 0) {
            return null;
        }
        return new NativeBuffer(handle);
    }

    public native void quitLoading();

    public void setPrecomputeStabilizerCallBack(PrecomputeStabilizerCallBack precomputeStabilizerCallBack) {
        // The field is set before native registration so progress reported right afterwards can
        // reach it.
        mPrecomputeStabilizerCallBack = precomputeStabilizerCallBack;
        nativeSetmPrecomputeStabilizerCallBack();
    }

    private native long nativeTrim(double startTime, double endTime);

    public BMGRuntimeStabRes trim(BMGIndexTimed startTime, BMGIndexTimed endTime) {
        // Only each endpoint's clip source time is passed, so both arguments must be non-null; a
        // zero handle becomes null.
        long handle = nativeTrim(startTime.getClipSrcTime(), endTime.getClipSrcTime());
        if (handle == 0) {
            return null;
        }
        return new BMGRuntimeStabRes(handle);
    }

    private native long nativeTrimAllData();

    private BMGRuntimeStabRes trimAllData(){
        long handle = nativeTrimAllData();
        if (handle == 0) {
            return null;
        }
        return new BMGRuntimeStabRes(handle);
    }

    /**
     * No Java method in this class calls it; it forwards native loading progress and does nothing
     * while no callback is set.
     */
    private void notifyLoadProgress(long progress, long total) {
        if (mPrecomputeStabilizerCallBack != null) {
            mPrecomputeStabilizerCallBack.onLoadingProgress(progress, total);
        }
    }

    public interface PrecomputeStabilizerCallBack {

        void onLoadingProgress(long current, long total);

    }

    public enum SaveError {
        SUCCESS(0),   //成功
        ALREADY_EXIST(1),  //文件已存在
        BUILD_DATA_FAILED(2),  //create LooksFileDatas对象失败
        WRITE_FAILED(3),  //创建write stream失败
        DATA_SHOULD_PREPARE(4), //保存失败，需要先加载
        ERROR_UNKNOWN(5);

        private int value;

        SaveError(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 0 to 4 map one to one; anything else, including negatives, falls to ERROR_UNKNOWN, so
     * 7 gives ERROR_UNKNOWN.
     */
    public static SaveError getSaveErrorOfInt(int value) {
        switch (value) {
            case 0:
                return SaveError.SUCCESS;
            case 1:
                return SaveError.ALREADY_EXIST;
            case 2:
                return SaveError.BUILD_DATA_FAILED;
            case 3:
                return SaveError.WRITE_FAILED;
            case 4:
                return SaveError.DATA_SHOULD_PREPARE;
            default:
                return SaveError.ERROR_UNKNOWN;
        }
    }

    public enum LoadResult {
        SUCCESS(0),   //成功
        ALREADY_LOAD(1),  //已经load过，不能重复load
        OUT_OF_MEMORY(2),   //内存不足
        CANCEL_LOAD(3),   //带加载过程中被取消
        INVALID_GYRO_TIMESTAMP(4),  //陀螺时间戳排序有问题
        /**
         * Codes 5 to 9 are not assigned, so this second group starts at 10.
         */
        INTERNAL_ERROR(10),  //内部错误发生了
        LOAD_CACHE_FILE_ERROR(11), // 用于载入某主cache流程中的错误
        LOAD_SEC_CACHE_FILE_ERROR(12), // 主载次没cache
        LOAD_BULLETTIME_CACHE_ERROR(13), // 子弹时间load cache 错误
        LOAD_UNKNOWN(14); // 未知错误

        private int value;

        LoadResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 0 to 4 and 10 to 13 map to their own constants; every other value, such as 7 or -1,
     * gives LOAD_UNKNOWN, the same constant that 14 stands for.
     */
    public static LoadResult getLoadResultOfInt(int value) {
        switch (value) {
            case 0:
                return LoadResult.SUCCESS;
            case 1:
                return LoadResult.ALREADY_LOAD;
            case 2:
                return LoadResult.OUT_OF_MEMORY;
            case 3:
                return LoadResult.CANCEL_LOAD;
            case 4:
                return LoadResult.INVALID_GYRO_TIMESTAMP;
            case 10:
                return LoadResult.INTERNAL_ERROR;
            case 11:
                return LoadResult.LOAD_CACHE_FILE_ERROR;
            case 12:
                return LoadResult.LOAD_SEC_CACHE_FILE_ERROR;
            case 13:
                return LoadResult.LOAD_BULLETTIME_CACHE_ERROR;
            default:
                return LoadResult.LOAD_UNKNOWN;
        }
    }
}
