/*
 * Wraps a native AE filter config created for a given width and height, and forwards cloud
 * exposure data, scale and detector settings to native code. setCloudUpdateParam keeps the param
 * and pushes its static buffer at once. Dynamic entries are pushed one at a time through
 * updateCloudAEDynamicParam, which flattens the face list into parallel arrays. Scale and detector
 * settings are kept only on the native side, so their getters read them back from native code.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.render.FilterConfig.IFilterConfig;
import com.melsatra.insbase.nativeref.NativeBuffer;

public class AEFilterConfig extends IFilterConfig {
    private AEFilterCloudUpdateParam cloudUpdateParam;

    public AEFilterConfig(int width, int height) {
        super(createNativeWrap(width, height), "AEFilter");
    }

    private native static long createNativeWrap(int width, int height);

    public AEFilterCloudUpdateParam getCloudUpdateParam() {
        return cloudUpdateParam;
    }

    /**
     * The field is set even to null, but native code is called only when static data exists, so
     * passing null or a param without a static buffer leaves the native static state unchanged.
     */
    public void setCloudUpdateParam(AEFilterCloudUpdateParam cloudUpdateParam) {
        this.cloudUpdateParam = cloudUpdateParam;
        if (cloudUpdateParam != null && cloudUpdateParam.mBeISPStaticData != null) {
            nativeUpdateCloudAEStaticParam(cloudUpdateParam.mBeISPStaticData);
        }
    }

    public void setScale(int scale) {
        nativeSetScale(scale);
    }

    public int getScale() {
        return nativeGetScale();
    }

    public void setDetectorParam(AEFilterDetectorParam detectorParam) {
        nativeSetDetectorParam(detectorParam);
    }

    public void updateCloudAEDynamicParam(AEFilterCloudUpdateParam.AEFilterCloudDynamicParam dynamicDetectParam) {
        if (dynamicDetectParam != null && dynamicDetectParam.mBeISPDynamicData != null) {
            // Empty arrays are the default so native code always receives non-null arrays; with no
            // faces every array has length 0.
            double[] centerPointX = {};
            double[] centerPointY = {};
            int[] width = {};
            int[] height = {};
            float[] confidence = {};
            if (dynamicDetectParam.mFaceInfoList != null && !dynamicDetectParam.mFaceInfoList.isEmpty()) {
                int count = dynamicDetectParam.mFaceInfoList.size();
                centerPointX = new double[count];
                centerPointY = new double[count];
                width = new int[count];
                height = new int[count];
                confidence = new float[count];

                // Index i in each array refers to the same face: with two faces every array has
                // length 2, and width[1] and confidence[1] both belong to the second face.
                for (int i = 0; i < count; i++) {
                    AEFilterCloudUpdateParam.AEFilterCloudDynamicParam.FaceInfo faceInfo = dynamicDetectParam.mFaceInfoList.get(i);
                    centerPointX[i] = faceInfo.centerPointX;
                    centerPointY[i] = faceInfo.centerPointY;
                    width[i] = faceInfo.width;
                    height[i] = faceInfo.height;
                    confidence[i] = faceInfo.confidence;
                }
            }

            nativeUpdateCloudAEDynamicParam(dynamicDetectParam.mBeISPDynamicData, centerPointX, centerPointY, width, height, confidence);
        }
    }

    private native void nativeUpdateCloudAEStaticParam(NativeBuffer beISPStaticData);

    private native void nativeUpdateCloudAEDynamicParam(NativeBuffer beISPDynamicData, double[] centerPointX, double[] centerPointY, int[] width, int[] height, float[] confidence);

    private native void nativeSetDetectorParam(AEFilterDetectorParam detectorParam);

    private native long nativeGetDetectorParam();

    private native void nativeSetScale(int scale);

    private native int nativeGetScale();

    /**
     * Each call wraps whatever handle the native getter returns in a new Java object.
     */
    public AEFilterDetectorParam getDetectorParam() {
        return new AEFilterDetectorParam(nativeGetDetectorParam(), "AEFilterDetectorParam");
    }
}
