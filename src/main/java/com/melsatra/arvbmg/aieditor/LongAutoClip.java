/*
 * Wraps a native long-video auto-clip engine behind a Java handle. The public constructor creates
 * the native object through nativeCreateObj and hands its reference to BMGNativeObjectRef. Every
 * public method forwards directly to a matching native method, and most return an int status from
 * the native side. The nested LongAutoClipFrames and LongAutoClipResult holders are passed to
 * native calls as output objects. The Java side enforces no order between the processing calls and
 * tracks only whether release has run.
 */
package com.melsatra.arvbmg.aieditor;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.Arrays;

public class LongAutoClip extends BMGNativeObjectRef {
    /**
     * Set only by release; finalize checks it so that an instance collected without an explicit
     * release throws.
     */
    private boolean mIsRelease = false;

    private LongAutoClip(long nativeRef) {
        super(nativeRef, LongAutoClip.class.getSimpleName());
    }

    public LongAutoClip() {
        this(nativeCreateObj());
    }

    private static native long nativeCreateObj();
    private native boolean nativeHasCache(AutoClipConfig config);
    private native int nativeInit(String[] urls, String previewVideoUrl, Stabilizer stabilizer, AutoClipConfig config);
    private native int nativeProcessFrame(FrameExporterSample frameExporterSample, FrameExporterSample frameExporterSample2, boolean check);
    private native int nativeGetPhaseOneFrameMap(LongAutoClipFrames longAutoClipFrames);
    private native int nativePhaseTwoProcess(FrameExporterSample frameExporterSample);
    private native int nativeGetResult(LongAutoClipResult longAutoClipResult);
    private native void nativeRelease();

    public native int TC1Process(String configPath);

    public boolean hasCache(AutoClipConfig config) {
        return nativeHasCache(config);
    }

    public int init(String[] urls, String previewVideoUrl, Stabilizer stabilizer, AutoClipConfig config) {
        return nativeInit(urls, previewVideoUrl, stabilizer, config);
    }

    /**
     * Identical to processFrame2 except that the native check flag is false here and true there.
     */
    public int processFrame(FrameExporterSample frameExporterSample, FrameExporterSample frameExporterSample2) {
        return nativeProcessFrame(frameExporterSample, frameExporterSample2, false);
    }

    public int processFrame2(FrameExporterSample frameExporterSample, FrameExporterSample frameExporterSample2) {
        return nativeProcessFrame(frameExporterSample, frameExporterSample2, true);
    }

    public int getPhaseOneFrameMap(LongAutoClipFrames longAutoClipFrames) {
        return nativeGetPhaseOneFrameMap(longAutoClipFrames);
    }

    public int phaseTwoProcess(FrameExporterSample frameExporterSample) {
        return nativePhaseTwoProcess(frameExporterSample);
    }

    public int getResult(LongAutoClipResult longAutoClipResult) {
        return nativeGetResult(longAutoClipResult);
    }

    /**
     * The flag is set only after nativeRelease returns, so if the native call throws, the object
     * still counts as unreleased.
     */
    public void release() {
        nativeRelease();
        mIsRelease = true;
    }

    /**
     * The Java spec ignores an exception thrown from finalize, and in that case super.finalize is
     * skipped because the throw comes first.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!mIsRelease) {
            throw new IllegalStateException("must release manually");
        }
        super.finalize();
    }

    /**
     * Output holder passed to getPhaseOneFrameMap; timeStamp stays null until something assigns
     * it, and toString then prints "null".
     */
    public static class LongAutoClipFrames {
        public double[] timeStamp;

        public void setTimeStamp(double[] timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        public String toString() {
            return "LongAutoClipFrames{" +
                    "timeStamp=" + Arrays.toString(timeStamp) +
                    '}';
        }
    }

    /**
     * Output holder for getResult; its setter is private, so Java callers can only read or
     * overwrite the public array.
     */
    public static final class LongAutoClipResult {
        public LongAutoClipRange[] autoClipRanges;

        private void setAutoClipRanges(LongAutoClipRange[] autoClipRanges) {
            this.autoClipRanges = autoClipRanges;
        }

        @Override
        public String toString() {
            return "LongAutoClipResult{" +
                    "autoClipRanges=" + Arrays.toString(autoClipRanges) +
                    '}';
        }
    }

    /**
     * One range in a result, with a start and end time and a float score.
     */
    public static final class LongAutoClipRange {
        public double startTimeMs;
        public double endTimeMs;
        public float maxScore;

        private void setStartTimeMs(double startTimeMs) {
            this.startTimeMs = startTimeMs;
        }

        private void setEndTimeMs(double endTimeMs) {
            this.endTimeMs = endTimeMs;
        }

        private void setMaxScore(float maxScore) {
            this.maxScore = maxScore;
        }

        @Override
        public String toString() {
            return "LongAutoClipRange{" +
                    "startTimeMs=" + startTimeMs +
                    ", endTimeMs=" + endTimeMs +
                    ", maxScore=" + maxScore +
                    '}';
        }
    }
}
