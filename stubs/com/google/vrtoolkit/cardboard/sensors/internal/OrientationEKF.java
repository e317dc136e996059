package com.google.vrtoolkit.cardboard.sensors.internal;

/**
 * Stands in for the Cardboard SDK's OrientationEKF (head orientation from accelerometer and
 * gyroscope), which no registry serves. This replacement is a complementary filter: the gyroscope
 * rate is integrated into the rotation, and the accelerometer's gravity direction slowly pulls the
 * tilt back so drift does not build up. Only the members the app calls are here.
 */
public class OrientationEKF {
    /** How strongly one accelerometer sample pulls the tilt toward gravity (0..1). */
    private static final double ACC_GAIN = 0.02;
    private static final double NS2S = 1e-9;

    /** Rotation from the device frame to the world frame, row-major 3x3. */
    private final double[] rotation = new double[9];
    private final double[] lastGyro = new double[3];
    private long lastGyroTimestamp;
    private boolean aligned;

    public OrientationEKF() {
        reset();
    }

    public synchronized void reset() {
        setIdentity(rotation);
        lastGyro[0] = lastGyro[1] = lastGyro[2] = 0.0;
        lastGyroTimestamp = 0L;
        aligned = false;
    }

    /** Integrates one gyroscope sample (rad/s, device axes) taken at timestampNs. */
    public synchronized void processGyro(float[] gyro, long timestampNs) {
        if (lastGyroTimestamp != 0L) {
            double dt = (timestampNs - lastGyroTimestamp) * NS2S;
            if (dt > 0.0 && dt < 1.0) {
                // The rate between the two samples is taken as their mean.
                rotate(rotation, (gyro[0] + lastGyro[0]) * 0.5 * dt,
                        (gyro[1] + lastGyro[1]) * 0.5 * dt, (gyro[2] + lastGyro[2]) * 0.5 * dt);
            }
        }
        lastGyro[0] = gyro[0];
        lastGyro[1] = gyro[1];
        lastGyro[2] = gyro[2];
        lastGyroTimestamp = timestampNs;
    }

    /** Corrects the tilt with one accelerometer sample (m/s^2, device axes). */
    public synchronized void processAcc(float[] acc, long timestampNs) {
        double norm = Math.sqrt(acc[0] * acc[0] + acc[1] * acc[1] + acc[2] * acc[2]);
        if (norm < 1e-6) {
            return;
        }
        // Measured "up" in device axes, turned into the world frame.
        double dx = acc[0] / norm, dy = acc[1] / norm, dz = acc[2] / norm;
        double wx = rotation[0] * dx + rotation[1] * dy + rotation[2] * dz;
        double wy = rotation[3] * dx + rotation[4] * dy + rotation[5] * dz;
        double wz = rotation[6] * dx + rotation[7] * dy + rotation[8] * dz;
        // Axis and angle that bring the measured up onto the world's up (0, 0, 1).
        double ax = wy, ay = -wx;
        double sin = Math.sqrt(ax * ax + ay * ay);
        double angle = Math.atan2(sin, wz);
        if (sin < 1e-9) {
            aligned = true;
            return;
        }
        // The first sample after reset snaps the tilt fully onto gravity, and later ones use a
        // fixed gain. An extended Kalman filter instead weighs each sample by its estimated
        // covariance.
        double gain = aligned ? ACC_GAIN : 1.0;
        aligned = true;
        double k = angle * gain / sin;
        double[] correction = new double[9];
        setIdentity(correction);
        rotate(correction, ax * k, ay * k, 0.0);
        multiply(correction, rotation, rotation);
    }

    /**
     * The head orientation secondsAfterLastGyroEvent ahead, extrapolated with the last gyroscope
     * rate, as a column-major 4x4 OpenGL matrix (world to device, i.e. the view rotation).
     */
    public synchronized double[] getPredictedGLMatrix(double secondsAfterLastGyroEvent) {
        double[] predicted = rotation.clone();
        rotate(predicted, lastGyro[0] * secondsAfterLastGyroEvent,
                lastGyro[1] * secondsAfterLastGyroEvent, lastGyro[2] * secondsAfterLastGyroEvent);
        double[] gl = new double[16];
        // The transpose of device-to-world is world-to-device; column-major storage of that
        // transpose is the row-major storage of predicted.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                gl[col * 4 + row] = predicted[col * 3 + row];
            }
        }
        gl[15] = 1.0;
        return gl;
    }

    private static void setIdentity(double[] m) {
        for (int i = 0; i < 9; i++) {
            m[i] = (i % 4 == 0) ? 1.0 : 0.0;
        }
    }

    /** m = m * R(axis-angle vector (x, y, z)), the rotation applied in the device frame. */
    private static void rotate(double[] m, double x, double y, double z) {
        double angle = Math.sqrt(x * x + y * y + z * z);
        if (angle < 1e-12) {
            return;
        }
        double ux = x / angle, uy = y / angle, uz = z / angle;
        double c = Math.cos(angle), s = Math.sin(angle), t = 1.0 - c;
        double[] r = {
                t * ux * ux + c, t * ux * uy - s * uz, t * ux * uz + s * uy,
                t * ux * uy + s * uz, t * uy * uy + c, t * uy * uz - s * ux,
                t * ux * uz - s * uy, t * uy * uz + s * ux, t * uz * uz + c};
        multiply(m, r, m);
    }

    /** out = a * b (3x3 row-major); out may be a or b. */
    private static void multiply(double[] a, double[] b, double[] out) {
        double[] p = new double[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                p[i * 3 + j] = a[i * 3] * b[j] + a[i * 3 + 1] * b[3 + j] + a[i * 3 + 2] * b[6 + j];
            }
        }
        System.arraycopy(p, 0, out, 0, 9);
    }
}
