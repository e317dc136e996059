/*
 * Wraps a native frame selector built from a source and a target frame rate; filter hands each
 * millisecond timestamp to it and returns its boolean.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class FpsSelectFilter extends BMGNativeObjectRef {

    public Config config;

    public FpsSelectFilter(Config config) {
        // config is read before super runs, so a null config throws before any native object
        // exists; its values are copied as primitives, so later edits to the kept config do not
        // reach the native side.
        super(nativeCreate(config.src_fps, config.dst_fps, config.debug_log), "FpsSelectFilter");
        this.config = config;
    }

    public boolean filter(double ts_ms) {
        return nativeFilter(ts_ms);
    }

    private static native long nativeCreate(double src_fps, double dst_fps, boolean debug_log);
    public native boolean nativeFilter(double ts_ms);



    public static class Config {
        public double src_fps;
        public double dst_fps;
        public boolean debug_log = false;
    }
}
