/*
 * Java handle for a native horizon-correction result made of a roll angle and a scale rate. It is
 * either created from those two values as a new native object or wraps a pointer returned by
 * HorizontalCorrector, and both getters read through native calls.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class HorizonCorrectResult extends NativeObjectRef {
    public HorizonCorrectResult(/*[export]*/ long point, String nativeType){
        super(point, nativeType);
    }

    public HorizonCorrectResult(/*[import]*/double rollAngle, /*[import]*/double scaleRate){
        super(createNativeWrap(rollAngle, scaleRate), "HorizonCorrectResult");
    }

    private static native long createNativeWrap(/*[import]*/double rollAngle, /*[import]*/double scaleRate);

    private native /*[export]*/double nativeGetRollAngle();
    public double getRollAngle(){
        return nativeGetRollAngle();
    }

    private native /*[export]*/double nativeGetScaleRate();
    public double getScaleRate(){
        return nativeGetScaleRate();
    }
}
