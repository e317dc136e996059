/*
 * Holds content aspect, roll degree and scale rate in a native object that is set once at
 * creation. With no setters, each getter reads its value back from native code.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class Transform3DPlaneParam extends NativeObjectRef {


    /**
     * Wraps an existing native handle, as the three-value constructor does after creating one.
     */
    public Transform3DPlaneParam(long nativeObj, String nickName) {
        super(nativeObj, nickName);
    }

    public Transform3DPlaneParam(float contentAspect, float rollDegree, float scaleRate) {
        this(createNativeWrap(contentAspect, rollDegree, scaleRate), "Transform3DPlaneParam");
    }

    private static native long createNativeWrap(float contentAspect, float rollDegree, float scaleRate);


    private native float nativeGetContentAspect();

    public float getContentAspect() {
        return nativeGetContentAspect();
    }

    private native float nativeGetRollDegree();

    public float getRollDegree() {
        return nativeGetRollDegree();
    }

    private native float nativeGetScaleRate();

    public float getScaleRate() {
        return nativeGetScaleRate();
    }
}
