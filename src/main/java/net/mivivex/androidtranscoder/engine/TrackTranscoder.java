/*
 * Per-track transcoding base: subclasses supply setup, the stepPipeline step and the final output
 * format, while this class keeps the state they share. That state is the trim window, the decoder
 * and encoder end-of-stream flags, the last encoder presentation time written and a debug flag.
 * checkPtsValid screens timestamps against the trim start and any attached PtsRebuild.
 */
package net.mivivex.androidtranscoder.engine;

import android.media.MediaFormat;
import android.util.Log;

/**
 * Internal interface of Transcoder for each track.
 */
public abstract class TrackTranscoder {
    /**
     * do one step for transcoder
     *
     * @param lastValidPts last valid presentation time
     */
    public abstract boolean stepPipeline(long lastValidPts);

    public abstract void setup();

    public abstract MediaFormat getDeterminedFormat();//final outputformat

    /**
     * Microsecond trim window; the defaults, 0 and Long.MAX_VALUE, admit any non-negative
     * timestamp.
     */
    protected long mStartTimeUs = 0, mEndTimeUs = Long.MAX_VALUE;

    // Encoder presentationTimeUs
    private long mWrittenPresentationTimeUs;

    public long getWrittenPresentationTimeUs() {
        return mWrittenPresentationTimeUs;
    }

    private boolean mIsEncoderEOS;

    public void setEncoderEOS(boolean encoderEOS) {
        mIsEncoderEOS = encoderEOS;
    }

    public void setWrittenPresentationTimeUs(long writtenPresentationTimeUs) {
        mWrittenPresentationTimeUs = writtenPresentationTimeUs;
    }

    /**
     * Reads only the encoder flag, so a decoder at end of stream does not finish the track.
     */
    public boolean isFinished() {
        return mIsEncoderEOS;
    }

    private boolean mIsDecoderEOS;

    public boolean isDecoderEOS() {
        return mIsDecoderEOS;
    }

    public void setDecoderEOS(boolean decoderEOS) {
        mIsDecoderEOS = decoderEOS;
    }

    /**
     * Bad values are logged but still stored; for example, start 5000000 with end 2000000 is kept
     * and logs the end < start error.
     */
    public void setTrimTime(long startTimeUs, long endTimeUs) {
        mStartTimeUs = startTimeUs;
        mEndTimeUs = endTimeUs;
        if (mEndTimeUs < 0) {
            Log.e("TrackTranscoder", " error trackcode trim end " + mEndTimeUs);
        }
        if (mStartTimeUs < 0) {
            Log.e("TrackTranscoder", " error trackcode trim start " + mStartTimeUs);
        }
        if (mEndTimeUs < mStartTimeUs) {
            Log.e("TrackTranscoder", " error trackcode trim end(" + mEndTimeUs + ") < (" + mStartTimeUs + ")");
        }
    }

    private boolean mDebug;

    public void setDebug(boolean debug) {
        mDebug = debug;

        // Reaches only a PtsRebuild attached before this call.
        if (null != mPtsRebuild) mPtsRebuild.setDebug(debug);
    }

    protected boolean isDebug() {
        return mDebug;
    }

    //================================== pts用于剪辑过程中的开始点时间的对齐，进行时间校正 ============================

    protected PtsRebuild mPtsRebuild;

    /**
     * 释放使用的对象
     */
    public void release() {
        mPtsRebuild = null;
    }


    /**
     * @param pts
     * @return true->合法 false->非法(去头非法)
     */
    protected boolean checkPtsValid(long pts) {
        // Short-circuits, so with start 1000000 a pts of 999999 is rejected without calling
        // mPtsRebuild; after release only the start check applies.
        boolean outValid = pts >= mStartTimeUs && (null == mPtsRebuild || mPtsRebuild.checkPtsValid(pts));
        return outValid;
    }
}
