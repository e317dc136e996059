/*
 * Snap-type Animation backed by native code: deserializerProtobuf hands a byte array to native
 * code and reports the native boolean result, and getModelState asks the inherited native lookup
 * for the state at a given time.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.AnimationFactory;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.TimePosition;

public class SnapAnimation extends Animation {
    /**
     * The type id is read once from AnimationFactory when the class loads and is shared by all
     * instances.
     */
    private static final int mType = AnimationFactory.AnimationType.SNAP.getType();


    public SnapAnimation(){
        super(mType, AnimationFactory.AnimationType.SNAP.getName());
    }

    public boolean deserializerProtobuf(byte[] result){
        return naiveSnapAnimationDeserializerProto(result);
    }

    @Override
    public ModelState getModelState(TimePosition time) {
        return nativeGetModelState(time, false);
    }


    private native boolean naiveSnapAnimationDeserializerProto(byte[] result);

}
