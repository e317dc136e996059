/*
 * Wraps a native stabilization result that comes from a native handle such as trim's, from a cache
 * file path with a start and end time, or is created empty. loadCache and saveData turn native
 * integer codes into LoadError and SaveResult, with unknown codes falling to ERROR_UNKNOWN. Only
 * the path-based constructor fills StabResInfo, which keeps that path and time range on the Java
 * side; other instances return null from getStabResInfo until setStabResInfo is called.
 */
package com.melsatra.arvbmg.render.NewStabilization;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class BMGRuntimeStabRes extends NativeObjectRef {
    private StabResInfo mStabResInfo;

    public native static long nativeCreateObject();

    public native static long nativeCreateObject(String fileCachePath, double videoStartTimeMs, double videoEndTimeMs);

    public native long nativeGetMemoryByte();

    public native int nativeLoadCache();

    public native int nativeSaveData(String filePath);

    public BMGRuntimeStabRes() {
        this(nativeCreateObject());
    }

    public BMGRuntimeStabRes(long nativeHandle) {
        super(nativeHandle, BMGRuntimeStabRes.class.getSimpleName());
    }

    public BMGRuntimeStabRes(String fileCachePath, double videoStartTimeMs, double videoEndTimeMs) {
        // The handle constructor runs first and leaves mStabResInfo null, so the same three
        // arguments are stored here for reading back without a native call.
        this(nativeCreateObject(fileCachePath, videoStartTimeMs, videoEndTimeMs));
        mStabResInfo = new StabResInfo(fileCachePath, videoStartTimeMs, videoEndTimeMs);
    }

    public static native boolean nativeCheckCache(String fileCachePath);

    public static Boolean checkCache(String path) {
        // The primitive result is autoboxed, so the returned Boolean is never null.
        return nativeCheckCache(path);
    }

    public long getMemoryByte() {
        return nativeGetMemoryByte();
    }

    public LoadError loadCache() {
        // A native code outside 0 to 2 still yields a constant, ERROR_UNKNOWN, rather than
        // failing.
        return getLoadErrorOfInt(nativeLoadCache());
    }

    public SaveResult saveData(String filePath) {
        return getSaveResultOfInt(nativeSaveData(filePath));
    }

    public StabResInfo getStabResInfo() {
        return mStabResInfo;
    }

    public void setStabResInfo(StabResInfo stabResInfo) {
        mStabResInfo = stabResInfo;
    }

    public enum LoadError {
        SUCCESS(0), //成功
        NOT_EXIST(1),  //文件不存在
        EXPIRED(2),    //secThumb与bmgr保存的不一致，文件已过期
        ERROR_UNKNOWN(3);     //其它错误

        private int value;

        LoadError(int value) {
            this.value = value;
        }

        public int getValue(int value) {
            return this.value;
        }
    }

    /**
     * Codes 0 to 2 map directly; 3 and any other value, such as -1, give ERROR_UNKNOWN.
     */
    public LoadError getLoadErrorOfInt(int value) {
        switch (value) {
            case 0:
                return LoadError.SUCCESS;
            case 1:
                return LoadError.NOT_EXIST;
            case 2:
                return LoadError.EXPIRED;
            default:
                return LoadError.ERROR_UNKNOWN;
        }
    }

    public enum SaveResult {
        SUCCESS(0), // 保存成功
        NOT_EXIST(1), // cache不存在
        EXPIRED(2), // secthumb与cache不一致
        BROKEN(3), // zip破坏
        ERROR_UNKNOWN(4); // 未知错误

        private int value;

        SaveResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 0 to 3 map directly; 4 and any other value, such as 9, give ERROR_UNKNOWN.
     */
    public static SaveResult getSaveResultOfInt(int value) {
        switch (value) {
            case 0:
                return SaveResult.SUCCESS;
            case 1:
                return SaveResult.NOT_EXIST;
            case 2:
                return SaveResult.EXPIRED;
            case 3:
                return SaveResult.BROKEN;
            default:
                return SaveResult.ERROR_UNKNOWN;
        }
    }

    // 稳像文件信息类
    public static class StabResInfo implements Cloneable {
        private String fileCachePath; // cache文件的路径
        private double videoStartTimeMs; // 视频 ROI 开始时间
        private double videoEndTimeMs; // 视频 ROI 结束时间

        public StabResInfo(String fileCachePath, double videoStartTimeMs, double videoEndTimeMs) {
            this.fileCachePath = fileCachePath;
            this.videoStartTimeMs = videoStartTimeMs;
            this.videoEndTimeMs = videoEndTimeMs;
        }

        public String getFileCachePath() {
            return fileCachePath;
        }

        public double getVideoStartTimeMs() {
            return videoStartTimeMs;
        }

        public double getVideoEndTimeMs() {
            return videoEndTimeMs;
        }

        @Override
        public String toString() {
            return "StabResInfo{" +
                    "fileCachePath='" + fileCachePath + '\'' +
                    ", videoStartTimeMs=" + videoStartTimeMs +
                    ", videoEndTimeMs=" + videoEndTimeMs +
                    '}';
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // A field-by-field copy: the doubles are copied and the path String is shared, which
            // is harmless because Strings are immutable.
            return super.clone();
        }
    }
}
