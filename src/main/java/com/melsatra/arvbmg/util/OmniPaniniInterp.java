/*
 * Java handle for a native object built from horizontal and vertical fields of view in radians,
 * two aspect values and goldenS. The long from nativeCreate goes to BMGNativeObjectRef with a
 * name, and native code answers each alpha query from current to target.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class OmniPaniniInterp extends BMGNativeObjectRef {

    public OmniPaniniInterp(float fov_h_radian, float fov_v_radian,
                            float aspect_h, float aspect_v, double goldenS) {
        super(nativeCreate(fov_h_radian, fov_v_radian, aspect_h, aspect_v, goldenS), "OmniPaniniInterp");
        setRequireFreeManually(false);
    }

    public double getModelAlpha(double curAlpha, double targetAlpha) {
        return nativeGetModelAlpha(curAlpha, targetAlpha);
    }

    private static native long nativeCreate(float fov_h_radian, float fov_v_radian,
                                            float aspect_h, float aspect_v, double goldenS);

    private native double nativeGetModelAlpha(double cur_alpha, double tar_alpha);

}
