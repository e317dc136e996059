/*
 * Logging front that forwards each level to a swappable logImpl. The default writes to the Android
 * log under one tag, and th logs at error level together with the throwable.
 */
package com.cyvenor.basethread

import android.util.Log

object InsLog {

    /**
     * Replace this to redirect all library logging; every call reads it anew.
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

    fun th(str: String, throwable: Throwable) {
        logImpl.th(str, throwable)
    }
}

internal val defaultLogImpl = object : InsLogImpl {
    val TAG = "BaseThreadKit"

    override fun v(str: String) {
        Log.v(TAG, str)
    }

    override fun i(str: String) {
        Log.i(TAG, str)
    }

    override fun d(str: String) {
        Log.d(TAG, str)
    }

    override fun w(str: String) {
        Log.w(TAG, str)
    }

    override fun e(str: String) {
        Log.e(TAG, str)
    }

    override fun th(str: String, throwable: Throwable) {
        Log.e(TAG, str, throwable)
    }

}
