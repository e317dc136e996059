/*
 * Strange-type Animation whose camera is adjusted through native setters for pitch, rotation,
 * field of view and distance. getModelState reads the resulting state at a given time through the
 * inherited native lookup.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.AnimationFactory;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.TimePosition;

public class StrangeAnimation extends Animation {
    private static final int mType = AnimationFactory.AnimationType.STRANGE.getType();

    public StrangeAnimation() {
        super(mType, AnimationFactory.AnimationType.STRANGE.getName());
    }

    public void changePitch(TimePosition time, float[]pitch) {
          // This overload uses only the srcTimeMs field of time and passes the whole array to
          // nativeChangeRotation rather than nativeChangePitch.
          nativeChangeRotation(time.srcTimeMs, pitch);
    }

    /**
     * The single-value overload takes no time, so it goes to nativeChangePitch instead of the
     * time-keyed rotation call.
     */
    public void changePitch(float newPitch) {
        nativeChangePitch(newPitch);
    }

    public void setFov(float newFov) {
        nativeSetFov(newFov);
    }

    public void setDistance(float newDistance) {
        nativeSetDistance(newDistance);
    }

    @Override
    public ModelState getModelState(TimePosition time) {
        return nativeGetModelState(time, false);
    }

    private native void nativeSetFov(float fov);
    private native void nativeSetDistance(float distance);
    private native void nativeChangePitch(float pitch);
    private native void nativeChangeRotation(double srcTimeMs, float[] rotation);
}
