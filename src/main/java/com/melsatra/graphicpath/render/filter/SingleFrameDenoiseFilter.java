/*
 * Wraps a native denoise filter whose downsampling scale, guided-filter radius and eps are each
 * set and read back through private native methods. The getters therefore report native state
 * rather than a Java copy. Sensor data enters as a NativeBuffer with a millisecond timestamp.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.insbase.nativeref.NativeBuffer;

public class SingleFrameDenoiseFilter extends FilterObject {

    public SingleFrameDenoiseFilter(RenderLifecycle renderLifecycle) {
        // Default creation arguments are 2, 0 and 0.
        this(renderLifecycle, 2, 0, 0);
    }

    public SingleFrameDenoiseFilter(RenderLifecycle renderLifecycle, int freeNativeOnDeinit, int whoConstruct, int whoInitialize) {
        super(createNativeWrap(freeNativeOnDeinit, whoConstruct, whoInitialize), "SingleFrameDenoiseFilter", renderLifecycle);
    }

    private static native long createNativeWrap(int freeNativeOnDeinit, int whoConstruct, int whoInitialize);

    private native void nativeSetScale(int scale);

    /**
     * 设置降采样的尺度
     */
    public void setScale(int scale) {
        nativeSetScale(scale);
    }

    private native int nativeGetScale();

    /**
     * 获取降采样的尺度
     */
    public int getScale() {
        return nativeGetScale();
    }

    private native void nativeSetRadius(int radius);

    /**
     * 设置引导滤波radius的大小
     */
    public void setRadius(int radius) {
        nativeSetRadius(radius);
    }

    private native int nativeGetRadius();

    /**
     * 获取引导滤波radius的大小
     */
    public int getRadius() {
        return nativeGetRadius();
    }

    /**
     * eps is a double, unlike the int scale and radius, and is passed without rounding.
     */
    private native void nativeSetEps(double eps);

    /**
     * 设置引导滤波eps的大小
     */
    public void setEps(double eps) {
        nativeSetEps(eps);
    }

    private native double nativeGetEps();

    /**
     * 获取引导滤波eps的大小
     */
    public double getEps() {
        return nativeGetEps();
    }

    private native void nativeSetThreeARawData(NativeBuffer nativeBuffer, double timeMS);

    /**
     * 传入三轴数据
     */
    public void setThreeAData(NativeBuffer nativeBuffer, double timeMS) {
        // The public name setThreeAData maps to the native method for raw data; the buffer and
        // time pass through unchanged.
        nativeSetThreeARawData(nativeBuffer, timeMS);
    }
}
