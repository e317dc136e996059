/*
 * Holds a native media asset opened from a file name and moves metadata between Java objects and
 * that native side. Gyro samples passed to appendGyroInfo are buffered in gyroList and sent to
 * native in batches. commitPhoneInfo flushes whatever remains before writing a PhoneInfo, so the
 * samples reach native ahead of the phone info. ExtraInfo and PhoneInfo, with its MetaInfo,
 * MapTime, FrameInfo and TrackInfo parts, are plain data holders that the native methods read and
 * fill, and OpenMode picks which PhoneInfo parts readPhoneInfo loads. The owner must call
 * release() before the asset is garbage collected.
 */
package com.melsatra.algorithm;

import android.util.Log;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

import java.util.ArrayList;
import java.util.List;

public class MonoVideoAsset extends BMGNativeObjectRef {
    /**
     * Set once release() has run; later release() calls return early because of it, and finalize()
     * checks it.
     */
    private boolean mReleased;
    /**
     * Batch size for automatic gyro flushes: appendGyroInfo sends the buffer to native only once
     * it holds at least this many samples.
     */
    public int gyroTopLimit = 10000;
    /**
     * Gyro samples that native has not yet accepted. The list is cleared only after a successful
     * append, so a failed batch stays here and is sent again along with later samples.
     */
    List<AlgoMonoSequenceStabilizerUtil.MonoGyroData> gyroList = new ArrayList<>();
    /**
     * Creates the native object for the given file and gives the returned handle to the base
     * class.
     */
    public MonoVideoAsset(String filename) {
        super(createNativeWrap(filename), "MonoVideoAsset");
        // Marks the reference as needing an explicit free, which release() performs.
        setRequireFreeManually();
    }

    /**
     * Releases the native asset once; a second call still logs but returns before touching native
     * code.
     */
    public void release() {
        Log.i(getName(), getName() + " release");

        if (mReleased) {
            return;
        }

        // Native resources are released while the handle is still held, and only after that is the
        // reference freed.
        nativeRelease();
        free();

        mReleased = true;
    }

    /**
     * Requires that release() was already called: an asset that reaches finalization unreleased
     * raises IllegalStateException here.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!mReleased) {
            throw new IllegalStateException(getName() + " not release before finalize ");
        }
        release();
        super.finalize();
    }

    private static native long createNativeWrap(String filename);

    private native void nativeRelease();

    /**
     * Passes the ExtraInfo to native and returns its status code; the gyro buffer is not involved.
     */
    public int writeExtraInfo(ExtraInfo extra){
        return nativeWriteExtraInfo(extra);
    }

    /**
     * Returns an ExtraInfo built by native code for this asset.
     */
    public ExtraInfo readExtraInfo(){
        return nativeReadExtraInfo();
    }

    private native int nativeWriteExtraInfo(ExtraInfo extra);

    private native ExtraInfo nativeReadExtraInfo();

    /**
     * Sends one batch of gyro samples; writeGyroInfo treats a return of 0 as success.
     */
    private native int nativeAppendGyroInfo(AlgoMonoSequenceStabilizerUtil.MonoGyroData[] data);


    // Flushes the buffered gyro samples to native once at least "number" have accumulated
    private int writeGyroInfo(int number) {
        // Returns 0 in two cases: fewer than number samples are buffered so nothing is sent, or
        // native accepted the batch. Any other value is the native status, and the buffer is kept.
        int checkStatus = 0;
        if (gyroList.size() >= number) {
            // The whole buffer goes out as one array, so a batch can be larger than number when
            // earlier sends failed and samples piled up.
            AlgoMonoSequenceStabilizerUtil.MonoGyroData[] gyroArray = gyroList.toArray(new AlgoMonoSequenceStabilizerUtil.MonoGyroData[gyroList.size()]);
            checkStatus = nativeAppendGyroInfo(gyroArray);
            if (checkStatus == 0) {
                gyroList.clear();
            }
        }
        return checkStatus;
    }

    /**
     * Buffers one sample and flushes once the buffer reaches gyroTopLimit. With the default 10000,
     * calls 1 to 9999 return 0 without a native call and the 10000th sends all 10000 samples; the
     * return value is writeGyroInfo's status.
     */
    public int appendGyroInfo(AlgoMonoSequenceStabilizerUtil.MonoGyroData gyro){
        gyroList.add(gyro);
        return writeGyroInfo(gyroTopLimit);
    }

