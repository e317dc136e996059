/*
 * Maps each inference backend choice to a fixed integer code and back, so the choice can cross to
 * native code as a plain int.
 */
package com.melsatra.algorithm.autoframe;

public enum  AIEngineType {
    kCoreml(0),
    kMNN(1),
    kTensorRT(2),
    kCVFLOW(3),

    kSNPE(4);

    private final int value;

    AIEngineType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over all constants; an unknown code throws IllegalArgumentException instead of
     * returning null.
     */
    public static AIEngineType fromInt(int code) {
        for (AIEngineType mode : AIEngineType.values()) {
            if (mode.getValue() == code) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Invalid AIEngineType value: " + code);
    }
}
