/*
 * Wraps a native frame handle through NativeObjectRef, together with Java-side plane buffers,
 * per-plane line sizes, dimensions and a pixel format code. Only the six-argument constructor
 * fills these fields; the other constructors leave them null or zero.
 */
package com.melsatra.graphicpath.insmedia.common;

import com.melsatra.insbase.nativeref.NativeObjectRef;

import java.nio.ByteBuffer;

public class MediaFrame extends NativeObjectRef {
    public MediaFrame(long rawObj, String debugTag) {
        super(rawObj, debugTag);
    }

    public MediaFrame(long rawObj) {
        this(rawObj, "MediaFrame");
    }

    public MediaFrame(long rawObj, ByteBuffer[] planes, int[] lineSizes,
                      int width, int height, int pixelFormat) {
        this(rawObj);
        mPlanes = planes;
        mLineSizes = lineSizes;
        mWidth = width;
        mHeight = height;
        mPixelFormat = pixelFormat;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getPixelFormat() {
        return mPixelFormat;
    }

    public ByteBuffer[] getPlanes() {
        return mPlanes;
    }

    public int[] getLineSizes() {
        return mLineSizes;
    }

    /**
     * Implemented in native code; the shown Java code does not clear the plane or size fields
     * afterwards.
     */
    public native void freeFrame();

    private ByteBuffer[] mPlanes;
    private int[] mLineSizes;
    private int mWidth;
    private int mHeight;
    private int mPixelFormat;
}
