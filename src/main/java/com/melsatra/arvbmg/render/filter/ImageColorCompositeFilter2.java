/*
 * Wraps one native filter that takes five colour settings: exposure, contrast, temperature, tone
 * intensity and saturation. Each setter passes its float straight to native code with no range
 * check, and nothing is kept on the Java side, so values cannot be read back.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageColorCompositeFilter2 extends BMGFilterObject {

    /**
     * Static because it runs inside the super(...) argument, before this instance exists; the
     * returned long becomes the native handle.
     */
    private static native long createNativeWrap();

    public ImageColorCompositeFilter2(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageColorCompositeFilter2", renderLifecycle);
    }

    private native void nativeSetExposure(float value);
    public void setExposure(float value) {
        nativeSetExposure(value);
    }

    private native void nativeSetContrast(float value);
    public void setContrast(float value) {
        nativeSetContrast(value);
    }

    private native void nativeSetTemperature(float value);
    public void setTemperature(float value) {
        nativeSetTemperature(value);
    }

    private native void nativeSetToneIntensity(float value);
    public void setToneIntensity(float value) {
        nativeSetToneIntensity(value);
    }

    private native void nativeSetSaturation(float value);
    public void setSaturation(float value) {
        nativeSetSaturation(value);
    }

}
