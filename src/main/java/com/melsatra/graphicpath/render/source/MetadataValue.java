package com.melsatra.graphicpath.render.source;

/**
 * One extra-metadata value read from an asset; the native engine fills the field of its type.
 */
public class MetadataValue {
    /**
     * Only the field matching the value's type is meaningful. The others keep their defaults:
     * null, 0, 0.0 or false.
     */
    public byte[] bytesValue;
    public String stringValue;
    public long longValue;
    public double doubleValue;
    public boolean boolValue;
}
