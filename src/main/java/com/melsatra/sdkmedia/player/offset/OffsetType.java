/*
 * Enumerates lens-offset modes, each with a fixed integer code from 0 to 10, and maps a code back
 * to its mode.
 */
package com.melsatra.sdkmedia.player.offset;

public enum OffsetType {
    ORIGINAL(0),
    PROTECTOR_FASTEN(1),
    DIVING_WATER(2),
    DIVING_AIR(3),
    WATERPROOF(4),
    PROTECTOR_ADHERE(5),
    DIVING_INVISIBLE_WATER(6),
    DIVING_INVISIBLE_AIR(7),
    PROTECTOR_A(8),
    PROTECTOR_S(9),
    PROTECTOR_AS_AVERAGE(10);

    private int value;

    OffsetType(int value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order; a code that matches none, such as 11 or -1, yields
     * ORIGINAL rather than failing.
     */
    public OffsetType valueOf(int value) {
        for (OffsetType o : OffsetType.values()) {
            if (o.value == value) {
                return o;
            }
        }
        return ORIGINAL;
    }
}
