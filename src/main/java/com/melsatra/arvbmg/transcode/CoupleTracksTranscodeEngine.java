/*
 * Transcodes one input, either a local file or an http/https URL, into a single output through a
 * shared muxer by running two video track transcoders and, optionally, one audio transcoder. start
 * hands the work to the first handler thread, which opens the extractors and the muxer, reads
 * rotation and location, builds the transcoders and then runs the pipelines. The first video track
 * and the audio track are stepped together on that thread, while the second video track is built,
 * stepped and released on the second handler thread; latches join the two threads. Every failure
 * writes its code into one shared error object. The run then ends with exactly one of the fail,
 * cancel or complete callbacks from its final block, although the stepping loops can also report
 * failures directly.
 */
package com.melsatra.arvbmg.transcode;

import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.melsatra.arvbmg.util.ADTSParser;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import net.mivivex.androidtranscoder.engine.AudioTrackTranscoder;
import net.mivivex.androidtranscoder.engine.MediaFormatValidator;
import net.mivivex.androidtranscoder.engine.QueuedMuxer;
import net.mivivex.androidtranscoder.engine.TrackTranscoder;
import net.mivivex.androidtranscoder.engine.TranscodeInfo;
import net.mivivex.androidtranscoder.engine.TranscodeMuxer;
import net.mivivex.androidtranscoder.engine.VideoTrackTranscoder;
import net.mivivex.androidtranscoder.utils.ISO6709LocationParser;
import net.mivivex.androidtranscoder.utils.MediaExtractorUtils;

/**
 * All run state lives in instance fields and the error object is never cleared, so after a failed
 * run a later call to transcodeVideo on the same instance throws before doing any work.
 */
public class CoupleTracksTranscodeEngine extends TranscodeEngineAbstract {

    private static final String TAG = "TranscodeEngine";
    /**
     * Sent once as progress when the trim range gives no positive duration, because a real
     * fraction cannot be computed then.
     */
    private static final double PROGRESS_UNKNOWN = -1.0;
    /**
     * Milliseconds to sleep when no transcoder advanced in a loop pass, so the loops do not spin
     * while codecs have no output ready.
     */
    private static final long SLEEP_TO_WAIT_TRACK_TRANSCODERS = 1L;
    private static final long PROGRESS_INTERVAL_STEPS = 10L;

    /**
     * The first thread runs transcodeVideo, including the first-video-plus-audio stepping loop.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * The second thread creates, steps and releases only the second video transcoder, so that
     * transcoder is used from a single thread.
     */
    private HandlerThread mHandlerThread2;
    private Handler mHandler2;

    private EngineCallback mEngineCallback;
    private TranscodeError mTranscodeError;
    /**
     * Set by cancel from any thread and checked by both stepping loops before each step; a
     * cancelled run still stops the muxer and then deletes the output file.
     */
    private boolean mCancel;

    private long mDurationUs;
    /**
     * First frame time reported by the first video transcoder; getProgress subtracts it so
     * progress counts from the start of the output rather than from time zero.
     */
    private long mFirstVideoPtsUs;
    /**
     * Last written times of the first video and audio tracks. They let the loop skip progress
     * updates when nothing new was written, and each is passed as the step argument for the other
     * track.
     */
    private long mLastVideoPtsUs;
    private long mLastAudioPtsUs;

    private MediaExtractor mExtractor;
    private TrackTranscoder mVideoTrackTranscoder;
    private int mVideoTrackIndex;
    /**
     * A second extractor on the same input, so the second video track can be read separately from
     * the first, on its own thread.
     */
    private MediaExtractor mVideo2Extractor;
    private TrackTranscoder mVideo2TrackTranscoder;
    private int mVideo2TrackIndex;

    /**
     * The audio extractor is created only when audio is requested and no earlier error occurred.
     * It stays null otherwise.
     */
    private MediaExtractor mAudioExtractor;
    private TrackTranscoder mAudioTrackTranscoder;

    private int mAudioTrackIndex;
    private MediaFormat mAudioOutputMediaFormat;
    private MediaFormat mVideoOutputMediaFormat;

    private TranscodeMuxer mMuxer;

    private TranscodeInfo mTranscodeInfo;
    /**
     * Makes release idempotent, so the explicit call and the one from finalize do not quit the
     * threads twice.
     */
    private boolean mReleased;

    private boolean mDebug;

    /**
     * Both looper threads start right away and keep running until release quits them.
     */
    public CoupleTracksTranscodeEngine() {
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        mHandlerThread2 = new HandlerThread(TAG);
        mHandlerThread2.start();
        mHandler2 = new Handler(mHandlerThread2.getLooper());
    }

