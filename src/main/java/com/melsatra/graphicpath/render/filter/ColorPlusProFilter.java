/*
 * Wraps a native color filter configured by file paths and flags: a detection model path, a LUT
 * path, a frame interval for LUT calculation and a local-contrast switch. Each is forwarded
 * unchanged by a Java setter to a private native method.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ColorPlusProFilter extends FilterObject {

    public ColorPlusProFilter(RenderLifecycle renderLifecycle) {
        // Default creation arguments are 2, 0 and 0.
        this(renderLifecycle, 2, 0, 0);
    }

    public ColorPlusProFilter(RenderLifecycle renderLifecycle, int freeNativeOnDeinit, int whoConstruct, int whoInitialize) {
        super(createNativeWrap(freeNativeOnDeinit, whoConstruct, whoInitialize), "ColorPlusProFilter", renderLifecycle);
    }

    private static native long createNativeWrap(int freeNativeOnDeinit, int whoConstruct, int whoInitialize);

    private native void nativeSetCopyMode(int type);

    public void setCopyMode(int type) {
        nativeSetCopyMode(type);
    }

    private native void nativeSetModelPath(String modelPath);

    /**
     * 设置检测模型路径
     */
    public void setModelPath(String modelPath) {
        nativeSetModelPath(modelPath);
    }

    private native void nativeSetLutPath(String lutPath);

    /**
     * 设置lut路径
     */
    public void setLutPath(String lutPath) {
        nativeSetLutPath(lutPath);
    }

    /**
     * The interval is a long, forwarded unchanged by setCalculatelLutFrameInterval.
     */
    private native void nativeSetCalLutFrameInterval(long frameInterval);

    public void setCalculatelLutFrameInterval(long frameInterval) {
        nativeSetCalLutFrameInterval(frameInterval);
    }

    private native void nativeSetLocalContrast(boolean localContrast);
    /**
     * Switches local contrast in native code; no getter exists in this class to read the setting
     * back.
     */
    public void setLocalContrast(boolean localContrast) {
        nativeSetLocalContrast(localContrast);
    }
}
