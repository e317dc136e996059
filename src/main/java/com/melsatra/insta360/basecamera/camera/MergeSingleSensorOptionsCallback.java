/*
 * Merges one sensor mode's single-sensor options from the camera into the controller's cache, then
 * passes the result on.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraCacheHolder;
import com.melsatra.insta360.basecamera.camera.utils.OptionsHelper;
import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.List;

public final class MergeSingleSensorOptionsCallback implements ICameraController.IGetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    public final int sensorMode;
    public final List optionList;
    public final ICameraController.IGetCameraSingleSensorOptionsCallback callback;

    public MergeSingleSensorOptionsCallback(BaseCameraController controller, int sensorMode, List optionList, ICameraController.IGetCameraSingleSensorOptionsCallback callback) {
        this.controller = controller;
        this.sensorMode = sensorMode;
        this.optionList = optionList;
        this.callback = callback;
    }

    @Override
    public final void onGetCameraSingleSensorOptionsResult(int errorCode, MultiPhotoOptions multiPhotoOptions) {
        CameraCacheHolder cacheHolder = controller.singleSensorOptions;
        // An empty cache entry for sensorMode is created first so the merge below has a target;
        // this happens even when errorCode is nonzero.
        if (cacheHolder.sessionMap.get(sensorMode) == null) {
            MultiPhotoOptions options = new MultiPhotoOptions();
            cacheHolder.sessionMap.put(sensorMode, options);
        }
        BaseCameraController.LOG.sd("syncSingleSensorOptions, errorCode: " + errorCode);
        if (errorCode == 0) {
            // Each element is cast to String and names one option to copy from the camera result
            // into the cached entry; a non-String element throws ClassCastException.
            for (Object optionObj : optionList) {
                OptionsHelper.mergeSingleSensorOptions(cacheHolder.sessionMap.get(sensorMode), multiPhotoOptions, (String) optionObj);
            }
        }
        if (callback != null) {
            // Always reports 0 with the camera's own object, not the merged cache entry, whatever
            // errorCode was.
            callback.onGetCameraSingleSensorOptionsResult(0, multiPhotoOptions);
        }
    }
}
