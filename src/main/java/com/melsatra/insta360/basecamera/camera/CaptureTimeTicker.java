/*
 * Runnable that advances the controller's capture-time counter and reports it. It re-posts itself
 * on the controller's handler every 50 ms. The delta is measured from lastCaptureTimeMillis, so
 * that field must hold the start time before the first post, or the first tick adds the whole
 * stale gap.
 */
package com.melsatra.insta360.basecamera.camera;

public final class CaptureTimeTicker implements Runnable {

    public final BaseCameraController controller;

    public CaptureTimeTicker(BaseCameraController baseCameraController) {
        this.controller = baseCameraController;
    }

    @Override
    public void run() {
        // Stop ticking once pre-recording has reached its limit
        if (!this.controller.isCameraPreRecording() || this.controller.captureTime < this.controller.preRecordTime) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            // Example: last tick at 1000 and now 1052 adds 52 ms. A backward clock jump adds 0
            // instead of subtracting.
            this.controller.captureTime += Math.max(jCurrentTimeMillis - this.controller.lastCaptureTimeMillis, 0L);
            this.controller.lastCaptureTimeMillis = jCurrentTimeMillis;
            if (this.controller.captureStatusChangedListener != null) {
                this.controller.captureStatusChangedListener.onCaptureTimeChanged(this.controller.captureTime);
            }
            if (this.controller.baseCameraChangedCallback != null) {
                this.controller.baseCameraChangedCallback.onCaptureTimeChanged(this.controller.baseCamera, this.controller.captureTime);
            }
            // Rescheduling only inside the branch means that once the pre-recording limit is
            // reached, no further post happens and the loop ends.
            this.controller.handler.postDelayed(this, 50L);
        }
    }
}
