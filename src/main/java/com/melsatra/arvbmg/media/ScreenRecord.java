/*
 * Wraps a native screen and timelapse recorder. The constructor creates a native handle and
 * registers this object with it through setupCallback. start picks one of four native start calls,
 * depending on whether audio options and x264 options are given. startFilter, stopFilter and
 * setRenderFramePts attach a ScreenRecordFilter and pass it render timestamps. Private handlers
 * forward errors, fps, start events and denoise-data requests to the ScreenRecordCallback;
 * onGetClipBlockDenoiseData first flattens its object data into plain arrays for
 * ClipBlockDenoiseData2. release or releaseTimelapse must run once before finalization, and
 * mReleased makes any later call return early.
 */
package com.melsatra.arvbmg.media;

import android.util.Log;

import com.melsatra.arvbmg.amobile2.ACameraPreviewer2;
import com.melsatra.arvbmg.amobile3.TimelapseMapTimeInfo;
import com.melsatra.arvbmg.exporter2.ClipBlockDenoiseData2;
import com.melsatra.arvbmg.exporter2.RenderExport2;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.filter.ScreenRecordFilter;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.insmedia.common.MediaSampleMeta;
import com.melsatra.graphicpath.insmedia.common.VideoSampleGroup;

import java.nio.ByteBuffer;

/**
 * 录屏：抽帧实时录屏/录制延时摄影
 */
public class ScreenRecord extends BMGNativeObjectRef {

    private static final String TAG = "ScreenRecord";
    /**
     * Set once in the constructor. It is never null-checked, so a null callback makes any of the
     * on* handlers throw NullPointerException.
     */
    private ScreenRecordCallback mCallback;
    /**
     * Set by release or releaseTimelapse after the native side and the handle are freed. finalize
     * also checks it.
     */
    protected boolean mReleased;

    /**
     * Together with mRecordWidth and mRecordHeight, this is written only by startFilter, so all
     * three read 0 until a filter has been started.
     */
    private int mRecordFormat;//目标格式：format_avfamily
    private int mRecordHeight;
    private int mRecordWidth;

    public ScreenRecord(ScreenRecordCallback callback) {
        this(createNativeWrap(), callback);
        // Runs after the delegating constructor has finished, so it is not applied to objects made
        // through the protected constructor by subclasses.
        setRequireFreeManually();
    }

    protected ScreenRecord(long nativePtr, ScreenRecordCallback callback) {
        super(nativePtr, "ScreenRecord");
        mCallback = callback;
        // mCallback is assigned first, so the callback is already in place when this object is
        // registered with the native side.
        setupCallback();
    }

