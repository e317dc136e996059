package com.melsatra.insta360.basecamera.camera;

/**
 * Holds the values captured for one single-sensor-options request, including the sensor value, and
 * hands them with the result code to a static handler on BaseCameraController.
 */
public final /* synthetic */ class BaseCameraController$$ExternalSyntheticLambda73 implements ICameraController.ISetCameraSingleSensorOptionsCallback {
    public final /* synthetic */ BaseCameraController f$0;
    public final /* synthetic */ Integer f$1;
    public final /* synthetic */ int f$2;
    /**
     * The arrays are held by reference, so writes to them by the handler are seen by everything
     * else holding the same arrays.
     */
    public final /* synthetic */ int[] f$3;
    public final /* synthetic */ int f$4;
    public final /* synthetic */ boolean[] f$5;
    public final /* synthetic */ boolean[] f$6;
    public final /* synthetic */ ICameraController.INormalResultCallback f$7;

    public /* synthetic */ BaseCameraController$$ExternalSyntheticLambda73(BaseCameraController controller, Integer val, int cameraSensorValue, int[] cameraSensors, int i, boolean[] doneArr, boolean[] hasErrorArr, ICameraController.INormalResultCallback iNormalResultCallback) {
        this.f$0 = controller;
        this.f$1 = val;
        this.f$2 = cameraSensorValue;
        this.f$3 = cameraSensors;
        this.f$4 = i;
        this.f$5 = doneArr;
        this.f$6 = hasErrorArr;
        this.f$7 = iNormalResultCallback;
    }

    @Override
    public final void onSetCameraSingleSensorOptionsResult(int i) {
        BaseCameraController.$r8$lambda$wV80B5oj0UtC50J1pfpjEdEb00k(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, i);
    }
}
