/*
 * Walks the single-sensor function modes for one fixed sensor mode within the parallel options
 * fetch, reusing itself as the callback for each next request. After the last mode it sets
 * sensorModeReady, so the sensor mode part of the fetch counts as done only once every mode's
 * values are synced. It then reports 0 if the other three flags are already set.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.List;

/**
 * 同步下一个 mode 的单路子码流数值，如果无则记录单路数值已同步完成
 */
public final class SingleSensorOptionsSyncCallback implements ICameraController.IGetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    public final int[] index;
    public final int[] sensorModes;
    /**
     * A fixed sensor mode sent with every request, unlike the per-step read of the controller in
     * SingleSensorFetchCallback.
     */
    public final int sensorMode;
    public final List optionList;
    public final boolean[] sensorModeReady;
    public final boolean[] photoOptionsReady;
    public final boolean[] optionsReady;
    public final boolean[] timelapseReady;
    public final ICameraController.IFetchOptionsListener listener;
    public final boolean[] errorSent;

    public SingleSensorOptionsSyncCallback(BaseCameraController controller, int[] index, int[] sensorModes, int sensorMode,
                                    List optionList, boolean[] sensorModeReady, boolean[] photoOptionsReady,
                                    boolean[] optionsReady, boolean[] timelapseReady,
                                    ICameraController.IFetchOptionsListener listener, boolean[] errorSent) {
        this.controller = controller;
        this.index = index;
        this.sensorModes = sensorModes;
        this.sensorMode = sensorMode;
        this.optionList = optionList;
        this.sensorModeReady = sensorModeReady;
        this.photoOptionsReady = photoOptionsReady;
        this.optionsReady = optionsReady;
        this.timelapseReady = timelapseReady;
        this.listener = listener;
        this.errorSent = errorSent;
    }

    @Override
    public final void onGetCameraSingleSensorOptionsResult(int errorCode, MultiPhotoOptions multiPhotoOptions) {
        if (errorCode == 0) {
            // Example: with sensorModes {x, y} and index 0, the first result requests y with index
            // 1; the second makes index 2 and ends the walk.
            if (++index[0] < sensorModes.length) {
                controller.syncSingleSensorOptions(sensorModes[index[0]], sensorMode, optionList, this);
            } else {
                // 记录当前已获得单路子码流数值
                sensorModeReady[0] = true;
                // 判断是否全部查询完毕
                if (photoOptionsReady[0] && optionsReady[0] && timelapseReady[0] && listener != null) {
                    listener.onFetchOptionsResult(0);
                }
            }
        } else if (!errorSent[0]) {
            // The first error among fetches sharing errorSent wins; the walk stops without setting
            // sensorModeReady.
            errorSent[0] = true;
            if (listener != null) {
                listener.onFetchOptionsResult(errorCode);
            }
        }
    }
}
