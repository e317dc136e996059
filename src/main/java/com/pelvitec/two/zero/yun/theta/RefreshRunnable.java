/*
 * Restarts the live preview by running the stop task and then the start task, in that order, so
 * the old preview ends before a new one opens.
 */
package com.pelvitec.two.zero.yun.theta;

/**
 * Restarts the live view.
 */
final class RefreshRunnable implements Runnable {
    private final ThetaActivity activity;

    RefreshRunnable(ThetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopTask.run();
        activity.startTask.run();
    }
}
