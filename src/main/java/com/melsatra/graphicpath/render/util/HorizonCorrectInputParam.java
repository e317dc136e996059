/*
 * Java handle for a native horizon-correction input record holding source width and height,
 * destination aspect ratio and a maximum correction angle. One constructor creates a new native
 * object from those four values, and the other wraps an existing native reference. Every getter
 * reads its value through a native call, so no copy of these values is kept in Java fields.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class HorizonCorrectInputParam extends NativeObjectRef {

    public HorizonCorrectInputParam(int srcWidth, int srcHeight, float dstAspectRatio, float algoMaxCorrectAngle){
        super(createNativeWrap(srcWidth, srcHeight, dstAspectRatio, algoMaxCorrectAngle), "CorrectInputParam");
    }

    private static native long createNativeWrap(/*[import]*/int srcWidth, /*[import]*/int srcHeight, /*[import]*/float dstAspectRatio,
                                    /*[import]*/float algoMaxCorrectAngle);

    /**
     * Wraps an existing native pointer under the given type name instead of creating a new native
     * object; HorizontalCorrector.getInputParam builds its return value this way.
     */
    public HorizonCorrectInputParam(/*[export]*/long nativeRef, String nativeType) {
        super(nativeRef, nativeType);
    }

    private native /*[export]*/float nativeGetInputMaxCorrectAngle();
    public float getInputMaxCorrectAngle(){
        return nativeGetInputMaxCorrectAngle();
    }

    private native /*[export]*/float nativeGetInputDstAspectRatio();
    public float getInputDstAspectRatio(){
        return nativeGetInputDstAspectRatio();
    }

    private native /*[export]*/int nativeGetInputsrcHeight();
    public int getInputsrcHeight(){
        return nativeGetInputsrcHeight();
    }

    private native /*[export]*/int nativeGetInputsrcWidth();
    public int getInputsrcWidth(){
        return nativeGetInputsrcWidth();
    }
}
