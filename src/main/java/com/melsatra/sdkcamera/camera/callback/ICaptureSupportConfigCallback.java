/*
 * Two-outcome callback: onComplete on success, or onFailed with a message.
 */
package com.melsatra.sdkcamera.camera.callback;

public interface ICaptureSupportConfigCallback {

    void onComplete();

    void onFailed(String msg);

}
