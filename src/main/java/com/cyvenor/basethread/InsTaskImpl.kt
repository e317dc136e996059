/*
 * Runnable wrapper that tracks a task's lifecycle in an atomic status and brackets the real work
 * with listener callbacks.
 */
package com.cyvenor.basethread

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class InsTaskImpl(
    private val originalTask: Runnable,
    private val threadPoolType: InsThreadPoolType,
    private val taskName: String,
    private val listener: InsThreadListener?
) : InsTask, Runnable {

    companion object {
        private val taskIdGenerator = AtomicLong(0)
    }

    /**
     * Ids come from a counter shared by all instances, starting at 1.
     */
    private val taskId = taskIdGenerator.incrementAndGet()

    private val status = AtomicReference(InsTaskStatus.PENDING)

    override fun cancel(): Boolean {
        // Succeeds only from PENDING, so a task that is already running or finished returns false.
        return status.compareAndSet(InsTaskStatus.PENDING, InsTaskStatus.CANCELLED)
    }

    override fun isCanceled(): Boolean {
        return status.get() == InsTaskStatus.CANCELLED
    }

    override fun isDone(): Boolean {
        return status.get() == InsTaskStatus.COMPLETED
    }

    /**
     * If originalTask throws, onPostRun and COMPLETED are skipped, and the status stays RUNNING.
     */
    override fun run() {
        if (status.get() == InsTaskStatus.CANCELLED) return
        status.set(InsTaskStatus.RUNNING)
        listener?.onPreRun()
        originalTask.run()
        listener?.onPostRun()
        status.set(InsTaskStatus.COMPLETED)
    }

    override fun toString(): String {
        return "InsTaskImpl(threadPoolType=$threadPoolType, taskName='$taskName', taskId=$taskId, status=$status)"
    }


}
