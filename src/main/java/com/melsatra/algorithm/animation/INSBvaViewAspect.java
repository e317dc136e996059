/*
 * View aspect ratios, each tagged with a distinct power-of-two value from 1 to 64.
 */
package com.melsatra.algorithm.animation;

public enum INSBvaViewAspect {
    Wide(1),
    FourToThree(2),
    Anamorphic(4),
    Vertical(8),
    Square(16),
    ThreeToFour(32),
    /**
     * 未定义
     */
    Unknown(64);

    INSBvaViewAspect(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    private final int value;

    /**
     * Scans all constants linearly. A value that matches none, such as 3, falls back to Unknown,
     * which is also what the value 64 gives.
     */
    public static INSBvaViewAspect fromValue(int value) {
        for (INSBvaViewAspect aspect : INSBvaViewAspect.values()) {
            if (aspect.getValue() == value) {
                return aspect;
            }
        }
        return INSBvaViewAspect.Unknown;
    }
}
