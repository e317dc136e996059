package com.cyvenor.basethread

object InsLog {

    /**
     * Swap to route all library logging elsewhere.
     */
    var logImpl: InsLogImpl = defaultLogImpl

    fun v(str: String) {
        logImpl.v(str)
    }

    fun i(str: String) {
        logImpl.i(str)
    }

    fun d(str: String) {
        logImpl.d(str)
    }

    fun w(str: String) {
        logImpl.w(str)
    }

    fun e(str: String) {
        logImpl.e(str)
    }

    /**
     * Logs a message together with a throwable.
     */
    fun th(str: String, throwable: Throwable) {
        logImpl.th(str, throwable)
    }
}