    /**
     * Flushes every pending gyro sample, using a threshold of 1 so an empty buffer sends nothing.
     * The phone info is written only if that flush returned 0; otherwise the flush status is
     * returned and the phone info is not written.
     */
    public int commitPhoneInfo(PhoneInfo phoneInfo){
        int checkStatus = writeGyroInfo(1);
        if (checkStatus != 0) {
            return checkStatus;
        }
        return nativeWritePhoneInfo(phoneInfo);
    }

    /**
     * Reads phone info from native, loading the parts selected by mode.
     */
    public PhoneInfo readPhoneInfo(OpenMode mode){
        return nativeReadPhoneInfo(mode);
    }

    private native int nativeWritePhoneInfo(PhoneInfo phoneInfo);

    private native PhoneInfo nativeReadPhoneInfo(OpenMode mode);

    /**
     * Flags for readPhoneInfo, one for each PhoneInfo part (meta, gyro, map time, frame info,
     * track info); all start false.
     */
    public static class OpenMode{
        public boolean open_meta = false;
        public boolean open_gyro = false;
        public boolean open_maptime = false;
        public boolean open_frameInfo = false;
        public boolean open_trackInfo = false;

        /**
         * Turns on all five flags so that every part is requested.
         */
        public void AllData(){
            open_meta = true;
            open_gyro = true;
            open_maptime = true;
            open_frameInfo = true;
            open_trackInfo = true;
        }
    }






    /**
     * Settings passed to and returned from native by writeExtraInfo and readExtraInfo. Defaults
     * are a first timestamp of 1000 ms, horizontal sweep, the CameraName constant and 30 fps;
     * delay and sweep times start at 0, and the arrays and lenType start at null.
     */
    public static final class ExtraInfo{
        public double firstTimestampMs = 1000;
        public double delayTimeMs;
        public double sweepTimeMs;
        public int sweepMode = SweepMode.HorizonalSweepMode;
        public String cameraName = CameraName.HUAWEI_4;
        public String lenType;
        public AlgoMonoSequenceStabilizerUtil.MonoGyroData[] gyroData;
        public AlgoMonoSequenceStabilizerUtil.MonoExposureData[] exposureData;
        public int fps = 30;

        public static final class LenType {
            public static final String WIDE_ANDLE = "wideAngle";
            public static final String ULTRA_WIDE_ANGLE = "ultraWideAngle";
            public static final String FRONT = "front";
        }

        public static final class CameraName {
            public static final String HUAWEI_4 = "Huawei_4";
        }

        /**
         * Values for sweepMode.
         */
        public static final class SweepMode {
            public static final int HorizonalSweepMode = 0;
            public static final int VerticalSweepMode = 1;
        }

        public double getFirstTimestampMs() {
            return firstTimestampMs;
        }

        public void setFirstTimestampMs(double firstTimestampMs) {
            this.firstTimestampMs = firstTimestampMs;
        }

        public double getDelayTimeMs() {
            return delayTimeMs;
        }

        public void setDelayTimeMs(double delayTimeMs) {
            this.delayTimeMs = delayTimeMs;
        }

        public double getSweepTimeMs() {
            return sweepTimeMs;
        }

        public void setSweepTimeMs(double sweepTimeMs) {
            this.sweepTimeMs = sweepTimeMs;
        }

        public int getSweepMode() {
            return sweepMode;
        }

        public void setSweepMode(int sweepMode) {
            this.sweepMode = sweepMode;
        }

        public String getCameraName() {
            return cameraName;
        }

        public void setCameraName(String cameraName) {
            this.cameraName = cameraName;
        }

        public String getLenType() {
            return lenType;
        }

        public void setLenType(String lenType) {
            this.lenType = lenType;
        }

        public AlgoMonoSequenceStabilizerUtil.MonoGyroData[] getGyroData() {
            return gyroData;
        }

        public void setGyroData(AlgoMonoSequenceStabilizerUtil.MonoGyroData[] gyroData) {
            this.gyroData = gyroData;
        }

        public AlgoMonoSequenceStabilizerUtil.MonoExposureData[] getExposureData() {
            return exposureData;
        }

        public void setExposureData(AlgoMonoSequenceStabilizerUtil.MonoExposureData[] exposureData) {
            this.exposureData = exposureData;
        }

        public int getFps() {
            return fps;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }
    }

