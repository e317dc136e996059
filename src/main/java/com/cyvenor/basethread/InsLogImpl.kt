/*
 * Sink contract for InsLog: one method per level, plus th for throwables.
 */
package com.cyvenor.basethread

interface InsLogImpl {

    fun v(str: String)

    fun i(str: String)

    fun d(str: String)

    fun w(str: String)

    fun e(str: String)

    fun th(str: String, throwable: Throwable)
}
