/*
 * A HandlerThread that maps its own priority enum to Thread priorities, tolerates repeated start
 * calls, and refuses to quit unless InsHandlerThreadManager is releasing it. The manager sets
 * releaseIng before quitting, so the overrides below let that call through.
 */
package com.cyvenor.basethread

import android.os.HandlerThread
import java.util.concurrent.atomic.AtomicBoolean

internal class InsHandlerThread(
    name: String,
    priority: InsHandlerThreadPriority
) : HandlerThread(name) {

    /**
     * True only during a managed release; while it is false, quit and quitSafely throw.
     */
    val releaseIng: AtomicBoolean = AtomicBoolean(false)
    val started: AtomicBoolean = AtomicBoolean(false)

    init {
        this.priority = when (priority) {
            InsHandlerThreadPriority.MIN_PRIORITY -> Thread.MIN_PRIORITY
            InsHandlerThreadPriority.NORM_PRIORITY -> Thread.NORM_PRIORITY
            InsHandlerThreadPriority.MAX_PRIORITY -> Thread.MAX_PRIORITY
        }
    }

    override fun start() {
        // Thread.start throws IllegalThreadStateException on a second call; this flag turns a
        // repeat, such as a second user of a cached thread, into a warning instead.
        if (started.compareAndSet(false, true)) {
            super.start()
        } else {
            InsLog.w("start handler thread $name twice")
        }
    }

    override fun quit(): Boolean {
        InsLog.i("quit handler thread, releaseIng = $releaseIng")
        if (!releaseIng.get()) {
            throw Exception("InsHandlerThread can not call quit(), please use releaseInsHandlerThread() instead")
        }
        return super.quit()
    }

    override fun quitSafely(): Boolean {
        InsLog.i("quitSafely handler thread, releaseIng = $releaseIng")
        if (!releaseIng.get()) {
            throw Exception("InsHandlerThread can not call quit(), please use releaseInsHandlerThread() instead")
        }
        return super.quitSafely()
    }
}
