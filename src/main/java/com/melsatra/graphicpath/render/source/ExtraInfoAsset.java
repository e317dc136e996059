/*
 * Builds an asset around a native handle: every other constructor delegates to the handle
 * constructor, which passes the long to Asset, and the path and buffer constructors first get that
 * handle from a static native factory. Overloads without a compareKey pass an empty string, and
 * those without a type pass -2147483648L, so both defaults are fixed here.
 */
package com.melsatra.graphicpath.render.source;

import java.nio.ByteBuffer;

public class ExtraInfoAsset extends Asset {

    public ExtraInfoAsset(long nativeWrap) {
        super(nativeWrap);
    }

    public ExtraInfoAsset(String nativeFilePath) {
        this(createNativeWrap(nativeFilePath, "", -2147483648L));
    }

    public ExtraInfoAsset(String nativeFilePath, long type) {
        this(createNativeWrap(nativeFilePath, "", type));
    }

    public ExtraInfoAsset(String nativeFilePath, String compareKey) {
        this(createNativeWrap(nativeFilePath, compareKey, -2147483648L));
    }

    public ExtraInfoAsset(String nativeFilePath, String compareKey, long type) {
        this(createNativeWrap(nativeFilePath, compareKey, type));
    }

    public ExtraInfoAsset(ByteBuffer data) {
        this(createNativeWrap(data));
    }

    public ExtraInfoAsset(ByteBuffer data, boolean exportFile) {
        this(createNativeWrap(data, exportFile));
    }

    private static native long createNativeWrap(String nativeFilePath, String compareKey, long type);

    private static native long createNativeWrap(ByteBuffer data);

    private static native long createNativeWrap(ByteBuffer data, boolean exportFile);

}
