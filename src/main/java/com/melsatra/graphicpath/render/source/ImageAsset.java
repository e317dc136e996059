/*
 * Creates the native image wrapper from a file path, with an optional cache folder, only when the
 * render libraries are loaded. Otherwise it passes 0, so the inherited Asset guards turn reads
 * into empty results. EXIF, XMP and extra-frame writes are instance natives on the same handle.
 */
package com.melsatra.graphicpath.render.source;

import com.melsatra.graphicpath.render.RenderLibsLoader;

import com.melsatra.insbase.nativeref.NativeBuffer;

/**
 * An image file parsed by the native engine.
 */
public class ImageAsset extends Asset {

    public ImageAsset(String path) {
        // The one-argument form is the two-argument one with an empty cache folder.
        // RenderLibsLoader.isLoaded is checked before createNativeWrap, so the native factory is
        // never called unbound.
        this(RenderLibsLoader.isLoaded() ? createNativeWrap(path, "") : 0L);
    }

    public ImageAsset(String path, String cacheFolder) {
        this(RenderLibsLoader.isLoaded() ? createNativeWrap(path, cacheFolder) : 0L);
    }

    public ImageAsset(long nativeWrap) {
        super(nativeWrap);
    }

    public native String getExifMetadata(String key);

    public native String getXmpMetadata(String key);

    public native void setExifMetadata(String key, String value);

    public native void appendNewExtraInfo(int type);

    /**
     * The frame bytes come from a NativeBuffer, which stays owned by the caller after the call.
     */
    public native void writeFrame(int type, int index, NativeBuffer data);

    private static native long createNativeWrap(String path, String cacheFolder);
}
