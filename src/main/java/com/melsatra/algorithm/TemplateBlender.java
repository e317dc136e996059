/*
 * Drives a native image blender bound to a GPU context. The constructor creates the native object.
 * Setters forward options such as fisheye arrangement, blend angle, colour adjustment, alpha and
 * mask use, and map size. blendImage runs the blend from files on disk. Every method passes its
 * arguments through unchanged and returns the native result where one exists.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class TemplateBlender extends BMGNativeObjectRef {
    /**
     * Creates one native object per instance from the GPU context id and hands it to the base
     * class with this type's tag.
     */
    public TemplateBlender(int gpuContextId) {
        this(nativeCreateObj(gpuContextId));
    }

    protected TemplateBlender(long nativeObj) {
        super(nativeObj, "TemplateBlender");
    }

    public int init(String strFishDir) {
        return nativeInit(strFishDir);
    }

    public void setFisheyeArrangement(int mode) {
        nativeSetFisheyeArrangment(mode);
    }

    public int blendImage(String dualPhotoPath, String blendDir, int quality, int cacheSave) {
        return nativeBlendImage(dualPhotoPath, blendDir,
                quality, cacheSave);
    }

    /**
     * Takes separate tl, tr and bl inputs and routes them to a second native entry point, unlike
     * the overload that takes one dual photo and an output directory; quality and cacheSave pass
     * through the same way.
     */
    public int blendImage(String tl, String tr, String bl, int quality, int cacheSave) {
        return nativeBlendImage2(tl, tr, bl,
                quality, cacheSave);
    }

    public void cancelBlend() {
        nativeCancelBlend();
    }

    public void setBlendAngle(float blendAngle) {
        //blendAngle 总有的拼接变为拼接区域的一般
        //0.55 blendAngle 0.025
        //0.60 blendAngle 0.05
        nativeSetBlendAngle(blendAngle);
    }

    public void setColorAdjustment(boolean colorAdjustmentOn) {
        nativeSetColorAdjustment(colorAdjustmentOn);
    }

    public void setBlendUsingFisheyeAlpha(boolean on) {
        nativeSetBlendUsingFisheyeAlpha(on);
    }

    public void setBlendUsingFisheyeMask(boolean on) {
        nativeSetBlendUsingFisheyeMask(on);
    }

    public void setMapSize(int width, int height) {
        nativeSetMapSize(width, height);
    }

    /**
     * Passes the Stabilizer object itself to native code, together with the map path and output
     * size.
     */
    public void setFisheye2SphereMapForFlowState(Stabilizer stabilizer, String path, int out_w, int out_h) {
        nativeSetFisheye2SphereMapForFlowState(stabilizer, path, out_w, out_h);
    }

    static private native long nativeCreateObj(int gpuContextId);

    private native int nativeInit(String strFishDir);

    private native void nativeSetFisheyeArrangment(int mode);

    private native int nativeBlendImage(String dualPhotoPath, String blendDir, int quality, int cacheSave);
    private native int nativeBlendImage2(String tl, String tr, String bl, int quality, int cacheSave);

    private native void nativeSetColorAdjustment(boolean colorAdjustmentOn);

    private native void nativeCancelBlend();

    private native void nativeSetBlendAngle(float blendAngle);

    private native void nativeSetFisheye2SphereMap(String path);

    private native void nativeSetFisheye2SphereMapForFlowState(Stabilizer stabilizer, String path, int out_w, int out_h);

    private native void nativeSetBlendUsingFisheyeAlpha(boolean on);

    private native void nativeSetBlendUsingFisheyeMask(boolean on);

    private native void nativeSetMapSize(int width, int height);
}
