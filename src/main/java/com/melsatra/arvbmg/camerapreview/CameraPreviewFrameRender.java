/*
 * Static entry points for rendering a camera preview texture in native code. The static block
 * loads the native libraries when the class is first initialised, before either native method can
 * run.
 */
package com.melsatra.arvbmg.camerapreview;

import com.melsatra.arvbmg.amobile3.AHybridRender;
import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.render.HybridRender;

public class CameraPreviewFrameRender {
    static {
        ARVBMGLibsLoader.load();
    }
    public native static int nativeRender2(HybridRender render, int texture, int size, String timestamp, int imuFps, boolean enableInterpolation, boolean enableLoop);
    /**
     * Unlike nativeRender2, this takes an AHybridRender and has no enableLoop flag.
     */
    public native static int nativeRender3(AHybridRender render, int texture, int size, String timestamp, int imuFps, boolean enableInterpolation);

}
