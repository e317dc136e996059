/*
 * Wraps a record duration code in a value object whose named constants read as seconds:
 * DURATION_1M is 60, DURATION_1H is 3600, and DURATION_1_5H is 1.5 × 3600 = 5400. The factory
 * accepts any non-negative code, and equality compares codes.
 */
package com.melsatra.sdkcamera.camera.model;

public class RecordDuration {

    /**
     * Code 0 is the no-limit constant, so a zero passed to nativeValueOf yields an instance equal
     * to this one.
     */
    public static final RecordDuration DURATION_NO_LIMIT = new RecordDuration(0);
    public static final RecordDuration DURATION_10S = new RecordDuration(10);
    public static final RecordDuration DURATION_15S = new RecordDuration(15);
    public static final RecordDuration DURATION_30S = new RecordDuration(30);
    public static final RecordDuration DURATION_1M = new RecordDuration(60);
    public static final RecordDuration DURATION_2M = new RecordDuration(120);
    public static final RecordDuration DURATION_3M = new RecordDuration(180);
    public static final RecordDuration DURATION_4M = new RecordDuration(240);
    public static final RecordDuration DURATION_5M = new RecordDuration(300);
    public static final RecordDuration DURATION_10M = new RecordDuration(600);
    public static final RecordDuration DURATION_15M = new RecordDuration(900);
    public static final RecordDuration DURATION_20M = new RecordDuration(1200);
    public static final RecordDuration DURATION_25M = new RecordDuration(1500);
    public static final RecordDuration DURATION_30M = new RecordDuration(1800);
    public static final RecordDuration DURATION_45M = new RecordDuration(2700);
    public static final RecordDuration DURATION_1H = new RecordDuration(3600);
    public static final RecordDuration DURATION_1_5H = new RecordDuration(5400);
    public static final RecordDuration DURATION_2H = new RecordDuration(7200);
    public static final RecordDuration DURATION_3H = new RecordDuration(10800);
    public static final RecordDuration DURATION_4H = new RecordDuration(14400);
    public static final RecordDuration DURATION_5H = new RecordDuration(18000);
    public static final RecordDuration DURATION_8H = new RecordDuration(28800);
    public static final RecordDuration DURATION_10H = new RecordDuration(36000);

    public final int nativeValue;

    RecordDuration(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Only negative input is rejected with null. Each call builds a new instance, so
     * nativeValueOf(600) equals DURATION_10M but is a different reference. A code such as 90,
     * which falls between DURATION_1M and DURATION_2M, still yields an instance.
     */
    public static RecordDuration nativeValueOf(int value) {
        if (value < 0) return null;
        return new RecordDuration(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // The exact class check means a subclass instance never equals a plain RecordDuration,
        // even with the same code. The package-private constructor allows such subclasses within
        // this package.
        if (getClass() != obj.getClass()) {
            return false;
        }
        RecordDuration other = (RecordDuration) obj;
        return nativeValue == other.nativeValue;
    }

}
