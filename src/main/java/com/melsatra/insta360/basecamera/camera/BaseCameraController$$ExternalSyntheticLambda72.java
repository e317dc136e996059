package com.melsatra.insta360.basecamera.camera;

/**
 * Holds the values captured for one timelapse-options request and hands them, with the result
 * code, to a static handler on BaseCameraController.
 */
public final /* synthetic */ class BaseCameraController$$ExternalSyntheticLambda72 implements ICameraController.ISetTimelapseOptionsCallback {
    public final /* synthetic */ BaseCameraController f$0;
    public final /* synthetic */ Integer f$1;
    /**
     * The arrays are held by reference, so writes to them by the handler are seen by everything
     * else holding the same arrays.
     */
    public final /* synthetic */ int[] f$2;
    public final /* synthetic */ int f$3;
    public final /* synthetic */ boolean[] f$4;
    public final /* synthetic */ boolean[] f$5;
    public final /* synthetic */ ICameraController.INormalResultCallback f$6;

    public /* synthetic */ BaseCameraController$$ExternalSyntheticLambda72(BaseCameraController controller, Integer val, int[] times, int i, boolean[] doneArr, boolean[] hasErrorArr, ICameraController.INormalResultCallback iNormalResultCallback) {
        this.f$0 = controller;
        this.f$1 = val;
        this.f$2 = times;
        this.f$3 = i;
        this.f$4 = doneArr;
        this.f$5 = hasErrorArr;
        this.f$6 = iNormalResultCallback;
    }

    @Override
    public final void onSetTimelapseOptionsResult(int i) {
        BaseCameraController.$r8$lambda$3YJPv2aNK030lHjA9bQhTFxgwrQ(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, i);
    }
}
