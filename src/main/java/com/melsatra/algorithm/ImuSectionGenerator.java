package com.melsatra.algorithm;

/**
 * Splits a video into sections by its IMU (gyro/accelerometer) motion, in the algorithm engine.
 */
public class ImuSectionGenerator {

    /**
     * The motion sections of one video as the engine found them; the engine fills it and the Java
     * side carries it along with the video's analysis result.
     */
    public static class ImuSection {
    }
}
