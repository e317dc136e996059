package com.pelvitec.two.zero.yun.theta;

/**
 * Stops the live view (the camera cannot shoot while it streams).
 */
final class StopRunnable implements Runnable {
    private final ThetaActivity activity;

    StopRunnable(ThetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.livePreviewTask != null) {
            // A cancelled task's onPostExecute returns early, so the stopped view gets no new
            // source.
            activity.livePreviewTask.cancel(true);
            activity.livePreviewTask = null;
        }
        activity.liveView.stop();
    }
}