    /**
     * Both option and fpsInfo must be non-null, and so must option.videoEncodeOption, because
     * every branch reads it. Loop mode is set first on every path. The branch then works like
     * this: audio and x264 options give nativeStart, audio only gives nativeStart2, x264 only
     * gives nativeStart3, and neither gives nativeStart4. For example, audioEncodeOption null with
     * mX264EncodeOption set calls nativeStart3.
     */
    public void start(ScreenRecordOption option, FpsInfo fpsInfo) {
        nativeSetLoopRecord(option.loopRecord);
        if(option.audioEncodeOption != null){
            if(option.videoEncodeOption.mX264EncodeOption != null){
                // metadataComment fills the native parameter named metadataSoftware, and fileType
                // fills the one named output_file_exception.
                nativeStart(option.outputUrl,
                    option.videoEncodeOption.videoFormat, option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                    option.videoEncodeOption.mjpegDownloadSampling,
                    option.videoEncodeOption.width, option.videoEncodeOption.height, option.videoEncodeOption.bitrate,
                    fpsInfo.inputVideoFps, fpsInfo.outputVideoFps,
                    option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,
                    option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,
                    option.videoEncodeOption.metadataComment,
                    option.videoEncodeOption.mX264EncodeOption.x264Preset, option.videoEncodeOption.mX264EncodeOption.videoEncoderProfile, option.videoEncodeOption.mX264EncodeOption.videoEncodeTune,
                    option.audioEncodeOption.audioBitrate, option.audioEncodeOption.sampleRate,
                    option.audioEncodeOption.nbSample, option.audioEncodeOption.channelLayout);
             }
            else{
                nativeStart2(option.outputUrl,
                    option.videoEncodeOption.videoFormat, option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                    option.videoEncodeOption.mjpegDownloadSampling,
                    option.videoEncodeOption.width, option.videoEncodeOption.height, option.videoEncodeOption.bitrate,
                    fpsInfo.inputVideoFps, fpsInfo.outputVideoFps,
                    option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,
                    option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,
                    option.videoEncodeOption.metadataComment,
                    option.audioEncodeOption.audioBitrate, option.audioEncodeOption.sampleRate,
                    option.audioEncodeOption.nbSample, option.audioEncodeOption.channelLayout);

            }

        }
        else{
            if(option.videoEncodeOption.mX264EncodeOption != null){
                 nativeStart3(option.outputUrl,
                    option.videoEncodeOption.videoFormat, option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                    option.videoEncodeOption.mjpegDownloadSampling,
                    option.videoEncodeOption.width, option.videoEncodeOption.height, option.videoEncodeOption.bitrate,
                    fpsInfo.inputVideoFps, fpsInfo.outputVideoFps,
                    option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,
                    option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,
                    option.videoEncodeOption.metadataComment,
                    option.videoEncodeOption.mX264EncodeOption.x264Preset, option.videoEncodeOption.mX264EncodeOption.videoEncoderProfile, option.videoEncodeOption.mX264EncodeOption.videoEncodeTune);

            }
           else{
                nativeStart4(option.outputUrl,
                    option.videoEncodeOption.videoFormat, option.videoEncodeOption.fileType, option.videoEncodeOption.mediaFileSize,
                    option.videoEncodeOption.mjpegDownloadSampling,
                    option.videoEncodeOption.width, option.videoEncodeOption.height, option.videoEncodeOption.bitrate,
                    fpsInfo.inputVideoFps, fpsInfo.outputVideoFps,
                    option.videoEncodeOption.isSpherical, option.videoEncodeOption.support709,
                    option.videoEncodeOption.metadataMake, option.videoEncodeOption.metadataModel,
                     option.videoEncodeOption.metadataComment);
            }
        }
    }

    public int getRecordWidth() {return mRecordWidth;}

    private void setRecordWidth(int width) {mRecordWidth = width;}

    public int getRecordHeight() {return mRecordHeight;}

    private void setRecordHeight(int height) {mRecordHeight = height;}

    public int getRecordFormat() {return mRecordFormat;}

    private void setRecordFormat(int format) {mRecordFormat = format;}

    public void startFilter(ScreenRecordFilter filter, int format, int record_width, int record_height) {
        // A second start on a filter that is already recording is only logged. The native start
        // still runs and the stored size and format are overwritten.
        if (filter.isRecordStart()){
            Log.e(TAG," start record filter twice?");
        }
        nativeStartFilter(filter, format, record_width, record_height);
        // The format and size are stored only after the native call has returned, and the getters
        // report these values.
        mRecordFormat = format;
        mRecordWidth = record_width;
        mRecordHeight = record_height;
        filter.setRecordStart(true);
    }

    public void stopFilter(ScreenRecordFilter filter) {
        // The record-start flag set in startFilter is left unchanged here, so the filter keeps
        // reporting itself as started.
        nativeStopFilter(filter);
    }

    public void setRenderFramePts(ScreenRecordFilter filter, double pts) {
        nativeSetRenderFramePts(filter, pts);
    }

    public void release() {
        // The log runs before the mReleased check, so a repeated call still logs but does no other
        // work.
        Log.i(TAG, getName() + " release");
        if (mReleased) {
            return;
        }
        // The native side is released before free(), and both happen at most once per object,
        // shared with releaseTimelapse.
        nativeRelease();
        free();
        mReleased = true;
    }

    /**
     * 录制延时摄影的release
     * @return
     */
    public TimelapseMapTimeInfo[] releaseTimelapse(){
        // Works like release, but also returns the timelapse time mapping. It returns null if
        // release or releaseTimelapse has already run.
        Log.i(TAG, getName() + " releaseTimelapse ");
        if (mReleased) {
            return null;
        }
        nativeRelease();
        // The mapping is read after nativeRelease but before free(), while this object still holds
        // its handle.
        TimelapseMapTimeInfo[] timeArray = getTimelapseMapTimeInfo();
        free();
        mReleased = true;
        return timeArray;
    }

    @Override
    protected void finalize() throws Throwable {
        // An object that was never released makes finalize throw, and super.finalize is then not
        // reached.
        if (!mReleased) {
            throw new IllegalStateException(getName() + " not release before finalize ");
        }
        super.finalize();
    }

