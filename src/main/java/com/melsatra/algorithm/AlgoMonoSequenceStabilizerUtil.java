package com.melsatra.algorithm;

/**
 * Sample types of the mono (phone) video stabilizer, handed to native code by MonoVideoAsset.
 */
public final class AlgoMonoSequenceStabilizerUtil {

    /**
     * This is only a holder of sample types and is never instantiated.
     */
    private AlgoMonoSequenceStabilizerUtil() {
    }

    /**
     * One gyro sample: time in milliseconds, angular velocity and acceleration on three axes.
     */
    public static final class MonoGyroData {
        public long timestampMs;
        public double gx;
        public double gy;
        public double gz;
        public double ax;
        public double ay;
        public double az;
    }

    /**
     * One exposure sample: time in milliseconds and exposure time in seconds.
     */
    public static final class MonoExposureData {
        public long timestampMs;
        /**
         * This value is in seconds, while timestampMs is in milliseconds. A 1/60 s exposure is
         * about 0.0167.
         */
        public double exposureTimeS;
    }
}
