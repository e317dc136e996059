/*
 * Passes the result of one photo-option write back to BaseCameraController. It keeps the value,
 * the mode list, the position in that list and the two flag arrays, and hands all of them with the
 * result code to onPhotoOptionSetForMode.
 */
package com.melsatra.insta360.basecamera.camera;

public final class PhotoOptionForModesCallback implements ICameraController.ISetPhotoOptionsCallback {
    public final BaseCameraController controller;
    public final Integer value;
    public final int[] modes;
    public final int index;
    public final boolean[] doneArr;
    public final boolean[] hasErrorArr;
    public final ICameraController.INormalResultCallback callback;

    public PhotoOptionForModesCallback(BaseCameraController controller, Integer value, int[] modes, int index, boolean[] doneArr, boolean[] hasErrorArr, ICameraController.INormalResultCallback callback) {
        this.controller = controller;
        this.value = value;
        this.modes = modes;
        this.index = index;
        this.doneArr = doneArr;
        this.hasErrorArr = hasErrorArr;
        this.callback = callback;
    }

    /**
     * The flag arrays are passed by reference, so any change the receiver makes to them is seen by
     * every holder of the same arrays.
     */
    @Override
    public final void onSetPhotoOptionsResult(int result) {
        BaseCameraController.onPhotoOptionSetForMode(this.controller, this.value, this.modes, this.index, this.doneArr, this.hasErrorArr, this.callback, result);
    }
}
