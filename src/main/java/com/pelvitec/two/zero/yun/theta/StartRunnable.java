/*
 * Starts the live preview in a new task. Any task still running is cancelled first, so only the
 * newest one shows a stream, because a cancelled task skips onPostExecute.
 */
package com.pelvitec.two.zero.yun.theta;

/**
 * Starts the live view.
 */
final class StartRunnable implements Runnable {
    private final ThetaActivity activity;

    StartRunnable(ThetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.livePreviewTask != null) {
            activity.livePreviewTask.cancel(true);
        }
        // The new task is stored before it runs, so a later stop or start can cancel it.
        activity.livePreviewTask = new LivePreviewTask(activity);
        activity.livePreviewTask.execute();
    }
}
