/*
 * Wraps a native beat detector that takes a wav path, a list of model paths, a clip count, an
 * average clip length and a music window, and writes beat ranges into a WaveBeatOut. The
 * constructor creates the native instance, and process unpacks WaveBeatIn into flat arguments.
 * release frees the native side. AlgoSoundKey converts the resulting WaveBeatOut into a music
 * template.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.arvbmg.util.ARVBMGLibsLoader;

public class AlgoWaveBeat extends BMGNativeObjectRef {

    static {
        ARVBMGLibsLoader.load();
    }

    public static final class WaveBeatIn {

        public ModelIDPath[] modelIDPathList;
        public MusicInterval musicInterval;
        public String wavPath;

        public int clipCount;
        public float clipAverageDuration;
    }

    /**
     * A time window on the music in seconds. The no-argument form sets both ends to -1, and that
     * value is passed unchanged to the native call.
     */
    public static class MusicInterval {
        private float mStartSecond;
        private float mEndSecond;

        public MusicInterval() {
            mStartSecond = -1.0f;
            mEndSecond = -1.0f;
        }

        public MusicInterval(float startSecond, float endSecond) {
            mStartSecond = startSecond;
            mEndSecond = endSecond;
        }

        // 单位：秒
        public float getEndSecond() {
            return mEndSecond;
        }

        // 单位：秒
        public float getStartSecond() {
            return mStartSecond;
        }
    }

    /**
     * beatRanges stays null until setBeatRanges is called, and AlgoSoundKey reads its length
     * directly, so it must be set before that step.
     */
    public static final class WaveBeatOut {
        private BeatRange[] beatRanges;

        public BeatRange[] getBeatRanges() {
            return beatRanges;
        }

        public void setBeatRanges(BeatRange[] beatRanges) {
            this.beatRanges = beatRanges;
        }
    }

    public static final class BeatRange {
        private float mRangeStart;
        private float mRangeEnd;

        public void setRangeStart(float start) {
            mRangeStart = start;
        }

        public void setRangeEnd(float end) {
            mRangeEnd = end;
        }

        public float getRangeStart() {
            return mRangeStart;
        }

        public float getRangeEnd() {
            return mRangeEnd;
        }

        @Override
        public String toString() {
            return "BeatRange{" +
                    "mRangeStart=" + mRangeStart +
                    ", mRangeEnd=" + mRangeEnd +
                    '}';
        }
    }

    public AlgoWaveBeat() {
        this(nativeCreateNativeWrap());
    }

    protected AlgoWaveBeat(long nativeInstanceId) {
        super(nativeInstanceId, "AlgoWaveBeat");
    }

    private static native long nativeCreateNativeWrap();

    private native int nativeProcessWaveBeat(ModelIDPath[] modelIDPathList,
                                             String wavPath, int clipCount, float clipAverageDuration,
                                             float startSecond, float endSecond, WaveBeatOut waveBeatOut);

    private native void nativeRelease();

    /**
     * musicInterval must be non-null because both of its ends are read here. The other fields are
     * passed as they are, and the native return code is handed back.
     */
    public int process(WaveBeatIn waveBeatIn, WaveBeatOut waveBeatOut) {
        return nativeProcessWaveBeat(waveBeatIn.modelIDPathList, waveBeatIn.wavPath,
                waveBeatIn.clipCount, waveBeatIn.clipAverageDuration,
                waveBeatIn.musicInterval.getStartSecond(), waveBeatIn.musicInterval.getEndSecond(), waveBeatOut);
    }

    // 开始时候创建, process完成后调用该方法销毁
    public void release() {
        nativeRelease();
    }
}
