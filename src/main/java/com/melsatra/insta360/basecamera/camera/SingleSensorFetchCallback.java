/*
 * Walks the supported single-sensor function modes one request at a time, reusing itself as the
 * callback, and reports 0 to the listener after the last mode answers.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.List;

/**
 * 同步下一个 mode 的单路子码流数值，如果无则结束拉取单路子码流的数值
 */
public final class SingleSensorFetchCallback implements ICameraController.IGetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    public final int[] index;
    public final int[] sensorModes;
    public final List optionList;
    public final ICameraController.IFetchOptionsListener listener;

    public SingleSensorFetchCallback(BaseCameraController controller, int[] index, int[] sensorModes,
                              List optionList, ICameraController.IFetchOptionsListener listener) {
        this.controller = controller;
        this.index = index;
        this.sensorModes = sensorModes;
        this.optionList = optionList;
        this.listener = listener;
    }

    @Override
    public final void onGetCameraSingleSensorOptionsResult(int errorCode, MultiPhotoOptions multiPhotoOptions) {
        if (errorCode == 0) {
            if (++index[0] < sensorModes.length) {
                // controller.currentSensorMode is read at each step, so a change between requests
                // is picked up by the next one.
                controller.syncSingleSensorOptions(sensorModes[index[0]], controller.currentSensorMode, optionList, this);
            } else if (listener != null) {
                listener.onFetchOptionsResult(0);
            }
        } else if (listener != null) {
            // Any failure is reported as -9999 rather than the camera's code and stops the walk;
            // there is no errorSent guard here.
            listener.onFetchOptionsResult(-9999);
        }
    }
}
