/*
 * Runs on the tracker's sensor thread and registers the tracker's listener for each type in
 * SENSOR_TYPES. It uses rate 0, the fastest, and delivers callbacks on that same handler.
 */
package app.render.clip;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public final class RegisterSensorsTask implements Runnable {
    public final OrientationTracker tracker;

    public RegisterSensorsTask(OrientationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        SensorManager sensorManager = (SensorManager) tracker.context.getSystemService("sensor");
        for (int sensorType : OrientationTracker.SENSOR_TYPES) {
            // Get sensor
            Sensor sensor = sensorManager.getDefaultSensor(sensorType);
            // Register sensor
            sensorManager.registerListener(tracker.sensorListener, sensor, 0, tracker.handler);
        }
    }
}
