/*
 * Wraps a native camera-animation object held by the Animation base class. The state is loaded
 * either from a JSON file or from an AnimationInfo, and most methods simply forward to a native
 * method on this instance. Callers can read keyframe times and camera states, edit or append
 * states, and write the result back as a file (plain or encrypted) or as a JSON string. The two
 * "FovConvertTo9_16" writers differ from the plain ones only in passing true as the
 * resetDesignWidth flag. getModelState fetches a camera state and an object state for the same
 * time and lets native code combine them.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.AnimationFactory;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.TimePosition;
import com.melsatra.arvbmg.exporter2.RenderExportSource;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CameraAnimation extends Animation {
    private static final Log log = LogFactory.getLog(CameraAnimation.class);
    /**
     * Stores the path most recently passed to either initWithJsonFile overload.
     */
    private String jsonPath;
    /**
     * The type id and name come from the CAMERA_MOVVEMENT factory entry and are handed to the base
     * constructor.
     */
    private static final int mType = AnimationFactory.AnimationType.CAMERA_MOVVEMENT.getType();
    private static final String mName = AnimationFactory.AnimationType.CAMERA_MOVVEMENT.getName();

    /**
     * Holds per-axis wrap flags and a threshold, which setAutoWrapFlipDataConfig passes unchanged
     * to native code.
     */
    public static class AutoWrapFlipDataConfig {
        boolean wrapYaw;
        boolean wrapPitch;
        boolean wrapRoll;
        double threshold;

        public AutoWrapFlipDataConfig(boolean wrapYaw, boolean wrapPitch, boolean wrapRoll) {
            // With no threshold given, the value used is 3.14159265358, roughly π.
            this(wrapYaw, wrapPitch, wrapRoll, 3.14159265358);
        }

        public AutoWrapFlipDataConfig(boolean wrapYaw, boolean wrapPitch, boolean wrapRoll, double threshold) {
            this.wrapYaw = wrapYaw;
            this.wrapPitch = wrapPitch;
            this.wrapRoll = wrapRoll;
            this.threshold = threshold;
        }
    }

    /**
     * Passes -1 as designWidth; note that postProcess goes into the native parameter named usePOI.
     */
    public int initWithJsonFile(String jsonPath, boolean preProcess, boolean postProcess) {
        this.jsonPath = jsonPath;
        return initWithJson(jsonPath, preProcess, postProcess, -1);
    }

    /**
     * Same as the overload above, but the caller supplies designWidth instead of -1.
     */
    public int initWithJsonFile(String jsonPath, boolean preProcess, boolean postProcess, int designWidth) {
        this.jsonPath = jsonPath;
        return initWithJson(jsonPath, preProcess, postProcess, designWidth);
    }

    @Override
    public void release() {
        // Logs the calling thread id before the base class releases native resources; free below
        // does the same.
        log.info("firebase log camera animation release, thread id " + Thread.currentThread().getId());
        super.release();
    }

    @Override
    public void free() {
        log.info("firebase log camera animation free, thread id " + Thread.currentThread().getId());
        super.free();
    }

    public void setAutoWrapFlipDataConfig(AutoWrapFlipDataConfig config) {
        // config is dereferenced field by field, so a null config throws NullPointerException
        // here.
        nativeSetAutoWrapFlipDataConfig(config.wrapYaw, config.wrapPitch, config.wrapRoll, config.threshold);
    }

    public CameraAnimation() {
        super(mType, mName);
    }

    public int initWithAnimationInfo(AnimationInfo animationInfo, boolean usePOI) {
        return nativeInitWithAnimationInfo(animationInfo, usePOI);
    }

    // Intentionally a no-op.
    public void dumpAllStates(int intervalMS, String path) {
    }

    public AnimationInfo getAnimationInfo() {
        return nativeGetAnimationInfo();
    }

    public AnimationInfo.AnimationBaseInfo getBaseInfo() {
        return nativeGetBaseInfo();
    }

    public ArrayList<Double> getKeyFrameTimeMs() {
        return nativeGetKeyFrameTimeMs();
    }

    public ArrayList<AnimationInfo.CameraStateInfo> getCameraStateInfo() {
        return nativeGetCameraStateInfo();
    }

    /**
     * Native code derives an end time from the given duration; the next method does the same for a
     * start time.
     */
    public double getEndTimeMsByDurationMs(double durationMs) {
        return nativeGetEndTimeMsByDurationMs(durationMs);
    }

    public double getStartTimeMsByDurationMs(double durationMs) {
        return nativeGetStartTimeMsByDurationMs(durationMs);
    }

    public int setCameraStateInfo(AnimationInfo.CameraStateInfo cameraStateInfo) {
        return nativeSetCameraStateInfo(cameraStateInfo);
    }

    public int addCameraStateInfo(AnimationInfo.CameraStateInfo[] cameraStateInfo) {
        return nativeAddCameraStateInfo(cameraStateInfo);
    }

    /**
     * Passes false for resetDesignWidth; writeIntoFileWithFovConvertTo9_16 is the same call with
     * true.
     */
    public int writeIntoFile(String path) {
        return nativeWriteIntoFile(path, false);
    }

    /**
     * Encrypted variant of writeIntoFile, also with resetDesignWidth false.
     */
    public int writeIntoFileWithEncryption(String path) {
        return nativeWriteIntoFileWithEncryption(path, false);
    }

    public String getAnimationJsonString(boolean pretty) {
        return nativeGetAnimationJsonString(pretty);
    }

    public int writeIntoFileWithFovConvertTo9_16(String path) {
        return nativeWriteIntoFile(path, true);
    }

    public int writeIntoFileWithEncryptionWithFovConvertTo9_16(String path) {
        return nativeWriteIntoFileWithEncryption(path, true);
    }

    /**
     * Unlike the Java dumpAllStates, this native method is public and takes an extra svpath
     * argument.
     */
    public native int nativeDumpAllStates(int intervalMS, String svpath, String path);

    private native int initWithJson(String jsonFilePath, boolean preProcess, boolean usePOI, int designWidth);

    private native int nativeInitWithAnimationInfo(AnimationInfo cameraAnimationInfo, boolean usePOI);

    private native AnimationInfo nativeGetAnimationInfo();

    private native AnimationInfo.AnimationBaseInfo nativeGetBaseInfo();

    private native ArrayList<Double> nativeGetKeyFrameTimeMs();

    private native ArrayList<AnimationInfo.CameraStateInfo> nativeGetCameraStateInfo();

    private native double nativeGetEndTimeMsByDurationMs(double durationMs);

    private native double nativeGetStartTimeMsByDurationMs(double durationMs);

    /**
     * These two setters are public natives with no Java wrapper; each returns a native status
     * code.
     */
    public native int setStartTimeStampMs(double startTimeStamp);

    public native int setEndTimeStampMs(double endTimeStamp);

    private native int nativeSetCameraStateInfo(AnimationInfo.CameraStateInfo cameraStateInfo);

    private native int nativeAddCameraStateInfo(AnimationInfo.CameraStateInfo[] cameraStateInfos);

    private native int nativeWriteIntoFile(String path, boolean resetDesignWidth);

    private native int nativeWriteIntoFileWithEncryption(String path, boolean resetDesignWidth);

    private native String nativeGetAnimationJsonString(boolean pretty);

    private native void nativeSetAutoWrapFlipDataConfig(boolean wrapYaw, boolean wrapPitch, boolean wrapRoll, double threshold);

    public native RenderExportSource.ExporterTimeScale2[] getTimeScaleConfigs();

    private native ModelState nativeCalCompositeModelState(ModelState cameraState, ModelState objectState);

    /**
     * Mode 1 selects the camera state; both getters pass false as the second argument.
     */
    private ModelState getCameraState(TimePosition timePosition) {
        return nativeGetModelState(timePosition, false, 1);
    }

    /**
     * Mode 2 selects the object state for the same time position.
     */
    private ModelState getObjectState(TimePosition timePosition) {
        return nativeGetModelState(timePosition, false, 2);
    }

    @Override
    public ModelState getModelState(TimePosition timePosition) {
        // The camera state is fetched first and passed first; nativeCalCompositeModelState takes
        // camera then object, so swapping them would change the argument meaning.
        ModelState cameraState = getCameraState(timePosition);
        ModelState objectState = getObjectState(timePosition);
        return nativeCalCompositeModelState(cameraState, objectState);
    }

}
