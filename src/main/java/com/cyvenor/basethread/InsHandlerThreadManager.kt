/*
 * Keeps one handler thread per business key, creates it on the first request and returns the same
 * instance to later callers. New threads are returned unstarted, and callers start them. A release
 * quits the thread and drops the key, so the next request builds a new thread.
 */
package com.cyvenor.basethread

import android.os.HandlerThread
import java.util.concurrent.ConcurrentHashMap

object InsHandlerThreadManager {

    private var businessToHandlerThread: ConcurrentHashMap<String, HandlerThread> =
        ConcurrentHashMap()

    internal fun getInsHandlerThread(
        business: String,
        priority: InsHandlerThreadPriority
    ): HandlerThread {
        val handlerThread = businessToHandlerThread.computeIfAbsent(business) {
            newInsHandlerThread(business, priority)
        }
        return handlerThread
    }

    internal fun releaseInsHandlerThread(business: String) {
        businessToHandlerThread[business]?.let {
            // Setting the flag first lets quitSafely pass its check; a concurrent release that
            // loses the race skips quitting but still removes the entry.
            if (it is InsHandlerThread && it.releaseIng.compareAndSet(false, true)) {
                it.quitSafely()
                it.releaseIng.compareAndSet(true, false)
            }
            businessToHandlerThread.remove(business)
        }
    }

    private fun newInsHandlerThread(
        business: String,
        priority: InsHandlerThreadPriority
    ): HandlerThread {
        InsLog.i("create new InsHandlerThread, business = $business")
        return InsHandlerThread("InsHT_$business", priority)
    }
}
