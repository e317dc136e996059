/*
 * A render model for flat 2D scenes that is backed by a native object. Each constructor gets a
 * native handle, from createNativeWrap or from a subclass, and passes it to RenderModel together
 * with the lifecycle. The getters ask native code for an address and wrap it in a new Java object,
 * or return null when the address is 0.
 */
package com.melsatra.graphicpath.render.rendermodel;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.render.engine.OrthographicCamera;
import com.melsatra.graphicpath.render.util.HorizontalCorrector;

public class PlaneRenderModel extends RenderModel {

    public PlaneRenderModel(RenderLifecycle lifecycle) {
        // Sends a null type to the native factory.
        this(createNativeWrap(null), lifecycle);
    }

    public PlaneRenderModel(RenderModelType type, RenderLifecycle lifecycle) {
        this(createNativeWrap(type), lifecycle);
    }

    protected PlaneRenderModel(long addrNativeWrapped, RenderLifecycle lifecycle) {
        super(addrNativeWrapped, lifecycle);
    }

    public OrthographicCamera getOrthographicCamera() {
        long addr = this.nativeGetOrghographicCamera();
        if (0 != addr) {
            // Every call wraps the address in a fresh OrthographicCamera, so repeated calls return
            // distinct Java instances.
            return new OrthographicCamera(addr);
        }
        return null;
    }

    /**
     * 设置2D场景下的水平校正
     */
    public void setHorizontalCorrector(HorizontalCorrector horizontalCorrector) {
        // The corrector object is passed to native code unchanged.
        this.nativeSetHorizontalCorrector(horizontalCorrector);
    }

    /**
     * 获取2D场景下的水平校正
     */
    public HorizontalCorrector getHorizontalCorrector() {
        long addr = this.nativeGetHorizontalCorrector();
        if (0 != addr) {
            // A new wrapper is built on each call.
            return new HorizontalCorrector(addr, "HorizontalCorrector");
        }
        return null;
    }

    //---------------------------------native method---------------------------------//

    private static native long createNativeWrap(RenderModelType type);

    private native long nativeGetOrghographicCamera();

    private native long nativeGetHorizontalCorrector();

    private native void nativeSetHorizontalCorrector(HorizontalCorrector corrector);

}
