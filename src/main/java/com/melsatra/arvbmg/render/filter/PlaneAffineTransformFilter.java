/*
 * Wraps a native filter configured with a start time, an end time and a path to a JSON file. Each
 * setter forwards its value directly to native code with no checks, so the Java side holds no copy
 * and cannot report or validate what was set.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class PlaneAffineTransformFilter extends BMGFilterObject {

    private static native long createNativeWrap();

    public PlaneAffineTransformFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "PlaneAffineTransformFilter", renderLifecycle);
    }

    private native void nativeSetEndTime(float endTime);
    public void setEndTime(float endTime) {
        nativeSetEndTime(endTime);
    }

    private native void nativeSetStartTime(float startTime);
    public void setStartTime(float startTime) {
        nativeSetStartTime(startTime);
    }

    private native void nativeSetJsonFilePath(String jsonFilePath);
    public void setJsonFilePath(String jsonFilePath) {
        nativeSetJsonFilePath(jsonFilePath);
    }

}
