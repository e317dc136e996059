/*
 * Posted with a delay between status polls. It reads the current poller only when it runs, so a
 * poll that finished in the meantime (statusPoller set to null) does nothing.
 */
package com.pelvitec.two.zero.yun.theta;

/**
 * Runs the current status poll, if any.
 */
final class PollRunnable implements Runnable {
    private final ThetaActivity activity;

    PollRunnable(ThetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.statusPoller != null) {
            activity.statusPoller.run();
        }
    }
}
