/*
 * Debounces a callback on a Handler. Each schedule call restarts a delay of delayMillis, 1000 ms
 * by default, so only the last of several quick calls fires. The shared PendingTaskRunnable checks
 * scheduled under this object's lock before calling callback.
 */
package media.util;

import android.os.Handler;

public final class DelayedTrigger {
    public final Handler handler;
    public final PendingTaskRunnable task = new PendingTaskRunnable(this);
    public ReadyCallback callback;
    public long delayMillis;
    public boolean fired;
    public boolean scheduled;

    public DelayedTrigger(Handler handler) {
        this.handler = handler;
        this.delayMillis = 1000L;
        this.callback = null;
        this.scheduled = false;
        this.fired = false;
    }

    public final void schedule() {
        synchronized (this) {
            // Marks the trigger pending, then restarts the delay.
            this.scheduled = true;
            // Removing the queued task before posting keeps at most one pending run; calls at 0 ms
            // and 600 ms fire once, at 1600 ms.
            this.handler.removeCallbacks(this.task);
            this.handler.postDelayed(this.task, this.delayMillis);
        }
    }

    public final void cancel() {
        synchronized (this) {
            // Clearing the flag also stops a run already taken off the queue, since the task
            // checks scheduled before firing.
            this.scheduled = false;
            this.handler.removeCallbacks(this.task);
        }
    }
}
