/*
 * Latch with a count of one: a single countDown releases every waiter.
 */
package media.util;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.concurrent.CountDownLatch;

public final class UninterruptibleLatch extends CountDownLatch {

    public UninterruptibleLatch() {
        super(1);
    }

    public static final MediaLogger logger = MediaLogger.getLogger(UninterruptibleLatch.class);

    /**
     * An interrupt is logged and the wait restarts, so this returns only after countDown; the
     * thread's interrupted flag stays cleared.
     */
    public final void awaitUninterruptibly() {
        try {
            this.await();
        } catch (InterruptedException e) {
            logger.w("awaitCountDownLatchIgnoreInterrupt(), interrupted, call await again");
            e.printStackTrace();
            awaitUninterruptibly();
        }
    }
}
