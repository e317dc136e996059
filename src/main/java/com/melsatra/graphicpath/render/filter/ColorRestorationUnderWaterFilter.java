/*
 * Wraps a native underwater color-restoration filter whose creation also takes a model zip path.
 * Float strength and balance controls are forwarded to native code.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ColorRestorationUnderWaterFilter extends FilterObject {

    public ColorRestorationUnderWaterFilter(RenderLifecycle renderLifecycle) {
        // The short form passes 2, 0, 0 and an empty string for the model zip path.
        this(renderLifecycle,
                2,
                0,
                0,
                "");
    }

    public ColorRestorationUnderWaterFilter(RenderLifecycle renderLifecycle, int freeNativeOnDeinit, int whoConstruct, int whoInitialize, String modelZipPath) {
        // The model path reaches the native factory and not the base class, so the Java object
        // does not keep it.
        super(createNativeWrap2(freeNativeOnDeinit, whoConstruct, whoInitialize, modelZipPath), "ColorRestorationUnderWaterFilter", renderLifecycle);
    }

    private static native long createNativeWrap2(int freeNativeOnDeinit, int whoConstruct, int whoInitialize, String modelZipPath);

    private native void nativeSetCopyMode(int type);

    public void setCopyMode(int type) {
        nativeSetCopyMode(type);
    }

    private native void nativeSetStrength(float strength);

    public void SetStrength(float value) {
        nativeSetStrength(value);
    }


    private native void nativeSetBalance(float balance);

    public void SetBalance(float value) {
        nativeSetBalance(value);
    }


}