    @Override
    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public boolean isDebugOn() {
        return mDebug;
    }

    /**
     * Reuses one error object, so a later failure overwrites an earlier code. For example, -403
     * followed by -412 leaves -412. The object is returned so a caller can pass it straight to
     * onTranscodeFail.
     */
    private TranscodeError setTranscodeError(int errorCode) {
        if (mTranscodeError == null)
            mTranscodeError = new TranscodeError(errorCode);
        else
            mTranscodeError.setErrorCode(errorCode);
        return mTranscodeError;
    }

    @Override
    public void start(final TranscodeInfo transcodeInfo, final EngineCallback engineCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTranscodeInfo = transcodeInfo;
                mEngineCallback = engineCallback;
                transcodeVideo();
            }
        });
    }

    @Override
    public void cancel(){
        mCancel = true;
    }

    /**
     * Reflects the current info, so once setupTrackTranscoders forces noAudio because no audio
     * track exists, this returns false for the rest of the run.
     */
    private boolean hasAudio(){
        return !mTranscodeInfo.isNoAudio();
    }

    /**
     * Runs the whole job synchronously on the calling thread. It opens the sources, sets up the
     * muxer and metadata, builds the transcoders, runs the pipelines and stops the muxer. It then
     * releases the transcoders and extractors and reports one outcome. Each setup stage is skipped
     * once an error has been recorded, except where noted in the local branch.
     */
    public void transcodeVideo() {

        String inputPath = mTranscodeInfo.getInputUrl();
        String outputPath = mTranscodeInfo.getOutputUrl();
        // A missing path is thrown as an exception rather than reported through onTranscodeFail.
        if (inputPath == null) {
            throw new NullPointerException("Input path cannot be null.");
        }
        if (outputPath == null) {
            throw new NullPointerException("Output path cannot be null.");
        }
        // A code left over from an earlier run on this instance aborts here, because nothing ever
        // resets mTranscodeError.
        if (mTranscodeError != null) {
            throw new IllegalArgumentException("transcode error before start " + mTranscodeError.getErrorCode());
        }

        // Remote input sends a header made from three cache settings in the info, formatted as
        // "low/high/keepalive". For example, 10, 20 and 5 give "10/20/5". Only the two video
        // extractors receive it; the audio extractor opens the bare URL.
        if (inputPath.startsWith("http://") || inputPath.startsWith("https://")) {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("x-cache-config", String.format("%d/%d/%d", mTranscodeInfo.getkDefaultLowWaterThreshold(), mTranscodeInfo.getkDefaultHighWaterThreshold(), mTranscodeInfo.getkDefaultKeepAliveS()));
            mExtractor = new MediaExtractor();

            // A failure records -403 but still tries the second extractor. Later stages are then
            // skipped by the error checks.
            try {
                mExtractor.setDataSource(inputPath, headers);
            } catch (IOException e) {
                Log.e(TAG, " video extrator setDataSource error inputPath " + inputPath);
                e.printStackTrace();
                setTranscodeError(-403);
            }

            mVideo2Extractor = new MediaExtractor();

            try {
                mVideo2Extractor.setDataSource(inputPath, headers);
            } catch (IOException e) {
                e.printStackTrace();
                setTranscodeError(-403);
            }

            if(mTranscodeError == null && hasAudio()) {
                mAudioExtractor = new MediaExtractor();
                try {
                    mAudioExtractor.setDataSource(inputPath);
                } catch (IOException e) {
                    Log.e(TAG, " audio extrator setDataSource error inputPath " + inputPath);
                    e.printStackTrace();
                    setTranscodeError(-408);
                }
            }

            if(mTranscodeError == null) {

                try {
                    // The muxer is created only after all extractors opened, so a source failure
                    // never creates the output file.
                    mMuxer = new TranscodeMuxer(outputPath, 0);
                } catch (IOException e) {
                    e.printStackTrace();
                    setTranscodeError(-404);
                }

                if(mTranscodeError == null) {
                    try {
                        // Must follow muxer creation because it writes orientation and location
                        // into the muxer.
                        setupMetadata(inputPath);
                    } catch (Exception e) {
                        Log.e(TAG, "http setupMetadata error inputPath " + inputPath);
                        e.printStackTrace();
                        setTranscodeError(-412);
                    }
                    if(mTranscodeError == null) {
                        try {
                            setupTrackTranscoders();
                        } catch (Exception e) {
                            Log.e(TAG, "http setupTrackTranscoders exception " + e);
                            e.printStackTrace();
                            setTranscodeError(-409);
                        }

                        if(mTranscodeError == null) {
                            // Blocks until both stepping loops have ended, by finishing,
                            // cancelling or failing. Only then is the muxer stopped, so all
                            // samples are written before the file is finalized.
                            runPipelines();
                            try {
                                Log.e("my", "stop!!!!!!");
                                mMuxer.stop();
                            } catch (Exception e) {
                                Log.e(TAG, "http muxer stop exception " + e);
                                setTranscodeError(-1013);
                            }
                        }
                    }
                }
            }

        }else {


            // Local input turns both cache flags off, since they only apply to the remote path.
            if(mTranscodeInfo.isAudioCache()) {
                Log.e(TAG, "local set audio cache from true to false");
                mTranscodeInfo.setAudioCache(false);
            }
            if(mTranscodeInfo.isVideoCache()) {
                Log.e(TAG, "local set video cache from true to false");
                mTranscodeInfo.setVideoCache(false);
            }

            // Two streams on the same path give the two video extractors separate descriptors. The
            // audio extractor below shares the first descriptor with the first video extractor.
            FileInputStream fin = null;
            FileInputStream fin2 = null;
            FileDescriptor fd = null;
            FileDescriptor fd2 = null;
            try {
                fin = new FileInputStream(inputPath);
                fin2 = new FileInputStream(inputPath);
            } catch (FileNotFoundException e) {

                e.printStackTrace();
                // Returns before any extractor exists, so the release section below has nothing to
                // free.
                mEngineCallback.onTranscodeFail(setTranscodeError(-401));
                return;
            }


            try {
                fd = fin.getFD();
                fd2 = fin2.getFD();
            } catch (IOException e) {
                e.printStackTrace();
                // If closing fails here, -402 is recorded, but the next line overwrites it with
                // -407 before the callback sees it.
                try {
                    fin.close();
                    fin2.close();
                } catch (IOException closeException) {
                    Log.e(TAG, "Can't close input stream: ", closeException);
                    setTranscodeError(-402);
                }
                mEngineCallback.onTranscodeFail(setTranscodeError(-407));
                return;
            }

            // As in the remote branch, a failure on the first extractor does not stop the attempt
            // on the second.
            mExtractor = new MediaExtractor();
            try {
                mExtractor.setDataSource(fd);
            } catch (IOException e) {
                e.printStackTrace();
                setTranscodeError(-403);
            }
            mVideo2Extractor = new MediaExtractor();
            try {
                mVideo2Extractor.setDataSource(fd2);
            } catch (IOException e) {
                e.printStackTrace();
                setTranscodeError(-403);
            }

            if(mTranscodeError == null && hasAudio()) {
                mAudioExtractor = new MediaExtractor();
                try {
                    mAudioExtractor.setDataSource(fd);
                } catch (IOException e) {
                    e.printStackTrace();
                    setTranscodeError(-408);
                }
            }

            if(mTranscodeError == null) {
                try {
                    mMuxer = new TranscodeMuxer(outputPath, 0);
                } catch (IOException e) {
                    e.printStackTrace();
                    setTranscodeError(-404);
                }

                // In the local branch both metadata reads and the transcoder setup run even if an
                // earlier one of them failed. Only the pipeline run below checks the error.
                if(mTranscodeError == null) {
                    try {
                        setupMetadata(fd);
                    } catch (Exception e) {
                        Log.e(TAG, "setupMetadata error local inputPath " + inputPath);
                        e.printStackTrace();
                        setTranscodeError(-412);
                    }

                    try {
                        // The second read uses the other descriptor of the same file. The duration
                        // it sets comes from the trim range, so it matches the first read.
                        setupMetadata(fd2);
                    } catch (Exception e) {
                        Log.e(TAG, "2 setupMetadata error local inputPath " + inputPath);
                        e.printStackTrace();
                        setTranscodeError(-412);
                    }


                    try {
                        setupTrackTranscoders();
                    } catch (Exception e) {
                        Log.e(TAG, " setupTrackTranscoders exception " + e);
                        e.printStackTrace();
                        setTranscodeError(-409);
                    }

                    if(mTranscodeError == null) {
                        runPipelines();
                        try {
                            mMuxer.stop();
                        } catch (Exception e) {
                            Log.e(TAG, "local muxer stop exception " + e);
                            setTranscodeError(-1014);
                        }
                    }
                }
            }

            // The input streams are closed after the muxer stop. Each close failure records -402,
            // which turns an otherwise successful run into a failure.
            try {
                fin.close();
            } catch (IOException closeException) {
                Log.e(TAG, "1Can't close input stream: ", closeException);
                setTranscodeError(-402);
            }

            try {
                fin2.close();
            } catch (IOException closeException) {
                Log.e(TAG, "2Can't close input stream: ", closeException);
                setTranscodeError(-402);
            }
        }

        // Shared cleanup for both branches. Transcoders are released before the extractors that
        // feed them.
        try {

            if (mVideoTrackTranscoder != null) {
                mVideoTrackTranscoder.release();
                mVideoTrackTranscoder = null;
            }

            if (mVideo2TrackTranscoder != null) {
                // The second video transcoder was created on the second thread, so its release is
                // posted there. The post does not wait, so that release may run after the outcome
                // callback below.
                mHandler2.post(new Runnable() {
                    @Override
                    public void run() {
                        mVideo2TrackTranscoder.release();
                        mVideo2TrackTranscoder = null;
                    }
                });
            }

            if (mAudioTrackTranscoder != null) {
                mAudioTrackTranscoder.release();
                mAudioTrackTranscoder = null;
            }

            if (mExtractor != null) {
                mExtractor.release();
                mExtractor = null;
            }

            if (mVideo2Extractor != null) {
                mVideo2Extractor.release();
                mVideo2Extractor = null;
            }
            if(mAudioExtractor != null){
                mAudioExtractor.release();
                mAudioExtractor = null;
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "app ask to set error: although Could not shutdown extractor, codecs and muxer pipeline.", e);
            setTranscodeError(-413);
        }

        // The muxer is released only on the path with no error. On error, the fail callback is the
        // only action here.
        if(mTranscodeError != null){
            mEngineCallback.onTranscodeFail(mTranscodeError);
        }else {

            try {
                if (mMuxer != null) {
                    mMuxer.release();
                    mMuxer = null;
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "Failed to release muxer.", e);
                setTranscodeError(-406);
            }

            // Precedence is error, then cancel, then complete. A muxer release failure (-406)
            // still reports failure even if the run was cancelled.
            if(mTranscodeError != null){
                mEngineCallback.onTranscodeFail(mTranscodeError);
            }else if(mCancel) {
                // A cancelled run leaves a partial file behind after the muxer stop, so it is
                // deleted. A failed delete is only logged and the cancel callback still fires.
                File outputFile = new File(mTranscodeInfo.getOutputUrl());
                if (outputFile.exists()) {
                    if (!outputFile.delete())
                        Log.e(TAG, "cancel delete " + mTranscodeInfo.getOutputUrl() + " fail");
                }
                mEngineCallback.onTranscodeCancel();
            }else{
                mEngineCallback.onTranscodeComplete();
            }
        }

    }

    /**
     * Reads rotation and location from the local file into the muxer and derives the duration. A
     * missing rotation gives null, and Integer.parseInt(null) throws NumberFormatException, which
     * is swallowed, so no orientation hint is set.
     */
    private void setupMetadata(FileDescriptor fd) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(fd);

        // Set rotation
        String rotationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        try {
            Log.i(TAG, " rotate " + rotationString);
            mMuxer.setOrientationHint(Integer.parseInt(rotationString));
        } catch (NumberFormatException e) {
            // Do nothing
        }

        // Set location
        String locationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
        if (locationString != null) {
            // The parser returns a latitude and longitude pair, or null for a string it cannot
            // parse. Null only logs and leaves the muxer location unset.
            float[] latlng = new ISO6709LocationParser().parse(locationString);
            if (latlng != null) {
                mMuxer.setLocation(latlng[0], latlng[1]);
            } else {
                Log.d(TAG, "Failed to parse the location metadata: " + locationString);
            }
        }

        // Duration comes from the requested trim range, not from the file. For example, start
        // 2,000,000 and end 7,000,000 give 5,000,000 µs, the denominator used by getProgress.
        mDurationUs = mTranscodeInfo.getEndTimeUs() - mTranscodeInfo.getStartTimeUs();
        Log.d(TAG, "Duration (us): " + mDurationUs);
    }

    /**
     * Same steps as the descriptor version but reads the URL with an empty header map, unlike the
     * video extractors, which send the cache header.
     */
    private void setupMetadata(String inputPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        HashMap<String, String> headers = new HashMap<String, String>();

        mediaMetadataRetriever.setDataSource(inputPath, headers);

        // Set rotation
        String rotationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        try {
            Log.i(TAG, " rotate " + rotationString);
            mMuxer.setOrientationHint(Integer.parseInt(rotationString));
        } catch (NumberFormatException e) {
            // Do nothing
        }

        // Set location
        String locationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
        if (locationString != null) {
            float[] latlng = new ISO6709LocationParser().parse(locationString);
            if (latlng != null) {
                mMuxer.setLocation(latlng[0], latlng[1]);
            } else {
                Log.d(TAG, "Failed to parse the location metadata: " + locationString);
            }
        }

        mDurationUs = mTranscodeInfo.getEndTimeUs() - mTranscodeInfo.getStartTimeUs();
        Log.d(TAG, "Duration (us): " + mDurationUs);
    }

    /**
     * The input format is only logged. The output is always AVC with size, bitrate, frame rate and
     * key-frame interval from the info, surface color input, baseline profile, a fixed level and
     * full color range.
     */
    private void createVideoOutputFormat(MediaFormat inputFormat){

        if(isDebugOn())
            Log.i(TAG, " input video format " + inputFormat.toString());

        MediaFormat outputVideoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mTranscodeInfo.getOutputWidth(), mTranscodeInfo.getOutputHeight());
        outputVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, mTranscodeInfo.getVideoBitrate());
        outputVideoFormat.setFloat(MediaFormat.KEY_FRAME_RATE, (float) mTranscodeInfo.getOutputFps());
        outputVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mTranscodeInfo.getIFrameInterval());
        outputVideoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        outputVideoFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
        outputVideoFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel1);
        outputVideoFormat.setInteger(MediaFormat.KEY_COLOR_RANGE, MediaFormat.COLOR_RANGE_FULL);
        // BT.709 is used when the info says it is supported. Otherwise the integer written below
        // is stored as the color standard key as is.
        if(mTranscodeInfo.isSupport709())
            outputVideoFormat.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT709);
        else
            outputVideoFormat.setInteger(MediaFormat.KEY_COLOR_STANDARD, 4);

        if(isDebugOn())
            Log.i(TAG, " output video format " + outputVideoFormat.toString());

        // Stored rather than returned. Both video transcoders are built from this one format
        // object.
        mVideoOutputMediaFormat = outputVideoFormat;

    }

    /**
     * Derives the AAC-LC output in three layers: built-in defaults, then any channel count, sample
     * rate or bitrate present in the input, then requested values when the info has them. A
     * requested channel count or sample rate above the input's is refused and the input value
     * kept, but the requested bitrate is always used. For example, input 2 ch, 44,100 Hz, 128,000
     * with request 1 ch, 48,000 Hz, 192,000 gives 1 ch, 44,100 Hz, 192,000.
     */
    public void createAudioOutputFormat(MediaFormat inputFormat){

        if(isDebugOn())
            Log.i(TAG, " input audio format " + inputFormat.toString());
        //track format:{mime=audio/mp4a-latm, aac-profile=2, max-input-size=1040, channel-count=1, durationUs=12459000, sample-rate=44100}

        int channelcount = 1;
        // Defaults that apply when the input format lacks the key.
        int samplerate = 48000;
        int bitrate = 128000;
        // Samples per AAC-LC frame. The frame size is replaced only by a requested value.
        int frameSize = 1024; //aac-lc

        if(inputFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT) && inputFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)){
            channelcount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        }

        if(inputFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE) && inputFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)){
            samplerate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        }

        if(inputFormat.containsKey(MediaFormat.KEY_BIT_RATE) && inputFormat.containsKey(MediaFormat.KEY_BIT_RATE)){
            bitrate = inputFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        }

        if(mTranscodeInfo.isAudioInfoSet()){

            if(mTranscodeInfo.getAudioChannelCount() > channelcount)
                Log.e(TAG, " error audio channel count " + "(" + mTranscodeInfo.getAudioChannelCount() + " > " + channelcount + ")");
            else
                channelcount = mTranscodeInfo.getAudioChannelCount();

            if(mTranscodeInfo.getAudioSampleRate() > samplerate)
                Log.e(TAG, " error audio samplerate " + "(" + mTranscodeInfo.getAudioSampleRate() + " > " + samplerate + ")");
            else
                samplerate = mTranscodeInfo.getAudioSampleRate();

            if(mTranscodeInfo.getAudioBitrate() > bitrate)
                Log.e(TAG, " error audio bitrate " + "(" + mTranscodeInfo.getAudioBitrate() + " > " + bitrate + ")");
            // Assigned regardless of the check above, which only logs.
            bitrate = mTranscodeInfo.getAudioBitrate();

            frameSize = mTranscodeInfo.getAudioFrameSize();
        }

        // Writes the final values back into the info, which the audio transcoder receives, so it
        // sees the same parameters as the codec format.
        mTranscodeInfo.setAudioInfo(samplerate, channelcount, bitrate, frameSize);

        MediaFormat outAudioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, samplerate, channelcount);
        /*  aac lc */
        outAudioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        outAudioFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);

        if(isDebugOn())
            Log.i(TAG, " output audio format " + outAudioFormat.toString());

        mAudioOutputMediaFormat = outAudioFormat;
    }

    /**
     * Finds up to two video tracks and the first audio track on the first extractor. It reuses
     * those indices on the other extractors, which read the same input. All transcoders write
     * through one queued muxer. Video transcoders are built first, then audio. Trim and seeking
     * are applied last.
     */
    private void setupTrackTranscoders() {

        long startTimeUs = mTranscodeInfo.getStartTimeUs();
        long endTimeUs = mTranscodeInfo.getEndTimeUs();

        final MediaExtractorUtils.MultiTrackResult multiTrackResult = MediaExtractorUtils.getMultiVideoAndFirstAudioTrack(mExtractor, 2);
        // The listener runs when the queued muxer settles its output formats. It checks the video
        // format and, if an audio transcoder exists, that transcoder's format.
        final QueuedMuxer queuedMuxer = new QueuedMuxer(mMuxer, new QueuedMuxer.Listener() {
            @Override
            public void onDetermineOutputFormat(MediaFormat format) {
                MediaFormatValidator.validateVideoOutputFormat(format);
                if (mAudioTrackTranscoder != null){
                    MediaFormatValidator.validateAudioOutputFormat(mAudioTrackTranscoder.getDeterminedFormat());  
                }
            }
        });

        // A missing audio track forces noAudio, which also turns hasAudio() false for the steps
        // below. An audio extractor opened earlier is still released in cleanup.
        if(multiTrackResult.mAudioTrackIndex < 0 && !mTranscodeInfo.isNoAudio()){
            Log.e(TAG, "force noAudio true");
            mTranscodeInfo.setNoAudio(true);
        }

        // Tells the queued muxer whether to wait for an audio format before it starts writing.
        queuedMuxer.setNoAudio(mTranscodeInfo.isNoAudio());

        // Index 0 is the first video track. The second transcoder below uses index 1 with the same
        // output format.
        mVideoTrackIndex = multiTrackResult.mVideoTrackIndex.get(0);
        createVideoOutputFormat((multiTrackResult.mVideoTrackFormat.get(0)));
        mVideoTrackTranscoder = new VideoTrackTranscoder(mExtractor, mVideoTrackIndex, mVideoOutputMediaFormat, queuedMuxer, mTranscodeInfo, true , QueuedMuxer.SampleType.VIDEO);
        mVideoTrackTranscoder.setup();
        mVideoTrackTranscoder.setDebug(isDebugOn());

        ((VideoTrackTranscoder)mVideoTrackTranscoder).setVideoTrackTrancoderCallback(new VideoTrackTranscoder.VideoTrackTrancoderCallback() {
            @Override
            public void onFirstFramePtsUs(long firstVideoPtsUs) {
                mFirstVideoPtsUs = firstVideoPtsUs;
            }
        });

        // The second transcoder is created on the second thread and this thread waits on the
        // latch. The finally block always releases the latch, and any setup exception is carried
        // back in the array and rethrown here, where the caller maps it to -409.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final Exception[] setupException = new Exception[1];
        setupException[0] = null;
        mHandler2.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mVideo2TrackTranscoder = new VideoTrackTranscoder(mVideo2Extractor, multiTrackResult.mVideoTrackIndex.get(1), mVideoOutputMediaFormat, queuedMuxer, mTranscodeInfo, true, QueuedMuxer.SampleType.VIDEO2);
                    mVideo2TrackTranscoder.setup();
                    mVideo2TrackTranscoder.setDebug(isDebugOn());
                } catch (Exception e) {
                    setupException[0] = e;
                } finally {
                    countDownLatch.countDown();
                }
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // If interrupted, the wrapped cause may still be null because the other thread has not
            // finished.
            throw new IllegalStateException(setupException[0]);
        }
        if(setupException[0] != null){
            throw new IllegalStateException(setupException[0]);
        }


        // Results 0 and 1 set the ADTS flag to false and true. Any other result is logged and
        // leaves the flag as it was.
        if(hasAudio()) {
            int ret =  ADTSParser.checkIsAdts(mTranscodeInfo.getInputUrl());
            Log.i(TAG, " checkIsAdts ret " + ret);
            switch (ret) {
                case 0:
                    mTranscodeInfo.setAudioAdts(false);
                    break;
                case 1:
                    mTranscodeInfo.setAudioAdts(true);
                    break;
                default:
                    Log.e(TAG, " checkIsAdts error ret " + ret);
                    break;
            }

            mAudioTrackIndex = multiTrackResult.mAudioTrackIndex;
            // Must run before the constructor, because it fills mAudioOutputMediaFormat and the
            // final audio info.
            createAudioOutputFormat(multiTrackResult.mAudioTrackFormat);
            mAudioTrackTranscoder = new AudioTrackTranscoder(mAudioExtractor, mAudioTrackIndex, mAudioOutputMediaFormat, queuedMuxer, mTranscodeInfo, true);
            // Audio gets its trim range before setup and unconditionally. Video trim is set only
            // when startTimeUs is zero or more, after setup.
            mAudioTrackTranscoder.setTrimTime(startTimeUs, endTimeUs);
            mAudioTrackTranscoder.setup();
            mAudioTrackTranscoder.setDebug(isDebugOn());
        }

        if (startTimeUs >= 0) {

            mVideoTrackTranscoder.setTrimTime(startTimeUs, endTimeUs);
            mVideo2TrackTranscoder.setTrimTime(startTimeUs, endTimeUs);

            // Each extractor is moved to the sync sample at or before the start, so decoding
            // begins on a frame that can be decoded alone.
            mExtractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            mVideo2Extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            if(hasAudio())
                mAudioExtractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    /**
     * Fraction of the trim duration covered by output, measured from the first video frame. For
     * example, first 1,000,000, written 3,500,000 and duration 5,000,000 give 0.5. The result is
     * not clamped, so callers apply Math.min and call it only when the duration is positive.
     */
    private double getProgress(long writtenPresentationTimeUs) {
        return (double)(writtenPresentationTimeUs - mFirstVideoPtsUs) / mDurationUs;
    }

    /**
     * Runs the second video loop on the second thread while this thread steps the first video
     * track, plus audio when present. It then waits on the latch, so it returns only after both
     * loops end.
     */
    private void runPipelines() {

        // This only warns. The transcode still runs, but no later progress is sent because each
        // update requires a positive duration.
        if(mDurationUs <= 0) {
            Log.e(TAG, "error duration " + mDurationUs);
            mEngineCallback.onTranscodeProgress(PROGRESS_UNKNOWN);
        }

        // Released by the second thread's loop whether it finished, was cancelled or broke on an
        // exception.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        if(hasAudio()) {
            //video2+audio
            mHandler2.post(new Runnable() {
                @Override
                public void run() {
                    //video2
                    while (!mCancel && !mVideo2TrackTranscoder.isFinished()) {

                        boolean stepped = false;

                        try {
                            stepped = mVideo2TrackTranscoder.stepPipeline(Long.MAX_VALUE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A step failure reports failure from this thread right away. It also
                            // leaves the shared error set, so transcodeVideo reports failure again
                            // at its end.
                            mEngineCallback.onTranscodeFail(setTranscodeError(-410));
                            Log.e(TAG, " only video step to break e " + e);
                            break;
                        }

                        if (!stepped) {
                            try {
                                Thread.sleep(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // An interrupted sleep reports -405 but does not leave the loop.
                                mEngineCallback.onTranscodeFail(setTranscodeError(-405));
                            }
                        }
                    }

                    countDownLatch.countDown();
                }
            });

            //video1+audio
            while (!mCancel && (!mVideoTrackTranscoder.isFinished() || !mAudioTrackTranscoder.isFinished())) {
                // Each track is stepped with the other track's last written time, or with
                // Long.MAX_VALUE once the other track has finished. For example, with video at
                // 2,000,000 and audio at 1,500,000, the video step receives 1,500,000.
                long videoPts = mAudioTrackTranscoder.isFinished() ? Long.MAX_VALUE : mLastAudioPtsUs;
                long audioPts = mVideoTrackTranscoder.isFinished() ? Long.MAX_VALUE : mLastVideoPtsUs;

                boolean stepped = false;

                try {
                    stepped = mVideoTrackTranscoder.stepPipeline(videoPts);
                } catch (Exception e) {
                    e.printStackTrace();
                    mEngineCallback.onTranscodeFail(setTranscodeError(-410));
                    Log.e(TAG, " video step to break e " + e);
                    break;
                }

                try {
                    // OR-ing the results means the loop sleeps only when neither track advanced in
                    // this pass.
                    stepped |= mAudioTrackTranscoder.stepPipeline(audioPts);

                }  catch (Exception e) {
                    e.printStackTrace();
                    mEngineCallback.onTranscodeFail(setTranscodeError(-411));
                    Log.e(TAG, " audio step to break e " + e);
                    break;
                }

                if (!stepped) {
                    try {
                        Thread.sleep(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        mEngineCallback.onTranscodeFail(setTranscodeError(-405));
                    }
                }else{

                    // Progress is recomputed only when a written time changed. It is the mean of
                    // the clamped video and audio fractions. For example, video 0.6 and audio 1.2
                    // give (0.6 + 1.0) / 2 = 0.8.
                    if ((mVideoTrackTranscoder.getWrittenPresentationTimeUs() != mLastVideoPtsUs ||
                            mAudioTrackTranscoder.getWrittenPresentationTimeUs() != mLastAudioPtsUs)) {
                        mLastVideoPtsUs = mVideoTrackTranscoder.getWrittenPresentationTimeUs();
                        mLastAudioPtsUs = mAudioTrackTranscoder.getWrittenPresentationTimeUs();
                        if(mDurationUs > 0) {
                            double videoProgress = getProgress(mLastVideoPtsUs);
                            double audioProgress = getProgress(mLastAudioPtsUs);
                            double progress = Math.min(1.0, videoProgress) + Math.min(1.0, audioProgress);
                            progress /= 2.0;
                            mEngineCallback.onTranscodeProgress(progress);
                        }
                    }
                }

            }

            //video1 and audio done, wait for video2TrackTranscoder
            try {
                // An interrupt here is ignored, so the method can return while the second loop is
                // still running.
                countDownLatch.await();
            } catch (InterruptedException e) {

            }

        }else{
            //video2 only
            mHandler2.post(new Runnable() {
                @Override
                public void run() {
                    //video2
                    while (!mCancel && !mVideo2TrackTranscoder.isFinished()) {

                        boolean stepped = false;

                        try {
                            stepped = mVideo2TrackTranscoder.stepPipeline(Long.MAX_VALUE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mEngineCallback.onTranscodeFail(setTranscodeError(-410));
                            Log.e(TAG, " only video step to break e " + e);
                            break;
                        }

                        if (!stepped) {
                            try {
                                Thread.sleep(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                mEngineCallback.onTranscodeFail(setTranscodeError(-405));
                            }
                        }
                    }

                    countDownLatch.countDown();
                }
            });

            //video1 only
            while (!mCancel && !mVideoTrackTranscoder.isFinished()) {

                boolean stepped = false;

                try {
                    stepped = mVideoTrackTranscoder.stepPipeline(Long.MAX_VALUE);
                } catch (Exception e) {
                    e.printStackTrace();
                    mEngineCallback.onTranscodeFail(setTranscodeError(-410));
                    Log.e(TAG, " only video step to break e " + e);
                    break;
                }

                if (!stepped) {
                    try {
                        Thread.sleep(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        mEngineCallback.onTranscodeFail(setTranscodeError(-405));
                    }
                }else{

                    if(mDurationUs > 0) {
                        if (mVideoTrackTranscoder.getWrittenPresentationTimeUs() != mLastVideoPtsUs) {
                            mLastVideoPtsUs = mVideoTrackTranscoder.getWrittenPresentationTimeUs();
                            // Reports exactly 1.0 once the track is finished. Otherwise it reports
                            // the clamped fraction.
                            double progress = mVideoTrackTranscoder.isFinished() ? 1.0 : Math.min(1.0, getProgress(mLastVideoPtsUs));
                            mEngineCallback.onTranscodeProgress(progress);
                        }
                    }
                }
            }

            // video1 complete or broken, wait for video2TrackTranscoder
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public void release() {
        if(!mReleased) {
            mReleased = true;
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                try {
                    mHandlerThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandlerThread = null;
                mHandler = null;
            }
            if (mHandlerThread2 != null) {
                mHandlerThread2.quit();
                try {
                    mHandlerThread2.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandlerThread2 = null;
                mHandler2 = null;
            }

        }
    }

    @Override
    protected void finalize() {
        release();
        try {
            super.finalize();
        } catch (Throwable throwable) {
            Log.e(TAG, "finalize error");
            throwable.printStackTrace();
        }
    }

}
