/*
 * Rejection handler that reposts a rejected runnable onto a shared REJECT handler thread instead
 * of dropping it, so rejected work runs there one task at a time.
 */
package com.cyvenor.basethread

import android.os.Handler
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

class InsRejectExecutionHandler : RejectedExecutionHandler {

    private var handler: Handler? = null

    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        // The handler is created only on the first rejection and is checked again under the lock,
        // so two racing rejections set up a single handler.
        if (handler == null) {
            synchronized(this) {
                if (handler == null) {
                    val handlerThread = InsHandlerThreadManager.getInsHandlerThread(
                        "REJECT",
                        InsHandlerThreadPriority.NORM_PRIORITY
                    )
                    handlerThread.start()
                    handler = Handler(handlerThread.looper)
                }
            }
        }
        InsLog.e("reject runnable $r")

        handler!!.post(r)
    }
}
