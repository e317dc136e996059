/*
 * Maps integer codes to raw capture types; code 2 has no constant.
 */
package com.melsatra.sdkcamera.camera.model;

public enum RawType {

    OFF(0),
    DNG(1),
    PURESHOT(3),
    PURESHOT_RAW(4),
    INSP(5),
    INSP_RAW(6);

    public final int nativeValue;

    RawType(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Linear scan; an unlisted code, such as 2, gives null.
     */
    public static RawType nativeValueOf(int value) {
        for (RawType type : RawType.values()) {
            if (type.nativeValue == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the same value as the public nativeValue field.
     */
    public int getNativeValue() {
        return nativeValue;
    }

}
