/*
 * Turns the activation service's reply into a camera setting. onActivateResponse pulls an
 * activation create time out of a CameraActivateResponse and writes it to the active camera with
 * setActiveTime. It then reports the outcome through the IActivateCameraCallback given at
 * construction. A reply with code 0 takes the time from its data, code 3002 from its error data,
 * and anything else gives -1 and a failure report. The callback may be null, and each report
 * checks it first.
 */
package com.melsatra.sdkcamera.camera;

import camera.activate.api.ActivateListener;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.sdkcamera.api.bean.CameraActivateResponse;

public final class ActivateCameraHandler implements ActivateListener {

    public final InstaCameraManager manager;
    public final InstaCameraManager.IActivateCameraCallback callback;

    public ActivateCameraHandler(InstaCameraManager manager, InstaCameraManager.IActivateCameraCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
        if (callback != null) {
            callback.onStart();
        }
    }

    public final void onActivateResponse(Object rsp) {
        if (rsp instanceof CameraActivateResponse) {
            CameraActivateResponse response = (CameraActivateResponse) rsp;
            long createTime;
            // All three links must be non-null; otherwise, or for any other code such as 500, the
            // time falls back to -1.
            if (response.getCode() == 0 && response.getData() != null && response.getData().getActivation() != null) {
                createTime = response.getData().getActivation().getCreate_time();
            } else if (response.getCode() == 3002 && response.getErrorData() != null
                    && response.getErrorData().getActivation() != null) {
                // code 3002 still carries the activation record in the error data
                createTime = response.getErrorData().getActivation().getCreate_time();
            } else {
                createTime = -1L;
            }
            // Only a positive time goes to the camera, so the -1 fallback and a zero time from the
            // service both end in an "Api Error" carrying the raw reply's toString.
            if (createTime > 0) {
                // The camera answers with its own code: 0 means success, and any other, e.g. 7,
                // reports "Camera setActiveTime Failed(7)".
                ICameraController.ISetOptionsCallback setOptionsCallback = code -> {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed("Camera setActiveTime Failed(" + code + ")");
                        }
                    }
                };
                // Static lookup of the camera currently in use.
                BaseCamera camera = InstaCameraManager.getActiveCamera();
                if (camera != null) {
                    camera.setActiveTime(createTime, setOptionsCallback);
                }
            } else {
                if (callback != null) {
                    callback.onFailed("Api Error: object=" + rsp);
                }
            }
        } else {
            // Covers null and any other reply type, e.g. "Api Error: object=null".
            if (callback != null) {
                callback.onFailed("Api Error: object=" + rsp);
            }
        }
    }

}
