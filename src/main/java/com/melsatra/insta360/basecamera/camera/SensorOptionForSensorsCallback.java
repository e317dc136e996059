/*
 * Passes the result of one single-sensor option write back to BaseCameraController. It carries the
 * value, the sensor value, the sensor list, the index in that list and two flag arrays, and passes
 * all of them with the result code to onSensorOptionSetForSensor.
 */
package com.melsatra.insta360.basecamera.camera;

public final class SensorOptionForSensorsCallback implements ICameraController.ISetCameraSingleSensorOptionsCallback {
    public final BaseCameraController controller;
    public final Integer value;
    public final int sensorValue;
    public final int[] sensors;
    public final int index;
    public final boolean[] doneArr;
    public final boolean[] hasErrorArr;
    public final ICameraController.INormalResultCallback callback;

    public SensorOptionForSensorsCallback(BaseCameraController controller, Integer value, int sensorValue, int[] sensors, int index, boolean[] doneArr, boolean[] hasErrorArr, ICameraController.INormalResultCallback callback) {
        this.controller = controller;
        this.value = value;
        this.sensorValue = sensorValue;
        this.sensors = sensors;
        this.index = index;
        this.doneArr = doneArr;
        this.hasErrorArr = hasErrorArr;
        this.callback = callback;
    }

    /**
     * Both values are forwarded unchanged: value is a boxed Integer and so may be null, while
     * sensorValue is a primitive int.
     */
    @Override
    public final void onSetCameraSingleSensorOptionsResult(int result) {
        BaseCameraController.onSensorOptionSetForSensor(this.controller, this.value, this.sensorValue, this.sensors, this.index, this.doneArr, this.hasErrorArr, this.callback, result);
    }
}
