/*
 * Keeps a content aspect in both Java and native code, and asks native code for a scale rate for a
 * given roll angle in degrees.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class TransRollAngleCalculator extends NativeObjectRef {

    float contentAspect;

    public TransRollAngleCalculator(long nativeObj, String nickName) {
        super(nativeObj, nickName);
    }

    public TransRollAngleCalculator() {
        this(createNativeWrap(), "TransRollAngleCalculator");
    }

    private static native long createNativeWrap();

    private native boolean nativeSetContentAspect(float contentAspect);

    public void setContentAspect(float contentAspect) {
        // The Java copy changes only when native code accepts the value, so getContentAspect
        // returns the last accepted one, or 0.0f before any is accepted.
        if (nativeSetContentAspect(contentAspect)) {
            this.contentAspect = contentAspect;
        }
    }

    public float getContentAspect() {
        return contentAspect;
    }

    private native float nativeGetCalculatedScaleRate(float rollDegree);

    public float getCalculatedScaleRate(float rollDegree) {
        return nativeGetCalculatedScaleRate(rollDegree);
    }

}
