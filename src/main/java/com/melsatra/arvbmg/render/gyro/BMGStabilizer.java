package com.melsatra.arvbmg.render.gyro;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

/**
 * A gyro stabilizer built by the native effects engine from a file's gyro data.
 */
public class BMGStabilizer extends BMGNativeObjectRef {

    public BMGStabilizer(long nativeHandle, String nativeClassName) {
        super(nativeHandle, nativeClassName);
    }

    public native void updateStabType(int stabType);
}
