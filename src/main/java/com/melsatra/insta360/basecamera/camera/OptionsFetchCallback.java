/*
 * Handles the result of the general options query, one of four parallel fetches that share
 * one-element boolean arrays as mutable flags. On success it sets its own flag and reports 0 if
 * the sensor mode, photo and timelapse flags are already set; whichever fetch finishes last sees
 * all four set. On failure the shared errorSent flag lets only the first failing fetch report its
 * code.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.Options;

/**
 * 通用 Options 同步完成后记录状态，全部查询完毕则回调结果
 */
public final class OptionsFetchCallback implements ICameraController.IGetOptionsCallback {

    public final boolean[] sensorModeReady;
    public final boolean[] photoOptionsReady;
    public final boolean[] optionsReady;
    public final boolean[] timelapseOptionsReady;
    public final ICameraController.IFetchOptionsListener listener;
    public final boolean[] errorSent;

    public OptionsFetchCallback(boolean[] sensorModeReady, boolean[] photoOptionsReady,
                         boolean[] optionsReady, boolean[] timelapseOptionsReady,
                         ICameraController.IFetchOptionsListener listener, boolean[] errorSent) {
        this.sensorModeReady = sensorModeReady;
        this.photoOptionsReady = photoOptionsReady;
        this.optionsReady = optionsReady;
        this.timelapseOptionsReady = timelapseOptionsReady;
        this.listener = listener;
        this.errorSent = errorSent;
    }

    @Override
    public final void onGetOptionsResult(int errorCode, Options options) {
        if (errorCode == 0) {
            optionsReady[0] = true;
            if (photoOptionsReady[0] && sensorModeReady[0] && timelapseOptionsReady[0] && listener != null) {
                listener.onFetchOptionsResult(0);
            }
        } else if (!errorSent[0]) {
            errorSent[0] = true;
            if (listener != null) {
                listener.onFetchOptionsResult(errorCode);
            }
        }
    }
}
