/*
 * Integer decode-mode codes: 0 software, 1 hardware, 2 both.
 */
package com.melsatra.arvbmg.util;

public final class DecodeType {
    public static final int DECODE_SOFTWARE = 0;
    public static final int DECODE_HARDWARE = 1;
    public static final int DECODE_SOFTWARE_AND_HARDWARE = 2;
}