    private void onError(int errorCode, String param, String msg) {
        mCallback.onScreenRecordError(errorCode, param, msg);
    }

    private void onFpsNotify(double fps) {
        mCallback.onScreenRecordFpsNotify(fps);
    }

    private void onStart() {
        mCallback.onScreenRecordStart();
    }

    /**
     * Asks the callback for one block's denoise data and flattens it into primitive arrays. A null
     * answer from the callback gives null. A present answer with null mSrcTimeMsISOPairs throws
     * IllegalArgumentException.
     */
    private ClipBlockDenoiseData2 onGetClipBlockDenoiseData(int block_index) {
        ClipBlockDenoiseData clipBlockDenoiseData = mCallback.onScreenRecordGetBlockDenoiseData(block_index);
        if(clipBlockDenoiseData == null){
            return null;
        }
        if (clipBlockDenoiseData.mSrcTimeMsISOPairs == null) {
            throw new IllegalArgumentException(" block mSrcTimeMsISOPairs null");
        }
        // These two arrays run parallel to mSrcTimeMsISOPairs, index for index. For example, pairs
        // {(0 ms, 100), (33 ms, 200)} give src_array {0, 33} and iso_array {100, 200}.
        double []iso_array = new double[clipBlockDenoiseData.mSrcTimeMsISOPairs.length];
        double []src_array = new double[clipBlockDenoiseData.mSrcTimeMsISOPairs.length];
        // The four block arrays stay null unless the V1 branch below fills them, and
        // ClipBlockDenoiseData2 then receives nulls.
        double []block_iso_array = null;
        int block_refCount[] = null;
        int block_thresholdLum[] = null;
        int block_limit[] = null;
        int i = 0;
        for (i = 0 ; i < clipBlockDenoiseData.mSrcTimeMsISOPairs.length ; i++) {
            iso_array[i] = clipBlockDenoiseData.mSrcTimeMsISOPairs[i].iso;
            src_array[i] = clipBlockDenoiseData.mSrcTimeMsISOPairs[i].srcTimeMs;
        }

        // Block parameters are unpacked only when the method is V1 and the mapping array is
        // non-null. Three mappings give four arrays of length 3. The else branch logs the same
        // message whether the mappings are null or the method is not V1.
        if(clipBlockDenoiseData.denoise_method == RenderExport2.BlockFilterDenoiseMethod.V1 && clipBlockDenoiseData.blockDenoiseParamMappings != null) {
            block_iso_array = new double[clipBlockDenoiseData.blockDenoiseParamMappings.length];
            block_refCount = new int[clipBlockDenoiseData.blockDenoiseParamMappings.length];
            block_thresholdLum = new int[clipBlockDenoiseData.blockDenoiseParamMappings.length];
            block_limit = new int[clipBlockDenoiseData.blockDenoiseParamMappings.length];
            for (i = 0 ; i < clipBlockDenoiseData.blockDenoiseParamMappings.length ; i++) {
                block_iso_array[i] = clipBlockDenoiseData.blockDenoiseParamMappings[i].iso;
                block_refCount[i] = clipBlockDenoiseData.blockDenoiseParamMappings[i].refCount;
                block_thresholdLum[i] = clipBlockDenoiseData.blockDenoiseParamMappings[i].thresholdLum;
                // ISOMap's constructor never sets limit, so it is 0 here unless the caller
                // assigned it afterwards.
                block_limit[i] = clipBlockDenoiseData.blockDenoiseParamMappings[i].limit;
            }
        } else {
            Log.i(TAG, "blockDenoiseParamMappings is null !!!");
        }

        // The remaining fields are passed through unchanged in the order that the
        // ClipBlockDenoiseData2 constructor takes them.
        return new ClipBlockDenoiseData2(src_array, iso_array, clipBlockDenoiseData.firmwareFramePts,
                block_iso_array, block_refCount, block_thresholdLum, block_limit, clipBlockDenoiseData.chromaDenoiseParam,
                clipBlockDenoiseData.param_str, clipBlockDenoiseData.project_info, clipBlockDenoiseData.is_fast, clipBlockDenoiseData.overlap,
                clipBlockDenoiseData.denoise_method, clipBlockDenoiseData.debug, clipBlockDenoiseData.cache_dir);
    }

    public native void nativeSetDebug();

