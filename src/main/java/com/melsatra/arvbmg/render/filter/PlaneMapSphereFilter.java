/*
 * Unlike the filters built on BMGFilterObject, this one extends FilterObject directly and loads
 * its native libraries in its own static block. It hands a camera controller object to native code
 * and takes mix and line ratios as floats, each forwarded unchanged.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.filter.FilterObject;

public class PlaneMapSphereFilter extends FilterObject {

    static {
        // Runs once when the class is initialised, so the libraries are loaded before the
        // constructor calls createNativeWrap or any setter reaches native code.
        ARVBMGLibsLoader.load();
    }

    private static native long createNativeWrap();

    public PlaneMapSphereFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "PlaneMapSphereFilter", renderLifecycle);
    }

    private native void nativeSetSphereCameraController(BaseCameraController inputOriCameraController);

    public void setSphereCameraController(BaseCameraController cameraController) {
        nativeSetSphereCameraController(cameraController);
    }

    private native void nativeSetMixRatio(float mixRatio);

    public void setMixRatio(float mixRatio) {
        nativeSetMixRatio(mixRatio);
    }

    private native void nativeSetLineRatio(float lineRatio);

    public void setLineRatio(float lineRatio) {
        nativeSetLineRatio(lineRatio);
    }

}
