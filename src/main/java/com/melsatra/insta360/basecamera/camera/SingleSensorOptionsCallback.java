/*
 * Fetches options for several sensors one at a time. Each success advances a shared index and
 * requests the next sensor, reusing this same callback, until every sensor type is done. State
 * lives in one-element arrays on SensorModeFetchCallback. The listener therefore reports success
 * only once this sensor-mode flag and the photo, options and timelapse flags it also holds are all
 * true.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.List;

public final class SingleSensorOptionsCallback implements ICameraController.IGetCameraSingleSensorOptionsCallback {
    public final SensorModeFetchCallback optionsState;
    public final int[] sensorIndex;
    public final int[] sensorTypes;
    public final int sensorMode;
    public final List outOptions;

    public SingleSensorOptionsCallback(SensorModeFetchCallback optionsState, int[] sensorIndex, int[] sensorTypes, int sensorMode, List outOptions) {
        this.optionsState = optionsState;
        this.sensorIndex = sensorIndex;
        this.sensorTypes = sensorTypes;
        this.sensorMode = sensorMode;
        this.outOptions = outOptions;
    }

    @Override
    public void onGetCameraSingleSensorOptionsResult(int errorCode, MultiPhotoOptions options) {
        if (errorCode == 0) {
            // Example: with three sensor types and the index at 0, the first success moves it to 1
            // and requests sensorTypes[1]. The third success brings it to 3, ending the chain and
            // marking sensor mode ready.
            sensorIndex[0] = sensorIndex[0] + 1;
            // 逐个同步各传感器的参数，全部完成后再检查其它参数是否就绪
            if (sensorIndex[0] < sensorTypes.length) {
                optionsState.controller.syncSingleSensorOptions(sensorTypes[sensorIndex[0]], sensorMode, outOptions, this);
                return;
            }
            optionsState.sensorModeReady[0] = true;
            if (optionsState.photoOptionsReady[0] && optionsState.optionsReady[0] && optionsState.timelapseOptionsReady[0]) {
                ICameraController.IFetchOptionsListener fetchOptionsListener = optionsState.listener;
                if (fetchOptionsListener != null) {
                    fetchOptionsListener.onFetchOptionsResult(0);
                    return;
                }
                return;
            }
            return;
        }
        // Any failure stops the chain. errorSent ensures the listener hears only the first error
        // among all callbacks sharing this state.
        if (!optionsState.errorSent[0]) {
            optionsState.errorSent[0] = true;
            ICameraController.IFetchOptionsListener fetchOptionsListener2 = optionsState.listener;
            if (fetchOptionsListener2 != null) {
                fetchOptionsListener2.onFetchOptionsResult(errorCode);
            }
        }
    }
}
