/*
 * Feeds accelerometer and gyroscope samples into an orientation filter on a dedicated handler
 * thread, and holds the buffers that HeadTrackerController reads predictions from. start creates a
 * listener, a thread and a handler, then posts a RegisterSensorsTask. stop cancels pending work,
 * unregisters the listener and quits the thread. The filter object is also the lock between the
 * sensor thread and readers.
 */
package app.render.clip;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.vrtoolkit.cardboard.sensors.internal.OrientationEKF;

public final class OrientationTracker {
    // Accelerometer and gyroscope
    public static final int[] SENSOR_TYPES = new int[]{1, 4};
    /**
     * Fixed -90° rotation about X, set once here and multiplied onto each prediction.
     */
    public final float[] rotationMatrix;
    public final Context context;
    /**
     * Float copy of the latest prediction, written under the filter lock.
     */
    public final float[] predictedMatrix;
    /**
     * Scratch buffer reused for each event's remapped axes.
     */
    public final float[] sensorValues;
    public final OrientationEKF filter;
    /**
     * System.nanoTime of the last gyro event, the same clock the reader uses to measure prediction
     * time.
     */
    public long lastGyroTime;
    public volatile boolean running;
    public HandlerThread sensorThread;
    public SensorListener sensorListener;
    public Handler handler;

    public OrientationTracker(Context context) {
        this.rotationMatrix = new float[16];
        this.predictedMatrix = new float[16];
        this.sensorValues = new float[3];
        this.filter = new OrientationEKF();
        this.context = context;
        Matrix.setRotateEulerM(this.rotationMatrix, 0, -90.0F, 0.0F, 0.0F);
    }

    /**
     * A second start while running does nothing; each real start resets the filter and uses a new
     * thread.
     */
    public final synchronized void start() {
        if (!this.running) {
            this.filter.reset();
            this.sensorListener = new SensorListener(this);
            this.sensorThread = new HandlerThread("SensorThread");
            this.sensorThread.start();
            this.handler = new Handler(this.sensorThread.getLooper());
            this.handler.post(new RegisterSensorsTask(this));
            this.running = true;
        }
    }

    public final synchronized void stop() {
        if (this.running) {
            if (null != this.handler) {
                // Drops a registration still queued, so a quick stop is not followed by sensor
                // registration.
                this.handler.removeCallbacksAndMessages(null);
            }

            SensorManager sensorManager = (SensorManager) this.context.getSystemService("sensor");
            sensorManager.unregisterListener(this.sensorListener);
            this.sensorListener = null;
            this.running = false;
            if (null != this.sensorThread) {
                this.sensorThread.quit();
            }
        }

    }

    public final void onSensorEvent(SensorEvent event) {
        long newTime = System.nanoTime();
        // Rotate the sensor x/y axes by 90 degrees
        this.sensorValues[0] = -event.values[1];
        this.sensorValues[1] = event.values[0];
        this.sensorValues[2] = event.values[2];
        synchronized (this.filter) {
            // Events of other sensor types are ignored.
            if (event.sensor.getType() == 1) {
                this.filter.processAcc(this.sensorValues, event.timestamp);
            } else if (event.sensor.getType() == 4) {
                this.lastGyroTime = newTime;
                this.filter.processGyro(this.sensorValues, event.timestamp);
            }

        }
    }

}
