/*
 * Static entry points into native object detection, loaded once when the class initialises.
 * Several `detect` overloads narrow down by filling defaults: the four-argument form adds the
 * "person" label, and the five-argument form adds debug off. Other overloads route to distinct
 * native variants that take a JSON string or a `VideoSampleGroup` plus a `DetectResult` holder.
 * `detectCameraDirection` picks one of two native routines from a config flag. Each call returns
 * an int status from native code.
 */
package com.melsatra.algorithm;

import android.util.Log;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.insmedia.common.VideoSampleGroup;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class RoiDetect {

    protected boolean mReleased;

    /**
     * Status constants: zero marks success and the other two are negative values.
     */
    public static final class RoiDetectErrorCode {
        public static final int SUCCESS = 0;
        public static final int DETECT_EMPTY = -9001;
        public static final int DETECT_MIMATCH = -9002;
    }

    /**
     * Values for the `detectModelType` int taken by `testDetect` and the `VideoSampleGroup` form
     * of `detect`, matching the 0/1 meaning noted on `CameraDirectionCfg.detectType`.
     */
    public static final class DetectModelType {
        public static final int TYPE_MNNYolov3Detector = 0;
        public static final int TYPE_MMDetectionContext = 1;
    }

    /**
     * Settings object passed whole to the camera-direction natives; `sphereDetect` selects which
     * native routine runs, and `stabilizer` is also passed as its own argument.
     */
    public static class CameraDirectionCfg{
        public String detectModelPath;
        public String ballDetectModelPath;
        public String detectName = "person";
        public int direction = 3;
        public int detectType = 0;//  0: yolo, 1:mmdetection
        public String outImagePath;
        public boolean debug = false;
        public String offset;
        public boolean sphereDetect = false;
        public Stabilizer stabilizer;
    }

    private static final String TAG = "RoiDetect";



    static {
        // Loads the native libraries on class initialisation, before any native method below can
        // be called; without it those calls would fail with `UnsatisfiedLinkError`.
        ARVBMGLibsLoader.load();
    }

    private static native int nativeDetect(String modelPath, String inputImage, String name, String outputImage,
                                           float[] angle, boolean debug);

    private static native int nativeDetect2(String modelPath, String inputImage, VideoSampleGroup gropup,
                                            int detectModelType, String detectName, String outputImage,
                                            float zcCorrection,
                                            DetectResult result);

    private static native int nativeDetect3(String modelPath, String inputImage, String name, String outputImage,
                                            float[] angle, String extraDAta);

    private static native int nativeDetectCameraDirection(String[] paths, FrameExporterSample writeHandle, CameraDirectionCfg cfg, Stabilizer stabilizer, Transform transform);
    private static native int nativeDetectCameraDirection2(String[] paths, FrameExporterSample writeHandle, CameraDirectionCfg cfg, Stabilizer stabilizer, Transform transform);

    private static native int nativeTestDetect(String modelPath, String inputImage, String outputImage, int detectModelType, float confThresModel);

    public static int detect(String modelPath, String inputImage, String outputImage, float[] angle) {

        // Defaults the target label to "person", the same default `CameraDirectionCfg.detectName`
        // uses.
        return detect(modelPath, inputImage, "person", outputImage, angle);
    }

    public static int detect(String modelPath, String inputImage, String name, String outputImage, float[] angle) {

        return detect(modelPath, inputImage, name, outputImage, angle, false);
    }

    /**
     * Every boolean-debug path ends here; with the two shorter overloads, `debug` is false.
     */
    public static int detect(String modelPath, String inputImage, String name, String outputImage, float[] angle, boolean debug) {

        return nativeDetect(modelPath, inputImage, name, outputImage, angle, debug);
    }

    /**
     * Differs from the previous overload only by a `String` last parameter; a literal null there
     * selects this one, since a boolean cannot be null.
     */
    public static int detect(String modelPath, String inputImage, String name, String outputImage, float[] angle, String videoDataJson) {

        return nativeDetect3(modelPath, inputImage, name, outputImage, angle, videoDataJson);
    }

    /**
     * Runs the separate native test routine with an explicit model type and confidence threshold,
     * bypassing the name and angle parameters.
     */
    public static int testDetect(String modelPath, String inputImage, String outputImage, int detectModelType, float confThresModel) {

        return nativeTestDetect(modelPath, inputImage, outputImage, detectModelType, confThresModel);
    }

    public static int detect(String modelPath, String inputImage, VideoSampleGroup group,
                             int detectModelType, String detectName, String outputImage,
                             float zcCorrection,
                             DetectResult result) {

        // Unlike the other forms, this passes a `DetectResult` object alongside the inputs, so
        // detected objects can be reported beyond the int return.
        return nativeDetect2(modelPath, inputImage,  group,
                             detectModelType, detectName, outputImage,
                             zcCorrection, result);
    }


    public static int detectCameraDirection(String[] paths, FrameExporterSample writeHandle, CameraDirectionCfg cfg, Transform transform) {
        // A null `cfg` throws here; when `sphereDetect` is true the second native variant is used,
        // otherwise the first, with identical arguments.
        if(cfg.sphereDetect ) {
            return nativeDetectCameraDirection2(paths, writeHandle, cfg, cfg.stabilizer, transform);
        } else {
            return nativeDetectCameraDirection(paths, writeHandle, cfg, cfg.stabilizer, transform);
        }
    }
    

    /**
     * Holder for detection output: an array of detected objects plus a public int return code.
     */
    public final static class DetectResult {

        private DetectObject[] mDetectObjects;
        public int mRetCode;

        public final static class DetectObject {

            public String getDetectName() {
                return detectName;
            }

            public void setDetectName(String detectName) {
                this.detectName = detectName;
            }

            public double[] getDetectRects() {
                return detectRects;
            }

            public void setDetectRects(double[] detectRects) {
                this.detectRects = detectRects;
            }

            public float getConfidence() {
                return confidence;
            }

            public void setConfidence(float confidence) {
                this.confidence = confidence;
            }

            private String detectName;
            private double[] detectRects;
            private float confidence;

            public void printInfo() {
                // Reads rectangle indices 0 to 3, so `detectRects` must be non-null with at least
                // four values or this throws.
                Log.i(TAG, " detectName " + detectName + " rect (" + detectRects[0] + "," + detectRects[1] + "," + detectRects[2] + "," + detectRects[3] + ") confidence " + confidence);
            }
        }


        /**
         * Returns the stored array itself, not a copy, so changes by the caller are visible
         * through this result.
         */
        public DetectObject[] getDetectObjects() {
            return mDetectObjects;
        }

        public void setDetectObjects(DetectObject[] mDetectObjects) {
            this.mDetectObjects = mDetectObjects;
        }
    }
}
