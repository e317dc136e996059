/*
 * Java handle for a native defringe context created from frame width and height, a photo-mode
 * flag, a benchmark path and a working directory. DePurpleFringeFilterConfig hands these objects
 * out and takes them back.
 */
package com.melsatra.graphicpath.render.FilterConfig;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class DeFringeContext extends NativeObjectRef {
    private static native long nativeCreateNativeWrap(int width,int height, boolean isPhotoMode, String benchMarkPath, String workDir);

    public DeFringeContext(int width,int height, boolean isPhotoMode, String benchMarkPath, String workDir) {
        // Native code builds the context from all five arguments in one call.
        super(nativeCreateNativeWrap(width,height,isPhotoMode, benchMarkPath, workDir), "DeFringeContext");
    }

    public void resetDefringeRecord() {
        nativeResetDefringeRecord();
    }
    public void setLvIndex(int index) {
        nativeSetLvIndex(index);
    }

    private native void nativeResetDefringeRecord();
    private native void nativeSetLvIndex(int index);

}
