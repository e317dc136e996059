/*
 * Wraps a native auto-clip engine behind a Java handle. The no-argument constructor asks
 * nativeCreateObj for a new native object and hands its handle, tagged "AutoClip", to
 * BMGNativeObjectRef. Every public method forwards its arguments unchanged to a matching native
 * method, so the only Java-side state is the mIsRelease flag. Results come back through
 * caller-owned objects: getResult receives an AutoClipOutCfg and an AutoClipResult and returns an
 * int status, as init and processFrame also return ints.
 */
package com.melsatra.arvbmg.aieditor;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class AutoClip extends BMGNativeObjectRef {

    /**
     * Plain int constants rather than an enum; AutoClipOutCfg.mode holds one of these values.
     */
    public static final class AutoClipOutMode {
        public static final int CENTER = 0;
        public static final int SCORE = 1;
    }

    public static final class AutoClipOutCfg {
        /**
         * Defaults to CENTER, so an AutoClipOutCfg passed without setting mode asks for that mode.
         */
        public int mode = AutoClipOutMode.CENTER;
        public double outTime;
    }

    public static final class AutoClipTimeRange {
        public long startTime;
        public long endTime;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "AutoClipTimeRange{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

    public static final class ScoreStruct {
        public String name;
        public float[] scores;

        private void setName(String name) {
            this.name = name;
        }

        private void setScores(float[] scores) {
            this.scores = scores;
        }

        /**
         * Prints only name; the scores array is left out of the text.
         */
        @Override
        public String toString() {
            return "ScoreStruct{" +
                    "name='" +name +
                    '}';
        }
    }

    /**
     * Caller-allocated holder passed to getResult next to an AutoClipOutCfg; getResult returns
     * only an int, so any clip data comes back through these fields.
     */
    public static final class AutoClipResult {
        public AutoClipTimeRange section;
        public AutoClipTimeRange secondarySection;
        public int[] changePoints;
        public ScoreStruct[] scoreStructs;

        public void setSection(AutoClipTimeRange section) {
            this.section = section;
        }

        public void setSecondarySection(AutoClipTimeRange secondarySection) {
            this.secondarySection = secondarySection;
        }

        private void setChangePoints(int[] changePoints) {
            this.changePoints = changePoints;
        }

        private void setScoreStructs(ScoreStruct[] scoreStructs) {
            this.scoreStructs = scoreStructs;
        }
    }

    public AutoClip() {
        this(nativeCreateObj());
    }

    /**
     * Adopts an existing native handle; the no-argument constructor reaches this one with a
     * freshly created handle.
     */
    public AutoClip(long cppObj) {
        super(cppObj, "AutoClip");
    }

    /**
     * Read by finalize: while it is false, finalization throws IllegalStateException and does not
     * reach super.finalize.
     */
    private boolean mIsRelease = false;

    //return true if have run auto clip algo, false None record
    public boolean hasCache(AutoClipConfig config) {
        return nativeHasCache(config);
    }

    /**
     * Passes the path array, cache directory, stabilizer and config straight to native code; the
     * returned int is the native status and is not checked here.
     */
    public int init(String[] vsts, String vstCacheDir,  Stabilizer stabilizer, AutoClipConfig config) {
        return nativeInit(vsts, vstCacheDir, stabilizer, config);
    }

    /**
     * Hands one exported frame to the native engine per call and returns its int status unchanged.
     */
    public int processFrame(FrameExporterSample frame) {
        return nativeProcessFrame(frame);
    }

    public int getResult(AutoClipOutCfg outCfg, AutoClipResult acResult) {
        return nativeGetResult(outCfg, acResult);
    }

    private native boolean nativeHasCache(AutoClipConfig config);

    private native int nativeInit(String[] vst, String vstCacheDir,  Stabilizer stabilizer, AutoClipConfig config);

    private native int nativeProcessFrame(FrameExporterSample frame);

    private native int nativeGetResult(AutoClipOutCfg outCfg, AutoClipResult acResult);

    public void release() {
        nativeRelease();
    }

    private native void nativeRelease();

    @Override
    protected void finalize() throws Throwable {
        if (!mIsRelease) {
            throw new IllegalStateException("must release manually");
        }
        super.finalize();
    }

    private static native long nativeCreateObj();
}
