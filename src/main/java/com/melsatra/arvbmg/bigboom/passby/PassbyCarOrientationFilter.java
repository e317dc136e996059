/*
 * Wraps a native car-orientation filter configured from a CarOrientConfig and reports results
 * through a callback. The constructor turns the config into a native handle and passes it to
 * BMGNativeObjectRef under the "PassBy" tag. init() and filterCarPose() go straight to the native
 * methods. The private onProgress, onError and onComplete methods forward to the stored callback,
 * and the last two then free the native object.
 */
package com.melsatra.arvbmg.bigboom.passby;

import com.melsatra.arvbmg.bigboom.TrackerData;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;

public class PassbyCarOrientationFilter extends BMGNativeObjectRef {

    private PassbyCarOrientationFilterCallback mPassbyCarOrientationFilterCallback;

    public PassbyCarOrientationFilter(CarOrientConfig config,
                                      PassbyCarOrientationFilterCallback callback) {
        // Config fields are passed in the native signature's order, so config must be non-null.
        // The deprecated modelPath is still passed along with modelIDPathList.
        super(createNativeWrap(config.inputUrls, config.renderWidth, config.renderHeight,
                                config.offset, config.stabilizer,
                               config.yFovRadian, config.distance, config.beginFrameRatio, config.endFrameRatio,
                                config.modelPath, config.enable_debug, config.cache_path, config.modelIDPathList), "PassBy");
        // A null callback here would make every relay method below throw.
        mPassbyCarOrientationFilterCallback = callback;
    }

    public int init() {
        // Returns the native status code unchanged.
        return nativeInit();
    }

    public void filterCarPose(TrackerData[] trackerDataList) {
        nativeFilterCarPose(trackerDataList);
    }

    private void onProgress(double progress) {
        mPassbyCarOrientationFilterCallback.onProgress(progress);
    }

    private void onError(int errorCode) {
        mPassbyCarOrientationFilterCallback.onError(errorCode);
        // Freeing happens only after the callback returns, so the callback still runs against a
        // live object, but the instance must not be used afterwards.
        this.free();
    }

    private void onComplete(TrackerData[] trackerDataList) {
        mPassbyCarOrientationFilterCallback.onComplete(trackerDataList);
        // As with onError, the native object is released once the results have been handed over.
        this.free();
    }

    private static native long createNativeWrap(String[] inputUrls, int renderWidth, int renderHeight,
                                               String offset, BMGSequenceStabilizer stabilizer,
                                               float yFovRadian, float distance, float beginFrameRatio, float endFrameRatio,
                                               String modelPath, boolean enable_debug, String cache_path, ModelIDPath[] modelIDPathList);

    private native int nativeInit();

    private native void nativeFilterCarPose(TrackerData[] trackerDataList);

    /**
     * Wraps an existing native handle id with the same tag instead of building one from a config.
     */
    private PassbyCarOrientationFilter(long id) {
        super(id, "PassBy");
    }

    public static final class CarOrientConfig {
        public String[] inputUrls;
        /**
         * The default render size is 416 by 416.
         */
        public int renderWidth = 416;
        public int renderHeight = 416;
        public String offset;
        public BMGSequenceStabilizer stabilizer;
        /**
         * 1.4835298 radians is 85 degrees of vertical field of view.
         */
        public float yFovRadian = 1.4835298f;
        public float distance = 0.f;
        /**
         * Together with endFrameRatio's default (0.8809524), this sums to 1, so the two defaults
         * are the same distance from the start and end.
         */
        public float beginFrameRatio = 0.11904763f;
        public float endFrameRatio = 0.8809524f;
        @Deprecated
        public String modelPath;
        public ModelIDPath[] modelIDPathList;
        public boolean enable_debug = false;
        public String cache_path;
    }

    public interface PassbyCarOrientationFilterCallback {

        void onProgress(double progress);

        void onError(int errorCode);

        void onComplete(TrackerData[] filterOrientations);
    }

    public static final class PassbyCarOrientationFilterErrorCode {

        /**
         * The error codes are negative, and the callback receives them through onError.
         */
        public static final int ERROR_VIDEO_URL_EMPTY = -1;
        public static final int ERROR_CLASSIFIER_OPEN_FAILED = -2;
        public static final int ERROR_RENDER_EXTRACTOR_FAILED = -3;
    }
}
