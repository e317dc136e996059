/*
 * Wraps an integer latency code in a value object, with named constants for common codes, a
 * factory for any non-negative code, and equality by code.
 */
package com.melsatra.sdkcamera.camera.model;

public class Latency {

    public static final Latency LATENCY_NONE = new Latency(0);
    public static final Latency LATENCY_3 = new Latency(3);
    public static final Latency LATENCY_5 = new Latency(5);
    public static final Latency LATENCY_10 = new Latency(10);
    public static final Latency LATENCY_15 = new Latency(15);
    public static final Latency LATENCY_20 = new Latency(20);
    public static final Latency LATENCY_30 = new Latency(30);
    public static final Latency LATENCY_45 = new Latency(45);
    public static final Latency LATENCY_60 = new Latency(60);

    public final int nativeValue;

    Latency(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Negative input gives null; zero is accepted and equals LATENCY_NONE. Each call builds a new
     * instance, so nativeValueOf(5) equals LATENCY_5 but is a different reference; compare with
     * equals.
     */
    public static Latency nativeValueOf(int value) {
        if (value < 0) return null;
        return new Latency(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Latency other = (Latency) obj;
        return nativeValue == other.nativeValue;
    }

}
