/*
 * Wraps a native flat-target detector. The constructor obtains a native instance, init hands it a
 * FlatDetectorConfig, and detectWithSampleGroup runs it on a VideoSampleGroup with a
 * caller-supplied FlatDetectResult. Every native int status is mapped to a DetectErrorCode, and a
 * status with no matching constant raises IllegalArgumentException. The detection call also stores
 * that code in the result, so callers can read it there or from the return value. release frees
 * the native side and sets a flag that finalize checks before releasing.
 */
package com.melsatra.algorithm.detect;

import android.util.Log;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.insmedia.common.VideoSampleGroup;

public class FlatDetector extends BMGNativeObjectRef {
    private static final String TAG = "FlatDetector";
    /**
     * Set only by release; when true, finalize returns at once instead of calling release again.
     */
    private boolean mRelease = false;

    public FlatDetector() {
        // nativeDetectCreate must be static because it runs inside the super call, before this
        // instance exists; its handle and a label go to the base class.
        super(nativeDetectCreate(), "DetectDetect");
    }

    /**
     * Expected before detection; the native status is converted, so a status outside the five
     * known codes throws instead of returning.
     */
    public FlatDetector.DetectErrorCode init(FlatDetectorConfig config) {
        int nErrorCode = this.nativeDetectInit(config);
        return FlatDetector.DetectErrorCode.fromValue(nErrorCode);
    }

    public FlatDetector.DetectErrorCode detectWithSampleGroup(VideoSampleGroup sg, FlatDetectResult result) {
        int nErrorCode = this.nativeDetectTarget(sg, result);
        // If fromValue throws here, setRetCode never runs and the result keeps its previous code.
        result.setRetCode(DetectErrorCode.fromValue(nErrorCode));
        return FlatDetector.DetectErrorCode.fromValue(nErrorCode);
    }

    public void release() {
        this.nativeRelease();
        this.mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        if (this.mRelease) {
            return;
        } else {
            this.release();
            super.finalize();
        }
    }

    private native int nativeDetectInit(FlatDetector.FlatDetectorConfig config);

    private native int nativeDetectTarget(VideoSampleGroup sampleGroup, FlatDetector.FlatDetectResult result);

    private static native long nativeDetectCreate();

    private native void nativeRelease();

    public static enum DetectErrorCode {
        DETECT_ERROR_CODE_SUCCESS(0),
        DETECT_ERROR_CODE_INPUT_PARAM(-14001),
        DETECT_ERROR_CODE_VAILD(-14002),
        DETECT_ERROR_CODE_ALGO(-14003),
        DETECT_ERROR_CODE_SAMPLE_EMPTY(-14004);

        private final int errorCode;

        private DetectErrorCode(int i) {
            this.errorCode = i;
        }

        int getErrorCode() {
            return this.errorCode;
        }

        /**
         * Linear search over the five constants: for example -14004 returns
         * DETECT_ERROR_CODE_SAMPLE_EMPTY, while 1 matches none and throws
         * IllegalArgumentException.
         */
        public static FlatDetector.DetectErrorCode fromValue(int value) {
            FlatDetector.DetectErrorCode[] codes = values();
            int length = codes.length;

            for (int index = 0; index < length; ++index) {
                FlatDetector.DetectErrorCode code = codes[index];
                if (value == code.getErrorCode()) {
                    return code;
                }
            }

            throw new IllegalArgumentException("Invalid value: " + value);
        }
    }

    public static final class FlatDetectResult {
        /**
         * Stays null until setFlatDetectObjects is called; the getter hands back this same array,
         * not a copy.
         */
        private DetectObject[] mDetectObjects;
        public FlatDetector.DetectErrorCode mRetCode;

        public FlatDetectResult() {
        }

        public DetectObject[] getFlatDetectObjects() {
            return this.mDetectObjects;
        }

        public void setFlatDetectObjects(DetectObject[] detectObjects) {
            this.mDetectObjects = detectObjects;
        }

        public void setRetCode(FlatDetector.DetectErrorCode retCode) {
            this.mRetCode = retCode;
        }

        public FlatDetector.DetectErrorCode getmRetCode() {
            return this.mRetCode;
        }

        public static final class DetectObject {
            private String detectName;
            private double[] detectRects;
            private float confidence;

            public DetectObject() {
            }

            public String getDetectName() {
                return this.detectName;
            }

            public void setDetectName(String detectName) {
                this.detectName = detectName;
            }

            public double[] getDetectRects() {
                return this.detectRects;
            }

            public void setDetectRects(double[] detectRects) {
                this.detectRects = detectRects;
            }

            public float getConfidence() {
                return this.confidence;
            }

            public void setConfidence(float confidence) {
                this.confidence = confidence;
            }

            /**
             * Reads detectRects indexes 0 to 3, so the array must hold at least four values; a
             * shorter or null array throws.
             */
            public void printInfo() {
                Log.i("FlatDetector", " detectName " + this.detectName + " rect (" + this.detectRects[0] + "," + this.detectRects[1] + "," + this.detectRects[2] + "," + this.detectRects[3] + ") confidence " + this.confidence);
            }
        }
    }

    public static class FlatDetectorConfig {
        public String modelPath;
        public String debugPath;
        public boolean debugFlag;

        /**
         * modelPath and debugPath start null; only debugFlag gets an explicit default of false.
         */
        public FlatDetectorConfig() {
            this.debugFlag = false;
        }
    }
}
