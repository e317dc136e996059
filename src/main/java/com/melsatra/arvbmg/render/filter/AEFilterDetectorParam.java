/*
 * Builds a native detector-parameter object for the AE filter and holds its handle through
 * NativeObjectRef. The long constructor passes all 27 values to createNativeWrap in declaration
 * order. The shorter one fixes the face-detector settings and several others to constants and
 * forwards the rest. The two-argument one wraps a handle that already exists. AEFilterConfig hands
 * an instance to native code and builds one from a returned handle.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class AEFilterDetectorParam extends NativeObjectRef {

    /**
     * The argument order here must match the native implementation, because both Java constructors
     * feed it by position.
     */
    private native static long createNativeWrap(
            ModelIDPath[] backlightModelIDPath,
            int frameInterval,
            int faceDetectorType,
            int faceDetectorCpuType,
            float faceDetectorScale,
            int faceDetectorFrameInterval,
            boolean highPrecisionMode,
            boolean enableFaceDetector,
            boolean enableShoulderKeyPointDetector,
            boolean enableHandPoseDetector,
            boolean enableHeadPoseDetector,
            int humanTypeFlag,
            int httpPortFlag,
            int backLightFlag,
            int hiCacheFlag,
            double personObjThre,
            int handDistMap,
            int bcAdaptiveExposureMap,
            int scenegraphType,
            int maxHumanCount,
            boolean isUseSuperBg,
            boolean isUseFastLowlight,
            int lowLightDar,
            NativeBuffer extraBuffer,
            NativeBuffer extraBuffer2,
            String instanceName,
            boolean isRenderAsync
    );


    // the unusedFlag argument is accepted but not passed on to native code
    public AEFilterDetectorParam(ModelIDPath[] backlightModelIDPath, int humanTypeFlag, int httpPortFlag, int backLightFlag, int hiCacheFlag, double personObjThre, NativeBuffer extraBuffer, NativeBuffer extraBuffer2, boolean unusedFlag, boolean isUseSuperBg, boolean isUseFastLowlight, int handDistMap, int lowLightDar, String instanceName, boolean isRenderAsync) {
        // Fixed values by position: frameInterval 1, faceDetectorType 17, faceDetectorCpuType 0,
        // faceDetectorScale 0.5, faceDetectorFrameInterval 1, high precision off, face, shoulder
        // and hand-pose detectors off, head-pose detector on, bcAdaptiveExposureMap 65,
        // scenegraphType 65, maxHumanCount 8. handDistMap and lowLightDar come late in this
        // signature but still go into their own slots.
        this(backlightModelIDPath, 1, 17, 0, 0.5f, 1, false, false, false, false, true, humanTypeFlag, httpPortFlag, backLightFlag, hiCacheFlag, personObjThre, handDistMap, 65, 65, 8, isUseSuperBg, isUseFastLowlight, lowLightDar, extraBuffer, extraBuffer2, instanceName, isRenderAsync);
    }

    public AEFilterDetectorParam(ModelIDPath[] backlightModelIDPath,
                                 int frameInterval,
                                 int faceDetectorType,
                                 int faceDetectorCpuType,
                                 float faceDetectorScale,
                                 int faceDetectorFrameInterval,
                                 boolean highPrecisionMode,
                                 boolean enableFaceDetector,
                                 boolean enableShoulderKeyPointDetector,
                                 boolean enableHandPoseDetector,
                                 boolean enableHeadPoseDetector,
                                 int humanTypeFlag,
                                 int httpPortFlag,
                                 int backLightFlag,
                                 int hiCacheFlag,
                                 double personObjThre,
                                 int handDistMap,
                                 int bcAdaptiveExposureMap,
                                 int scenegraphType,
                                 int maxHumanCount,
                                 boolean isUseSuperBg,
                                 boolean isUseFastLowlight,
                                 int lowLightDar,
                                 NativeBuffer extraBuffer,
                                 NativeBuffer extraBuffer2,
                                 String instanceName,
                                 boolean isRenderAsync) {
        // The native object is built before super runs; the caller's instanceName goes only to
        // native code, while the Java-side reference is always named AEFilterDetectorParam.
        super(createNativeWrap(backlightModelIDPath, frameInterval, faceDetectorType, faceDetectorCpuType, faceDetectorScale, faceDetectorFrameInterval, highPrecisionMode, enableFaceDetector, enableShoulderKeyPointDetector, enableHandPoseDetector, enableHeadPoseDetector, humanTypeFlag, httpPortFlag, backLightFlag, hiCacheFlag, personObjThre, handDistMap, bcAdaptiveExposureMap, scenegraphType, maxHumanCount, isUseSuperBg, isUseFastLowlight, lowLightDar, extraBuffer, extraBuffer2, instanceName, isRenderAsync), "AEFilterDetectorParam");
    }


    /**
     * Wraps an existing native handle, as AEFilterConfig.getDetectorParam does; no native create
     * call is made here.
     */
    public AEFilterDetectorParam(long refNative, String instanceName) {
        super(refNative, instanceName);
    }

    public void printDetailInfo() {
        nativePrintDetailInfo();
    }

    private native void nativePrintDetailInfo();
}
