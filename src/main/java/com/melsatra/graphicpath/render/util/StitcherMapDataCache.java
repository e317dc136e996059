/*
 * Wraps a native cache that reports two strings, a footage mark and a lens offset. The Java side
 * only creates the native instance and passes each public getter through to a private native
 * method.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class StitcherMapDataCache extends NativeObjectRef {

    /**
     * Builds the native object first, then hands its id to the base class under a fixed name.
     */
    public StitcherMapDataCache(RenderModelType renderModelType, String source, int firstValue, int secondValue, boolean flag, int thirdValue) {
        this(createNativeWrap(renderModelType, source, firstValue, secondValue, flag, thirdValue), "StitcherMapDataCache");
    }

    public StitcherMapDataCache(long nativeId, String name) {
        super(nativeId, name);
    }

    private static native long createNativeWrap(RenderModelType renderModelType, String source, int firstValue, int secondValue, boolean flag, int thirdValue);

    private native String nativeGetFootageMark();

    private native String nativeGetLensOffset();

    public String getFootageMark() {
        return nativeGetFootageMark();
    }

    public String getLensOffset() {
        return nativeGetLensOffset();
    }
}
