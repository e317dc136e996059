package com.melsatra.sdkcamera.camera.model;

/**
 * White balance. nativeValue is the colour temperature in kelvin (AUTO is 0); nativeId is the
 * index used by the cameras that only know the five-step list (-1 where a value is not on it).
 */
public enum WB {
    /**
     * WB_AUTO is 0 in both schemes; the five-step ids run 1 to 5, from 2700K to 7500K.
     */
    WB_AUTO(0, 0),
    WB_2000K(2000, -1),
    WB_2200K(2200, -1),
    WB_2400K(2400, -1),
    WB_2600K(2600, -1),
    WB_2700K(2700, 1),
    WB_2800K(2800, -1),
    WB_3000K(3000, -1),
    WB_3200K(3200, -1),
    WB_3400K(3400, -1),
    WB_3600K(3600, -1),
    WB_3800K(3800, -1),
    WB_4000K(4000, 2),
    WB_4500K(4500, -1),
    WB_5000K(5000, 3),
    WB_5500K(5500, -1),
    WB_6000K(6000, -1),
    WB_6500K(6500, 4),
    WB_7000K(7000, -1),
    WB_7500K(7500, 5),
    WB_8000K(8000, -1),
    WB_8500K(8500, -1),
    WB_9000K(9000, -1),
    WB_9500K(9500, -1),
    WB_10000K(10000, -1);

    public final int nativeValue;
    public final int nativeId;

    WB(int nativeValue, int nativeId) {
        this.nativeValue = nativeValue;
        this.nativeId = nativeId;
    }

    public static WB nativeValueOf(int value) {
        for (WB wb : values()) {
            if (wb.nativeValue == value) {
                return wb;
            }
        }
        return null;
    }

    public static WB nativeIdOf(int id) {
        // Without this guard, -1 would match WB_2000K, the first entry that is not on the
        // five-step list.
        if (id < 0) {
            return null;
        }
        for (WB wb : values()) {
            if (wb.nativeId == id) {
                return wb;
            }
        }
        return null;
    }
}