    public native void nativeSetScreenRecordVideoMode(int mode);

    public native void nativeSetAudioConfig(int sampleRate, int bitrate, int channels);

    public native void nativePutAudio2(long timestamp, ByteBuffer buf, int completeSize);

    public native void nativePutAudio(VideoSampleGroup sampleGroup, MediaSampleMeta[] sampleMetas);

    public native void nativeSetRotate(int rotate_type);

    public native void nativeStartPreviewRecord(ACameraPreviewer2 previewer);

    public native void nativeStopPreviewRecord(ACameraPreviewer2 previewer);

    private native void nativeStartFilter(ScreenRecordFilter filter, int format, int record_width, int record_height);

    private native void nativeStopFilter(ScreenRecordFilter filter);

    private native void nativeSetRenderFramePts(ScreenRecordFilter filter, double render_frame_pts);

    private native void nativeSetLoopRecord(boolean loop_record);

    /**
     * This variant has both video x264 settings and audio settings. The same leading parameters
     * are shared by nativeStart2, nativeStart3 and nativeStart4.
     */
    private native void nativeStart(String outputUrl,
                                    int video_format, String output_file_exception, long fileSize,
                                    int jpegDownloadSampling,
                                    int video_width, int video_height, int video_bitrate,
                                    double inputVideoFps, double outputVideoFps,
                                    boolean isSpherical, boolean support709,
                                    String metadataMake, String metadataModel,
                                    String metadataSoftware,
                                    String x264Preset, String videoEncoderProfile, String videoEncodeTune,
                                    int audioBitrate, int sampleRate, int nbSample, int channelLayout);

    /**
     * Same as nativeStart without the three x264 strings. start uses it when audio is set and
     * mX264EncodeOption is null.
     */
    private native void nativeStart2(String outputUrl,
                                    int video_format, String output_file_exception, long fileSize,
                                    int jpegDownloadSampling,
                                    int video_width, int video_height, int video_bitrate,
                                    double inputVideoFps, double outputVideoFps,
                                    boolean isSpherical, boolean support709,
                                    String metadataMake, String metadataModel,
                                    String metadataSoftware,
                                    int audioBitrate, int sampleRate, int nbSample, int channelLayout);
    /**
     * Same as nativeStart without the four audio parameters. start uses it when audioEncodeOption
     * is null and x264 options are set.
     */
    private native void nativeStart3(String outputUrl,
                                    int video_format, String output_file_exception, long fileSize,
                                    int jpegDownloadSampling,
                                    int video_width, int video_height, int video_bitrate,
                                    double inputVideoFps, double outputVideoFps,
                                    boolean isSpherical, boolean support709,
                                    String metadataMake, String metadataModel,
                                    String metadataSoftware,
                                    String x264Preset, String videoEncoderProfile, String videoEncodeTune);
    /**
     * Video-only variant with no x264 strings. start uses it when neither audio nor x264 options
     * are given.
     */
    private native void nativeStart4(String outputUrl,
                                    int video_format, String output_file_exception, long fileSize,
                                    int jpegDownloadSampling,
                                    int video_width, int video_height, int video_bitrate,
                                    double inputVideoFps, double outputVideoFps,
                                    boolean isSpherical, boolean support709,
                                    String metadataMake, String metadataModel,
                                    String metadataSoftware);
    private static native long createNativeWrap();

    private native void setupCallback();

    /**
     * Meaningful only before free(), which is why releaseTimelapse calls it between nativeRelease
     * and free.
     */
    private native TimelapseMapTimeInfo[] getTimelapseMapTimeInfo();

    private native void nativeRelease();

    /**
     * Receives the events forwarded by the private on* handlers. onScreenRecordGetBlockDenoiseData
     * may return null, and onGetClipBlockDenoiseData then hands null on.
     */
    public interface ScreenRecordCallback {

        void onScreenRecordError(int errorCode, String param, String msg);

        void onScreenRecordStart();

        void onScreenRecordFpsNotify(double fps);

        ClipBlockDenoiseData onScreenRecordGetBlockDenoiseData(int block_index);
    }

    public final class ErrorCode {

