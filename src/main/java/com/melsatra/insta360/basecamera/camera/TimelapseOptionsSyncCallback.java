/*
 * Walks the timelapse modes one request at a time within the parallel options fetch, reusing
 * itself as the callback. After the last mode it sets timelapseReady and reports 0 if the sensor
 * mode, photo and general options flags are already set. Errors are reported once through the
 * shared errorSent flag.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;

/**
 * 同步下一个 timelapse mode 的 timelapse options，如果无则结束拉取 timelapse options
 */
public final class TimelapseOptionsSyncCallback implements ICameraController.IGetTimelapseOptionsCallback {

    public final BaseCameraController controller;
    public final int[] index;
    public final int[] timelapseModes;
    public final boolean[] sensorModeReady;
    public final boolean[] photoOptionsReady;
    public final boolean[] optionsReady;
    public final boolean[] timelapseReady;
    public final ICameraController.IFetchOptionsListener listener;
    public final boolean[] errorSent;

    /**
     * The parameter order differs from the sibling callbacks: timelapseReady comes before
     * sensorModeReady, photoOptionsReady and optionsReady, so callers must pass the arrays in this
     * order or the flags get crossed.
     */
    public TimelapseOptionsSyncCallback(BaseCameraController controller, int[] index, int[] timelapseModes,
                                 boolean[] timelapseReady, boolean[] sensorModeReady,
                                 boolean[] photoOptionsReady, boolean[] optionsReady,
                                 ICameraController.IFetchOptionsListener listener, boolean[] errorSent) {
        this.controller = controller;
        this.index = index;
        this.timelapseModes = timelapseModes;
        this.sensorModeReady = sensorModeReady;
        this.photoOptionsReady = photoOptionsReady;
        this.optionsReady = optionsReady;
        this.timelapseReady = timelapseReady;
        this.listener = listener;
        this.errorSent = errorSent;
    }

    @Override
    public final void onGetTimelapseOptionsResult(int errorCode, TimelapseOptionsInfo timelapseOptionsInfo) {
        if (errorCode == 0) {
            // The index is advanced before the check, so the result for mode i leads to a request
            // for mode i+1 and the last result ends the walk; this callback never requests index 0
            // itself.
            if (++index[0] < timelapseModes.length) {
                controller.syncTimelapseOptions(timelapseModes[index[0]], this);
            } else {
                // 记录当前已获得 timelapse options
                timelapseReady[0] = true;
                // 判断是否全部查询完毕
                if (sensorModeReady[0] && photoOptionsReady[0] && optionsReady[0] && listener != null) {
                    listener.onFetchOptionsResult(0);
                }
            }
        } else if (!errorSent[0]) {
            errorSent[0] = true;
            if (listener != null) {
                listener.onFetchOptionsResult(errorCode);
            }
        }
    }
}
