/*
 * Makes threads that share a name prefix and one fixed priority.
 */
package com.cyvenor.basethread

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class PriorityThreadFactory(
    private val mName: String,
    private val mPriority: Int
) : ThreadFactory {

    private var threadIndex = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        // The counter starts at 0 and increments before use, so names run "Name1", "Name2" and so
        // on.
        return Thread(r, mName + threadIndex.incrementAndGet()).also {
            it.priority = mPriority
        }
    }
}
