/*
 * Wraps a native filter whose handle is built from a device-info string given to the constructor;
 * setDetectGapFrames is a public native method called directly, with no Java wrapper.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class NumberPlateBlurringFilter extends BMGFilterObject {

    private static native long createNativeWrap(String deviceInfo);

    public NumberPlateBlurringFilter(RenderLifecycle renderLifecycle, String deviceInfo) {
        super(createNativeWrap(deviceInfo), "NumberPlateBlurringFilter", renderLifecycle);
    }

    public native void setDetectGapFrames(int gapFrames);

}
