// Stand-in for the native stream pipeline (com.melsatra.onestream, absent): one gyro sample.
package com.melsatra.onestream.Gyro;

public class OneGyroField {
    public long timestampMs;
    public double[] accels = new double[3];
    public double[] gyros = new double[3];
}
