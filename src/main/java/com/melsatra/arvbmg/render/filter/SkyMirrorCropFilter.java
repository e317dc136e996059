/*
 * Extends FilterObject directly and loads native libraries in a static block before any native
 * call. It forwards a four-value crop to native code.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.render.filter.FilterObject;

public class SkyMirrorCropFilter extends FilterObject {

    static {
        ARVBMGLibsLoader.load();
    }

    private static native long createNativeWrap();

    public SkyMirrorCropFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "SkyMirrorCropFilter", renderLifecycle);
    }

    private native void nativeSetCrop(float midX, float midY, float squareRatio, float dstSquareRatio);

    /**
     * crop is read as midX, midY, squareRatio and dstSquareRatio; a shorter array throws
     * ArrayIndexOutOfBoundsException, null throws NullPointerException, and extra entries are
     * ignored.
     */
    public void setCrop(float[] crop) {
        nativeSetCrop(crop[0], crop[1], crop[2], crop[3]);
    }

}
