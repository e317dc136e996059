/*
 * Wraps a native detector of still spans in video. Both constructors register this object with the
 * native side so it can report progress through onProgress. setTimeStillCallback must supply a
 * callback before init, which pulls the clip settings from it. After init, process runs the
 * detection and getTimeStillResult returns the spans in milliseconds. release frees the native
 * object, and finalize calls release if the caller has not.
 */
package com.melsatra.algorithm;

import android.os.Handler;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class AlgoTimeStill extends BMGNativeObjectRef {

    private Handler mHandler;
    private TimeStillCallback mTimeStillCallback;
    private boolean mRelease = false;

    private static native long nativeCreateObj();

    public AlgoTimeStill(long ref) {
        super(ref, "AlgoTimeStill");
        // Registers the progress callback as soon as the native reference is wrapped, so the
        // no-argument constructor gets it too.
        nativeSetProcessCallback();
    }

    public AlgoTimeStill() {
        this(nativeCreateObj());
    }

    private native void nativeSetProcessCallback();

    public void setTimeStillCallback(TimeStillCallback timeStillCallback, Handler handler) {
        mTimeStillCallback = timeStillCallback;
        mHandler = handler;
    }

    public interface TimeStillCallback {
        TimeStillRenderInfo getClipInfo();

        void onProgress(float progress, int code);
    }

    private native int nativeInit(TimeStillRenderInfo timeStillRenderInfo, String[] urls,
                                  Stabilizer stabilizer);

    /**
     * Throws RuntimeException if no callback is set or the callback returns no clip info.
     * getClipInfo is then asked again, so it is called twice per init and should return the same
     * settings both times. The urls and stabilizer are passed alongside the whole info object.
     */
    public int init() {
        checkTimeStillCallback();
        TimeStillRenderInfo timeStillRenderInfo = mTimeStillCallback.getClipInfo();
        return nativeInit(timeStillRenderInfo, timeStillRenderInfo.urls, timeStillRenderInfo.stabilizer);
    }

    private void checkTimeStillCallback() {
        if (mTimeStillCallback == null) {
            throw new RuntimeException("TimeStill Callback is null");
        }

        TimeStillRenderInfo timeStillRenderInfo = mTimeStillCallback.getClipInfo();
        if (timeStillRenderInfo == null) {
            throw new RuntimeException("Clip Info is null");
        }
    }

    private native void nativeProcess();

    public void process() {
        nativeProcess();
    }

    private native TimeStillRange[] nativeGetTimeStillResult();

    public TimeStillRange[] getTimeStillResult() {
        return nativeGetTimeStillResult();
    }

    private native void nativeRelease();

    public void release() {
        nativeRelease();
        // The flag only stops finalize from releasing again; release itself does not check it.
        mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mRelease) {
            release();
        }
        super.finalize();
    }

    // Called from native code; posts to the handler's thread when one is set
    private void onProgress(final float progress, final int errorCode) {
        // The callback field is read when the runnable runs, not when it is posted, so it uses
        // whichever callback is set at that moment. Without a handler, the callback runs on the
        // native caller's thread.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTimeStillCallback.onProgress(progress, errorCode);
                }
            });
        } else {
            mTimeStillCallback.onProgress(progress, errorCode);
        }
    }

    /**
     * One detected still span, with its start and end in milliseconds.
     */
    public static final class TimeStillRange {

        public double startTimeMs;
        public double endTimeMs;

        public void setStartTimeMs(double startTimeMs) {
            this.startTimeMs = startTimeMs;
        }

        public double getStartTimeMs() {
            return startTimeMs;
        }

        public double getEndTimeMs() {
            return endTimeMs;
        }

        public void setEndTimeMs(double endTimeMs) {
            this.endTimeMs = endTimeMs;
        }

        @Override
        public String toString() {
            return "TimeStillRange{" +
                    "startTimeMs=" + startTimeMs +
                    ", endTimeMs=" + endTimeMs +
                    '}';
        }
    }

    /**
     * Settings read by init. The defaults give an 800 by 400 render, threshold 0.7, a start of 0
     * and a frame interval of 10. endTimeMs has no default, so it stays 0 unless set.
     */
    public static class TimeStillRenderInfo {

        public Stabilizer stabilizer;
        public String[] urls;
        public String offset;
        public boolean isFlowState;

        public int renderWidth = 800;
        public int renderHieght = 400;
        public float threshold = 0.7f;
        public double startTimeMs = 0;
        public double endTimeMs;
        public int interval = 10; // 检测算法帧间隔与原始帧间隔的比值
        public boolean debug = false;
        public boolean keyFrame = true; // 开启关键帧模式则只传入关键帧进行静止检测, interval为关键帧间隔
    }
}
