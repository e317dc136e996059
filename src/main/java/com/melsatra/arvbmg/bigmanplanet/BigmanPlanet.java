/*
 * Java wrapper for a native object, in which each public method forwards straight to a native
 * method acting on the handle kept by the BMGNativeObjectRef superclass. The public constructor
 * asks native code to create a new object and passes up its handle. The private constructor wraps
 * a handle that already exists. A config is set through initConfig, frames go in through
 * processFrame, and takeOffDetect and getTakeOffResult read back what native code has gathered.
 */
package com.melsatra.arvbmg.bigmanplanet;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.jumpplanet.JumpTrimInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class BigmanPlanet extends BMGNativeObjectRef {


    public BigmanPlanet() {
        super(nativeCreateBigmanPlanet(), "BigmanPlanet");
    }

    private BigmanPlanet(long nativeObjectPtr) {
        super(nativeObjectPtr, "BigmanPlanet");
    }

    public boolean initConfig(BigmanPlanetConfig config) {
        // config.urls is read in Java before the native call, so a null config throws
        // NullPointerException here and never reaches native code.
        return nativeInitConfig(config, config.urls);
    }

    public boolean processFrame(FrameExporterSample sample) {
        return nativeProcessFrame(sample);
    }

    public JumpTrimInfo takeOffDetect() {
        return nativeTakeOffDetect();
    }

    public BigmanPlanetResult getTakeOffResult(long effectiveStartTime, long effectiveEndTime) {
        return nativeGetTakeOffResult(effectiveStartTime, effectiveEndTime);
    }

    public void release() {
        nativeRelease();
    }

    public void setDebug(boolean debug) {
        nativeSetDebug(debug);
    }

    private static native long nativeCreateBigmanPlanet();

    private native boolean nativeInitConfig(BigmanPlanetConfig config, String[] urls);

    private native boolean nativeProcessFrame(FrameExporterSample sample);

    private native JumpTrimInfo nativeTakeOffDetect();

    private native BigmanPlanetResult nativeGetTakeOffResult(long effectiveStartTime, long effectiveEndTime);

    private native void nativeRelease();

    private native void nativeSetDebug(boolean debug);
}