        /**
         * Only ERROR_NO_AUDIO_INPUT is offset from this base, giving -1000 - 1 = -1001. The two
         * filter errors use small values of their own, -1 and -2.
         */
        public static final int ERROR_BASE = -1000;
        /**
         * Start before startFilter
         */
        public static final int ERROR_START_NO_SCREEN_RECORD_FILTER = -1;
        /**
         * Stop before startFilter
         */
        public static final int ERROR_STOP_NO_SCREEN_RECORD_FILTER = -2;
        /**
         * Audio Input Empty
         */
        public static final int ERROR_NO_AUDIO_INPUT = ERROR_BASE - 1;
    }

    public final static class FpsInfo{
        public double inputVideoFps;// real output fps, mostly below 30
        public double outputVideoFps;// mostly 30
    }

    public static final class ScreenRecordVideoMode {
        public static final int NORMAL = 0;// 默认模式
        public static final int RECORD = 1;// 2S逻辑帧
        public static final int TIMELAPSE_RECORD = 2;// 延时摄影录制逻辑
    }

    /**
     * start dereferences videoEncodeOption without a check, so it must always be set.
     * audioEncodeOption may be null, and null selects a video-only native start.
     */
    public final static class ScreenRecordOption {
        // required
        public String outputUrl;
        //录屏结束时是否重新开始录制
        public boolean loopRecord;
        public ScreenRecordOption.AudioEncodeOption audioEncodeOption;
        public ScreenRecordOption.VideoEncodeOption videoEncodeOption;
    
        public final static class VideoEncodeOption {
            
            public int videoFormat = 0;// save JPG format, save JPEG format if not set
            public String fileType = FileType.MP4;
            public long mediaFileSize;
            /**
             * Passed to the native parameter named jpegDownloadSampling, with a default of 4.
             */
            public int mjpegDownloadSampling = 4;
            // required OR unset,
            public int width = 0;
            public int height = 0;
            public int bitrate = 0;
            public String metadataMake;
            public String metadataModel;
            public String metadataComment;
            public boolean isSpherical = false;
            public boolean support709 = false;
            
            /**
             * Null by default, so a default option takes the nativeStart2 or nativeStart4 path in
             * start.
             */
            public ScreenRecordOption.VideoEncodeOption.X264EncodeOption mX264EncodeOption;
            public final static class X264EncodeOption {
                public String x264Preset = "veryfast";
                public String videoEncoderProfile = "baseline";
                public String videoEncodeTune = "zerolatency";
            }

            public final static class FileType {
                /**
                 * ff, tpl_z
                 */
                public static final String MP4 = "mp4";
                /**
                 * ff, av3_z
                 */
                public static final String MJPEG = "mjpeg";
            }
        }
    
        public final static class AudioEncodeOption {
        
            /**
             * With the defaults, audio goes out at 128 * 1000 = 128000 bps, 48000 Hz sample rate,
             * 1024 samples for nbSample, and channel layout 2 (STEREO).
             */
            public int audioBitrate = 128 * 1000;
            public int sampleRate = 48000;
            public int nbSample = 1024;
            public int channelLayout = ChannelLayout.STEREO;
        
            public final static class ChannelLayout {
                public static final int MONO = 1;
                public static final int STEREO = 2;
            }
        
        }
    }
    /**
     * Denoise data the callback supplies for one block. onGetClipBlockDenoiseData requires
     * mSrcTimeMsISOPairs to be non-null. blockDenoiseParamMappings is used only when
     * denoise_method is V1, which is the default.
     */
    public static final class ClipBlockDenoiseData {
        public SrcTimeMsISOPair[] mSrcTimeMsISOPairs;
        public double []firmwareFramePts;
        public ISOMap[] blockDenoiseParamMappings;
        public ClipRenderInfo.ChromaDenoiseParam chromaDenoiseParam;
        public String param_str;
        public String project_info;
        public boolean is_fast = true;
        public int overlap = 0;
        public RenderExport2.BlockFilterDenoiseMethod denoise_method = RenderExport2.BlockFilterDenoiseMethod.V1;
        public boolean debug;
        public String cache_dir;

        public static class SrcTimeMsISOPair{
            public double srcTimeMs;
            public double iso;
        }
        public final static class ISOMap{
            /**
             * limit is not a constructor argument, so it stays 0 unless it is set directly after
             * construction.
             */
            public ISOMap(double iso, int refCount, int thresholdLum){
                this.iso = iso;
                this.refCount = refCount;
                this.thresholdLum = thresholdLum;
            }
            public double iso;
            public int refCount;
            public int thresholdLum;
            public int limit;
        }
    }

}
