package com.melsatra.arvbmg.exporter;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

/**
 * One frame handed out by the native effects engine (pixels and time), passed on to the
 * algorithms that analyse it.
 */
public class FrameExporterSample extends BMGNativeObjectRef {

    public FrameExporterSample(long nativeHandle) {
        // Wraps a handle the engine already created; nothing is allocated here.
        super(nativeHandle, "FrameExporterSample");
    }
}