    /**
     * Integer codes 0 to 23 for MetaInfo.subMediaType, whose default of 0 matches VIDEO_NORMAL.
     */
    public static class PhoneSubMediaType{
        public static final int VIDEO_NORMAL = 0;
        public static final int VIDEO_BULLETTIME = 1;
        public static final int VIDEO_TIMELAPSE = 2;

        public static final int PHOTO_NORMAL = 3;
        public static final int PHOTO_HDR = 4;
        public static final int PHOTO_INTERVALSHOOTING = 5;

        public static final int VIDEO_HDR = 6;
        public static final int PHOTO_BURST = 7;
        public static final int VIDEO_STATIC_TIMELAPSE = 8;
        public static final int VIDEO_TIMESHIFT = 9;
        public static final int PHOTO_AEB_NIGHT_MODE = 10;
        public static final int VIDEO_SUPER_NORMAL = 11;
        public static final int VIDEO_LOOPRECORDING = 12;

        public static final int PHOTO_STARLAPSE = 13;
        public static final int PHOTO_PANO_MODE = 14;
        public static final int VIDEO_FPV = 15;
        public static final int VIDEO_MOVIE = 16;
        public static final int VIDEO_SLOWMOTION = 17;
        public static final int VIDEO_SELFIE = 18;

        public static final int PHOTO_PURESHOTPLUS = 19;
        public static final int VIDEO_PURE = 20;
        public static final int VIDEO_STARLAPSE = 21;
        public static final int PHOTO_STARTRAIL = 22;
        public static final int VIDEO_BASKETBALL = 23;
    }

    /**
     * Container for the parts that readPhoneInfo can load and commitPhoneInfo writes. metaInfo
     * starts as an empty MetaInfo, while the arrays stay null until set.
     */
    public static final class PhoneInfo{
        // meta data
        private MetaInfo metaInfo = new MetaInfo();

        private AlgoMonoSequenceStabilizerUtil.MonoGyroData[] gyroData;

        private MapTime[] mapTimeData;

        private FrameInfo[] frameInfoData;

        private TrackInfo[] trackInfoData;

        public MetaInfo getMetaInfo() {
            return metaInfo;
        }

        public void setMetaInfo(MetaInfo metaInfo) {
            this.metaInfo = metaInfo;
        }

        public AlgoMonoSequenceStabilizerUtil.MonoGyroData[] getGyroData() {
            return gyroData;
        }

        public void setGyroData(AlgoMonoSequenceStabilizerUtil.MonoGyroData[] gyroData) {
            this.gyroData = gyroData;
        }

        public MapTime[] getMapTimeData() {
            return mapTimeData;
        }

        public void setMapTimeData(MapTime[] mapTimeData) {
            this.mapTimeData = mapTimeData;
        }

        public FrameInfo[] getFrameInfoData() {
            return frameInfoData;
        }

        public void setFrameInfoData(FrameInfo[] frameInfoData) {
            this.frameInfoData = frameInfoData;
        }


        public TrackInfo[] getTrackInfoData() {
            return trackInfoData;
        }

        public void setTrackInfoData(TrackInfo[] trackInfoData) {
            this.trackInfoData = trackInfoData;
        }
    }



    // MetaInfo
    public static final class MetaInfo{
        /**
         * Fields default to 0, false or null unless set otherwise. The 0 defaults of subMediaType,
         * basketballType and basketballTeam match VIDEO_NORMAL, BASKET_UNDEFINED and
         * TEAM_UNDEFINED in those constant classes.
         */
        private double first_frame_time;
        private double alignment_time = 0;
        private double[] goal_times;
        private double xfov;
        private double yfov;
        private double gyro_quency;
        private boolean is_need_scene_recognition = false;
        private int subMediaType = 0;
        private int basketballType = 0;
        private int basketballTeam = 0;
        public double getFirst_frame_time() {
            return first_frame_time;
        }

        public void setFirst_frame_time(double first_frame_time) {
            this.first_frame_time = first_frame_time;
        }

        public double getAlignment_time() {
            return alignment_time;
        }

        public void setAlignment_time(double alignment_time) {
            this.alignment_time = alignment_time;
        }

        public double getXfov() {
            return xfov;
        }

        public void setXfov(double xfov) {
            this.xfov = xfov;
        }

        public double getYfov() {
            return yfov;
        }

