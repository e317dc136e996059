/*
 * Holds the values that IdleAnalyzeAsset.getMetaData returns from native code: eight version
 * integers, one double sample rate and eight further integers. All fields are public and each has
 * a private setter. toString prints every field in one line for logging.
 */
package com.melsatra.arvbmg.util;

public final class IdleAnalyzeMetaData {

    /**
     * The eight version fields split into Platform and Algorithm, then Major, Minor and Patch for
     * ModelVer and again for SvcVer; each is a plain int with no range check.
     */
    public int autoClipParamAutoClipVersionPlatform;
    public int autoClipParamAutoClipVersionAlgorithm;
    public int autoClipParamAutoClipVersionModelVerMajor;
    public int autoClipParamAutoClipVersionModelVerMinor;
    public int autoClipParamAutoClipVersionModelVerPatch;
    public int autoClipParamAutoClipVersionSvcVerMajor;
    public int autoClipParamAutoClipVersionSvcVerMinor;
    public int autoClipParamAutoClipVersionSvcVerPatch;
    /**
     * This is the only double among the fields; every other value is an int, so fractional values
     * fit only here.
     */
    public double autoClipParamSampleRate;
    /**
     * ImgW, ImgH and ImgPitch are stored exactly as given, with no validation or relation enforced
     * between them.
     */
    public int autoClipParamImgW;
    public int autoClipParamImgH;
    public int autoClipParamImgPitch;
    public int autoClipParamDataStorage;
    public int autoClipParamFps;
    public int autoClipParamSeqDiff;
    public int autoClipParamPtsDiff;
    /**
     * Until it is set, this field and every other field keeps the Java default of zero.
     */
    public int autoClipParamTotalFrame;

    /**
     * The setters are private, so outside this class only code that bypasses access checks can
     * call them, while the same fields are public and any class can write them directly.
     */
    private void setAutoClipParamAutoClipVersionPlatform(int autoClipParamAutoClipVersionPlatform) {
        this.autoClipParamAutoClipVersionPlatform = autoClipParamAutoClipVersionPlatform;
    }

    private void setAutoClipParamAutoClipVersionAlgorithm(int autoClipParamAutoClipVersionAlgorithm) {
        this.autoClipParamAutoClipVersionAlgorithm = autoClipParamAutoClipVersionAlgorithm;
    }

    private void setAutoClipParamAutoClipVersionModelVerMajor(int autoClipParamAutoClipVersionModelVerMajor) {
        this.autoClipParamAutoClipVersionModelVerMajor = autoClipParamAutoClipVersionModelVerMajor;
    }

    private void setAutoClipParamAutoClipVersionModelVerMinor(int autoClipParamAutoClipVersionModelVerMinor) {
        this.autoClipParamAutoClipVersionModelVerMinor = autoClipParamAutoClipVersionModelVerMinor;
    }

    private void setAutoClipParamAutoClipVersionModelVerPatch(int autoClipParamAutoClipVersionModelVerPatch) {
        this.autoClipParamAutoClipVersionModelVerPatch = autoClipParamAutoClipVersionModelVerPatch;
    }

    private void setAutoClipParamAutoClipVersionSvcVerMajor(int autoClipParamAutoClipVersionSvcVerMajor) {
        this.autoClipParamAutoClipVersionSvcVerMajor = autoClipParamAutoClipVersionSvcVerMajor;
    }

    private void setAutoClipParamAutoClipVersionSvcVerMinor(int autoClipParamAutoClipVersionSvcVerMinor) {
        this.autoClipParamAutoClipVersionSvcVerMinor = autoClipParamAutoClipVersionSvcVerMinor;
    }

    private void setAutoClipParamAutoClipVersionSvcVerPatch(int autoClipParamAutoClipVersionSvcVerPatch) {
        this.autoClipParamAutoClipVersionSvcVerPatch = autoClipParamAutoClipVersionSvcVerPatch;
    }

    private void setAutoClipParamSampleRate(double autoClipParamSampleRate) {
        this.autoClipParamSampleRate = autoClipParamSampleRate;
    }

    private void setAutoClipParamImgW(int autoClipParamImgW) {
        this.autoClipParamImgW = autoClipParamImgW;
    }

    private void setAutoClipParamImgH(int autoClipParamImgH) {
        this.autoClipParamImgH = autoClipParamImgH;
    }

    private void setAutoClipParamImgPitch(int autoClipParamImgPitch) {
        this.autoClipParamImgPitch = autoClipParamImgPitch;
    }

    private void setAutoClipParamDataStorage(int autoClipParamDataStorage) {
        this.autoClipParamDataStorage = autoClipParamDataStorage;
    }

    private void setAutoClipParamFps(int autoClipParamFps) {
        this.autoClipParamFps = autoClipParamFps;
    }

    private void setAutoClipParamSeqDiff(int autoClipParamSeqDiff) {
        this.autoClipParamSeqDiff = autoClipParamSeqDiff;
    }

    private void setAutoClipParamPtsDiff(int autoClipParamPtsDiff) {
        this.autoClipParamPtsDiff = autoClipParamPtsDiff;
    }

    private void setAutoClipParamTotalFrame(int autoClipParamTotalFrame) {
        this.autoClipParamTotalFrame = autoClipParamTotalFrame;
    }

    /**
     * Lists all seventeen fields in declaration order under the label MetaData rather than the
     * class name; the sample rate prints with Java double formatting, for example 30.0 rather than
     * 30.
     */
    @Override
    public String toString() {
        return "MetaData{" +
                "autoClipParamAutoClipVersionPlatform=" + autoClipParamAutoClipVersionPlatform +
                ", autoClipParamAutoClipVersionAlgorithm=" + autoClipParamAutoClipVersionAlgorithm +
                ", autoClipParamAutoClipVersionModelVerMajor=" + autoClipParamAutoClipVersionModelVerMajor +
                ", autoClipParamAutoClipVersionModelVerMinor=" + autoClipParamAutoClipVersionModelVerMinor +
                ", autoClipParamAutoClipVersionModelVerPatch=" + autoClipParamAutoClipVersionModelVerPatch +
                ", autoClipParamAutoClipVersionSvcVerMajor=" + autoClipParamAutoClipVersionSvcVerMajor +
                ", autoClipParamAutoClipVersionSvcVerMinor=" + autoClipParamAutoClipVersionSvcVerMinor +
                ", autoClipParamAutoClipVersionSvcVerPatch=" + autoClipParamAutoClipVersionSvcVerPatch +
                ", autoClipParamSampleRate=" + autoClipParamSampleRate +
                ", autoClipParamImgW=" + autoClipParamImgW +
                ", autoClipParamImgH=" + autoClipParamImgH +
                ", autoClipParamImgPitch=" + autoClipParamImgPitch +
                ", autoClipParamDataStorage=" + autoClipParamDataStorage +
                ", autoClipParamFps=" + autoClipParamFps +
                ", autoClipParamSeqDiff=" + autoClipParamSeqDiff +
                ", autoClipParamPtsDiff=" + autoClipParamPtsDiff +
                ", autoClipParamTotalFrame=" + autoClipParamTotalFrame +
                '}';
    }
}
