/*
 * Posted with a delay after a failed session start, to open the camera session again.
 */
package com.pelvitec.two.zero.yun.theta;

/**
 * Tries to reach the camera again.
 */
final class RetryRunnable implements Runnable {
    private final ThetaActivity activity;

    RetryRunnable(ThetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startSession();
    }
}
