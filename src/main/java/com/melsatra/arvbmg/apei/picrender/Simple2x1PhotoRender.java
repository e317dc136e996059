/*
 * Renders 2:1 panoramic images through a native renderer. The public constructor creates the
 * native object with an output width and a RenderCallback, and renderPic unpacks a
 * PicRenderRequest into one native render call. Completion is reported through onRenderComplete
 * with an error message string, and destroy forwards to the native destroy call.
 */
package com.melsatra.arvbmg.apei.picrender;

import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 *2:1 全景图 渲染
 */

public class Simple2x1PhotoRender extends NativeObjectRef {

    private Simple2x1PhotoRender(long nativePtr) {
        super(nativePtr, "Simple2x1PhotoRender");
    }

    public Simple2x1PhotoRender(int width, RenderCallback callback) {
        // The native object is created before the private constructor runs. The callback is
        // therefore handed over once at creation, not per request.
        this(nativeCreate(width, callback));
    }

    /**
     *  渲染一张图片
     * @param request 渲染请求。
     *                输入 图片路径、输出路径、渲染机位 三个欧拉角、视场角和距离
     */
    public void renderPic(PicRenderRequest request) {
        // A null request throws NullPointerException here before any native call.
        nativeRenderPic(request.picFilePath, request.outputPath, request.yawRadius, request.pitchRadius, request.rollRadius, request.fovRadius, request.distanceNormalized);
    }

    public void destroy() {
        nativeDestroy();
    }

    private native static long nativeCreate(int width, RenderCallback callback);

    private native void nativeDestroy();

    private native void nativeRenderPic(String picFilePath, String outputPath, double yawRadius, double pitchRadius, double rollRadius, double fovRadius, double distanceNormalized);



    public interface RenderCallback {

        void onRenderComplete(String errorMessage);

    }// RenderCallback

}//Simple2x1PhotoRender
