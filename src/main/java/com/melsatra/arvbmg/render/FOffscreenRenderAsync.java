/*
 * Owns a native offscreen renderer that is created with a fixed size, pixel stride and color
 * options. Callers set it up with nativeInit and a RenderModel, then feed it images by timestamp,
 * either as CPU plane buffers with their strides or as a HardwareBuffer, and tear it down with
 * nativeDeinit. Render completions and image consumption come back through two private methods
 * that forward to one registered callback.
 */
package com.melsatra.arvbmg.render;

import android.hardware.HardwareBuffer;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

import java.nio.ByteBuffer;

public class FOffscreenRenderAsync extends BMGNativeObjectRef {
    static {
        ARVBMGLibsLoader.load();
    }

    private static native long createNativeWrap(int width, int height, int pixelStride, boolean isSrgb, boolean noCache);

    public native void nativeInit(RenderModel renderModel);

    public native void nativePutImage(long timeStampS, int width, int height, final ByteBuffer[] planes, final int[] rowStrides, final int[] pixelStrides, int imageUsageId);

    public native void nativePutImage2(long timeStampS, int width, int height, HardwareBuffer hardwareBuffer, int imageUsageId);

    public native void nativeDeinit();

    public FOffscreenRenderAsync(int width, int height, int pixelStride, boolean isSrgb, boolean noCache) {
        super(createNativeWrap(width, height, pixelStride, isSrgb, noCache), "FOffscreenRenderAsync");
        setRequireFreeManually();
    }

    public interface RenderResultCallback {
        void onRenderResult(long timeStampS);

        void onImageConsume(int imageWidth, int imageHeight);
    }

    private RenderResultCallback mRenderResultCallback;

    public void setRenderResultCallback(RenderResultCallback callback) {
        // The field is set before native registration so any callback arriving right afterwards
        // finds it.
        mRenderResultCallback = callback;
        nativeSetRenderResultCallback();
    }

    private void onRenderResult(long timeStampS) {
        // Forwards with no null check, so a callback has to be registered before native code
        // delivers results.
        mRenderResultCallback.onRenderResult(timeStampS);
    }

    private void onImageConsume(int imageWidth, int imageHeight) {
        mRenderResultCallback.onImageConsume(imageWidth, imageHeight);
    }

    private native void nativeSetRenderResultCallback();
}
