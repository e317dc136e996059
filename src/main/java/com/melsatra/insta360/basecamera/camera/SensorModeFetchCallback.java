/*
 * Handles the sensor mode query in the parallel options fetch. In single-sensor mode a successful
 * result starts a second chain that pulls single-sensor option values for each supported function
 * mode, using the sensor mode the controller now reports. Otherwise it marks sensor mode ready and
 * takes part in the shared completion check. Failures are reported once through the shared
 * errorSent flag.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.List;

/**
 * 同步 sensor mode，然后判断是否需要拉取单路的 API 参数
 */
public final class SensorModeFetchCallback implements ICameraController.IGetCameraSensorModeCallback {

    public final BaseCameraController controller;
    public final boolean[] sensorModeReady;
    public final boolean[] photoOptionsReady;
    public final boolean[] optionsReady;
    public final boolean[] timelapseOptionsReady;
    public final ICameraController.IFetchOptionsListener listener;
    public final boolean[] errorSent;

    public SensorModeFetchCallback(BaseCameraController controller, boolean[] sensorModeReady, boolean[] photoOptionsReady,
                            boolean[] optionsReady, boolean[] timelapseOptionsReady,
                            ICameraController.IFetchOptionsListener listener, boolean[] errorSent) {
        this.controller = controller;
        this.sensorModeReady = sensorModeReady;
        this.photoOptionsReady = photoOptionsReady;
        this.optionsReady = optionsReady;
        this.timelapseOptionsReady = timelapseOptionsReady;
        this.listener = listener;
        this.errorSent = errorSent;
    }

    @Override
    public final void onGetCameraSensorModeResult(int errorCode, int sensorMode) {
        if (errorCode == 0) {
            // This branch neither sets sensorModeReady nor calls the listener directly.
            if (controller.isCameraSingleSensorMode()) {
                // 单路拼接，sensor mode 查询成功后，拉取 sensor mode 中的数值
                int sensorModeInt = controller.getCameraSensorMode();
                // Shared with the callback below; 0 selects the first function mode for the
                // request made here.
                final int[] index = new int[]{0};
                final int[] sensorModes = controller.sensorCapability.getSupportSingleSensorFunctionModes();
                final List<String> optionList = controller.sensorCapability.getSupportSingleSensorOptionsList();
                SingleSensorOptionsCallback callback = new SingleSensorOptionsCallback(this, index, sensorModes, sensorModeInt, optionList);
                // With no function modes or no option names there is nothing to request, so the
                // callback is invoked at once with code 0 and an empty MultiPhotoOptions instead
                // of a camera request.
                if (sensorModes.length > 0 && !optionList.isEmpty()) {
                    controller.syncSingleSensorOptions(sensorModes[index[0]], sensorModeInt, optionList, callback);
                } else {
                    callback.onGetCameraSingleSensorOptionsResult(0, new MultiPhotoOptions());
                }
            } else {
                // 记录当前已获得 sensor mode
                sensorModeReady[0] = true;
                // 判断是否全部查询完毕
                if (photoOptionsReady[0] && optionsReady[0] && timelapseOptionsReady[0] && listener != null) {
                    listener.onFetchOptionsResult(0);
                }
            }
        } else if (!errorSent[0]) {
            // Only the first error among fetches sharing errorSent is reported; later errors are
            // dropped.
            errorSent[0] = true;
            if (listener != null) {
                listener.onFetchOptionsResult(errorCode);
            }
        }
    }
}
