/*
 * A ThreadPoolExecutor that gets its threads from PriorityThreadFactory and sends rejected tasks
 * to InsRejectExecutionHandler.
 */
package com.cyvenor.basethread

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class InsThreadPoolExecutor constructor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    queue: BlockingQueue<Runnable>,
    threadFactory: PriorityThreadFactory
): ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, threadFactory){
    private val smartRejectedExecutionHandler = InsRejectExecutionHandler()

    /**
     * Runs after the super constructor, so the handler replaces the default before any task can be
     * submitted.
     */
    init {
        //创建线程拒绝策略处理
        setRejectedExecutionHandler(smartRejectedExecutionHandler)
    }
}
