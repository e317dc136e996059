/*
 * Runs submitted work on one of two lazily built pools, and routes every executeDealy submission
 * through a shared dispatcher handler thread first. executeDealy wraps the task in an InsTaskImpl
 * and posts a hand-off to the dispatcher thread. That hand-off queues the wrapper on the pool
 * chosen by type, then fires onAdded. The same pools back the coroutine dispatchers, so coroutine
 * work and executeDealy work share threads and queues.
 */
package com.cyvenor.basethread

import android.os.Handler
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object InsExecutorManager {

    /**
     * Built on first use; looper waits until the started thread has prepared its loop, so the
     * Handler attaches to a live looper.
     */
    private val dispatcherHandler: Handler by lazy {
        val handlerThread = InsHandlerThreadManager.getInsHandlerThread(
            "DISPATCH",
            InsHandlerThreadPriority.NORM_PRIORITY
        )
        handlerThread.start()
        val looper = handlerThread.looper
        Handler(looper)
    }

    private val cpuPoolExecutor: InsThreadPoolExecutor by lazy {
        // The config is read once here; later changes to InsDependencyInject do not affect a pool
        // that already exists.
        with(InsDependencyInject.cpuIntensiveConfig) {
            InsThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                timeUnit,
                LinkedBlockingDeque(queueCapacity),
                PriorityThreadFactory(threadNamePrefix, Thread.NORM_PRIORITY)
            ).apply {
                allowCoreThreadTimeOut(allowCoreThreadTimeOut)
            }
        }
    }

    private val ioPoolExecutor: InsThreadPoolExecutor by lazy {
        with(InsDependencyInject.ioIntensiveConfig) {
            InsThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                timeUnit,
                LinkedBlockingDeque(queueCapacity),
                PriorityThreadFactory(threadNamePrefix, Thread.NORM_PRIORITY)
            ).apply {
                allowCoreThreadTimeOut(allowCoreThreadTimeOut)
            }
        }
    }

    private fun insThreadPoolExecutor(type: InsThreadPoolType): InsThreadPoolExecutor {
        return when (type) {
            InsThreadPoolType.CpuIntensive -> cpuPoolExecutor
            InsThreadPoolType.IoIntensive -> ioPoolExecutor
        }
    }

    /**
     * Returns before the task runs, so the caller can cancel it; a cancel that lands before the
     * pool runs the wrapper turns the run into a no-op.
     */
    internal fun executeDealy(
        task: Runnable,
        type: InsThreadPoolType,
        taskName: String,
        listener: InsThreadListener?,
        delay: Long
    ): InsTask {
        val insTaskImpl = InsTaskImpl(task, type, taskName, listener)
        val runnable = Runnable {
            insThreadPoolExecutor(type).execute(insTaskImpl)
            listener?.onAdded()
        }

        // A zero or negative delay jumps to the front of the dispatcher queue, ahead of pending
        // hand-offs; a delay of 500 hands the task to the pool about 500 ms later.
        if (delay > 0) {
            dispatcherHandler.postDelayed(runnable, delay)
        } else {
            dispatcherHandler.postAtFrontOfQueue(runnable)
        }

        return insTaskImpl
    }

    /**
     * Each call wraps the same IO pool in a new dispatcher object.
     */
    internal fun getIODispatcher(): ExecutorCoroutineDispatcher {
        return ioPoolExecutor.asCoroutineDispatcher()
    }

    internal fun getCpuDispatcher(): ExecutorCoroutineDispatcher {
        return cpuPoolExecutor.asCoroutineDispatcher()
    }
}
