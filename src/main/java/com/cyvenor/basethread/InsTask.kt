/*
 * Handle returned to callers for cancelling a queued task and querying its state.
 */
package com.cyvenor.basethread

interface InsTask {

    fun cancel(): Boolean

    fun isCanceled(): Boolean

    fun isDone(): Boolean
}
