/*
 * Binds the fly-out animation type to native code, exposing the repeat time range and a settable
 * interval.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.AnimationFactory;

public class FlyOutEarthAnimation extends Animation {

    /**
     * The type id is read once from the factory enum and shared, so every instance registers under
     * the same type and name.
     */
    private static final int mType = AnimationFactory.AnimationType.FLY_OUT_EARTH.getType();

    public FlyOutEarthAnimation(){
        super(mType, AnimationFactory.AnimationType.FLY_OUT_EARTH.getName());
    }

    public Animation.TimeRange getRepeatTimeRange(){
        return nativeGetRepeatTimeRange();
    }

    public void setInterval( float interval ){
        nativeSetInterval( interval );
    }

    private native TimeRange nativeGetRepeatTimeRange();
    private native void nativeSetInterval( float interval );

}
