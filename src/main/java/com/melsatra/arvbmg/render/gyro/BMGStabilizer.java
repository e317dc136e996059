package com.melsatra.arvbmg.render.gyro;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.render.util.Stabilizer;

/**
 * A gyro stabilizer built by the native effects engine from a file's gyro data.
 */
public class BMGStabilizer extends Stabilizer {

    static {
        // Runs before this class or any subclass is first used, so the native libraries are loaded
        // before any native method is called.
        ARVBMGLibsLoader.load();
    }

    public BMGStabilizer(long nativeHandle, String nativeClassName) {
        super(nativeHandle, nativeClassName);
        // The native handle is not released automatically; the owner must free it explicitly.
        setRequireFreeManually();
    }

    public native void updateStabType(int stabType);

    public native void setStabType(int stabType);
}
