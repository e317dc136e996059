package com.melsatra.graphicpath.render.source;

import com.melsatra.insbase.nativeref.NativeBuffer;

/**
 * An image file parsed by the native engine.
 */
public class ImageAsset extends Asset {

    public ImageAsset(String path) {
        this(createNativeWrap(path, ""));
    }

    public ImageAsset(String path, String cacheFolder) {
        this(createNativeWrap(path, cacheFolder));
    }

    public ImageAsset(long nativeWrap) {
        super(nativeWrap);
    }

    public native String getExifMetadata(String key);

    public native String getXmpMetadata(String key);

    public native void setExifMetadata(String key, String value);

    public native void appendNewExtraInfo(int type);

    public native void writeFrame(int type, int index, NativeBuffer data);

    private static native long createNativeWrap(String path, String cacheFolder);
}
