/*
 * Wraps a native denoise filter created with a count of past frames to refer to. Setters forward
 * the reference direction, frame counts and chroma enhancement to native code, and frame time,
 * camera controller and forced update are public native methods.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.filter.FilterObject;

/**
 * Extends FilterObject directly, so it gets neither BMGFilterObject's library-loading static block
 * nor its manual-free marking.
 */
public class DenoiseFilter2 extends FilterObject {

    public DenoiseFilter2(RenderLifecycle renderLifecycle, int pastFrameNum) {
        super(createNativeWrap(pastFrameNum), "DenoiseFilter2", renderLifecycle);
    }

    private native static long createNativeWrap(int pastFrameNum);

    public void setReferDirection(int direction) {
        nativeSetReferDirection(direction);
    }

    private native void nativeSetReferDirection(int direction);

    public void setReferFrameNum(int pastFrameNum) {
        nativeSetReferFrameNum(pastFrameNum);
    }

    private native void nativeSetReferFrameNum(int pastFrameNum);

    public void setMaxReferFrameNum(int pastFrameNum) {
        nativeSetMaxReferFrameNum(pastFrameNum);
    }

    private native void nativeSetMaxReferFrameNum(int pastFrameNum);


    public void SetEnhanceChromaDenoise(boolean isUseEnhance) {
        nativeSetEnhanceChromaDenoise(isUseEnhance);
    }

    private native void nativeSetEnhanceChromaDenoise(boolean isUseEnhance);

    public native void nativeSetRenderFramePtsMs(double renderFramePtsMs);

    public native void nativeSetBaseCameraController(BaseCameraController cameraController);

    public native void nativeEnableForceUpdate();
}
