/*
 * Runs when DelayedTrigger's delay ends and fires its callback once if still scheduled.
 */
package media.util;

public final class PendingTaskRunnable implements Runnable {
    public final DelayedTrigger mOwner;

    public PendingTaskRunnable(DelayedTrigger owner) {
        mOwner = owner;
    }

    @Override
    public final void run() {
        final DelayedTrigger owner = mOwner;
        boolean shouldFire;
        // Checking and clearing scheduled under the owner's lock keeps a concurrent cancel or
        // schedule from being missed.
        synchronized (owner) {
            shouldFire = owner.scheduled;
            if (shouldFire) {
                owner.scheduled = false;
                owner.fired = true;
            }
        }
        if (shouldFire) {
            // The callback runs after the lock is released, so other threads calling schedule
            // meanwhile are not blocked.
            owner.callback.onReady();
        }
    }
}
