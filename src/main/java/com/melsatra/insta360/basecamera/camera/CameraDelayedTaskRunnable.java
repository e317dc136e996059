/*
 * Runnable that only calls the camera's runDelayedTask, so that task can be posted to a Handler
 * with a delay.
 */
package com.melsatra.insta360.basecamera.camera;

public final class CameraDelayedTaskRunnable implements Runnable {
    public final BaseCamera camera;

    public CameraDelayedTaskRunnable(BaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public final void run() {
        camera.runDelayedTask();
    }
}
