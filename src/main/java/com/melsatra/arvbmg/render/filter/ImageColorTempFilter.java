/*
 * Wraps a native colour temperature filter: the constructor creates the native handle and
 * registers it by name, and setTemperature passes its float directly to native code.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageColorTempFilter extends BMGFilterObject {

    private static native long createNativeWrap();

    public ImageColorTempFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageColorTempFilter", renderLifecycle);
    }

    private native void nativeSetTemperature(float temperature);
    public void setTemperature(float value) {
        nativeSetTemperature(value);
    }

}
