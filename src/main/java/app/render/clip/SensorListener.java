/*
 * Forwards each sensor event to the owning OrientationTracker on the thread that delivers it;
 * accuracy changes are ignored.
 */
package app.render.clip;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class SensorListener implements SensorEventListener {
    public final OrientationTracker tracker;

    public SensorListener(OrientationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        tracker.onSensorEvent(sensorEvent);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