        public void setYfov(double yfov) {
            this.yfov = yfov;
        }

        public double getGyro_quency() {
            return gyro_quency;
        }

        public void setGyro_quency(double gyro_quency) {
            this.gyro_quency = gyro_quency;
        }

        public boolean getIs_need_scene_recognition() {
            return is_need_scene_recognition;
        }

        public void setIs_need_scene_recognition(boolean is_need_scene_recognition) {
            this.is_need_scene_recognition = is_need_scene_recognition;
        }

        public int getSubMediaType() {
            return subMediaType;
        }

        public void setSubMediaType(int subMediaType) {
            this.subMediaType = subMediaType;
        }

        public int getBasketballType() {
            return basketballType;
        }

        public void setBasketballType(int basketballType) {
            this.basketballType = basketballType;
        }

        public int getBasketballTeam() {
            return basketballTeam;
        }

        public void setBasketballTeam(int basketballTeam) {
            this.basketballTeam = basketballTeam;
        }

        /**
         * Returns the stored array itself, so changes the caller makes show through.
         */
        public double[] getGoal_times() {
            return goal_times;
        }

        public void setGoal_times(double[] goal_times) {
            this.goal_times = goal_times;
        }
    }

    /**
     * One time mapping, pairing a source time with a destination time. The fields are
     * package-private, so code in this package can set them directly.
     */
    public static final class MapTime{
        double src_time;
        double dst_time;

        public double getSrc_time() {
            return src_time;
        }

        public void setSrc_time(double src_time) {
            this.src_time = src_time;
        }

        public double getDst_time() {
            return dst_time;
        }

        public void setDst_time(double dst_time) {
            this.dst_time = dst_time;
        }
    }


    /**
     * A timestamp with a field of view on both axes and a zoom value.
     */
    public static final class FrameInfo{
        double timestamp;
        double xfov;
        double yfov;
        float zoom;

        public double getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(double timestamp) {
            this.timestamp = timestamp;
        }

        public double getXfov() {
            return xfov;
        }

        public void setXfov(double xfov) {
            this.xfov = xfov;
        }

        public double getYfov() {
            return yfov;
        }

        public void setYfov(double yfov) {
            this.yfov = yfov;
        }

        public float getZoom() {
            return zoom;
        }

        public void setZoom(float zoom) {
            this.zoom = zoom;
        }
    }

    /**
     * Values for TrackInfo.type.
     */
    public static class TrackInfoType {
        public static final int NORMAL = 0;
        public static final int BASKETBALL = 1;
        public static final int BASKET = 2;
    }

    public static class BasketballType {
        public static final int BASKET_UNDEFINED = 0;
        public static final int FULL_ORIGINAL = 1;
        public static final int HALF_ORIGINAL = 2;
        public static final int FULL_HIGHLIGHT = 3;
        public static final int HALF_HIGHLIGHT = 4;
    }

    public static class BasketballTeam {
        public static final int TEAM_UNDEFINED = 0;
        public static final int HOME_TEAM = 1;
        public static final int GUEST_TEAM = 2;
    }

    /**
     * A tracked rectangle at a timestamp, with a type from TrackInfoType that defaults to NORMAL.
     */
    public static final class TrackInfo{
        int type = TrackInfoType.NORMAL;
        double timestamp;
        float track_x;
        float track_y;
        float track_width;
        float track_height;

        /**
         * Leaves type at NORMAL and the timestamp and every coordinate at 0.
         */
        public TrackInfo(){
            ;
        }

        public TrackInfo(int type, double timestamp, float track_x, float track_y, float track_width, float track_height){
            this.type = type;
            this.timestamp = timestamp;
            this.track_x = track_x;
            this.track_y = track_y;
            this.track_width = track_width;
            this.track_height = track_height;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(double timestamp) {
            this.timestamp = timestamp;
        }

        public float getTrack_x() {
            return track_x;
        }

        public void setTrack_x(float track_x) {
            this.track_x = track_x;
        }

        public float getTrack_y() {
            return track_y;
        }

        public void setTrack_y(float track_y) {
            this.track_y = track_y;
        }

        public float getTrack_width() {
            return track_width;
        }

        public void setTrack_width(float track_width) {
            this.track_width = track_width;
        }

        public float getTrack_height() {
            return track_height;
        }

        public void setTrack_height(float track_height) {
            this.track_height = track_height;
        }
    }


}
