/*
 * Holds one shared OkHttpClient with 30-second read, write and connect timeouts, built on first
 * access of instance, together with a Handler on the main looper for posting work to the UI
 * thread. Cancellation walks the client's dispatcher, first queued calls and then running ones,
 * and cancels those whose request tag equals the given tag, or all of them.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * 此类是用于配置OkHttpClient的参数的
 */
class OkHttpUtil {
    val okHttpClient: OkHttpClient

    private constructor() {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
        okHttpClient = builder.build()
    }

    fun runOnUiThread(run: Runnable) {
        // post only queues run on the main looper, so it runs later even when called from the main
        // thread.
        mDelivery.post(run)
    }
    /**
     * 根据tag取消请求
     *
     * @param tag 请求的tag
     */
    fun cancelTag(tag: Any?) {
        if (tag == null) {
            return
        }
        for (call in okHttpClient.dispatcher.queuedCalls()) {
            // The tag is compared with equals, so any equal object, not only the same instance,
            // cancels the call.
            if (tag == call.request().tag()) {
                call.cancel()
            }
        }
        for (call in okHttpClient.dispatcher.runningCalls()) {
            if (tag == call.request().tag()) {
                call.cancel()
            }
        }
    }

    /**
     * 取消所有请求
     */
    fun cancelAll() {
        for (call in okHttpClient.dispatcher.queuedCalls()) {
            call.cancel()
        }
        for (call in okHttpClient.dispatcher.runningCalls()) {
            call.cancel()
        }
    }

    companion object {

        /**
         * by lazy is synchronized by default, so concurrent first calls still build a single
         * client, and the private constructor leaves this as the only way to get one.
         */
        val instance by lazy { OkHttpUtil() }
        private const val DEFAULT_MILLISECONDS = 30000L      //默认的超时时间
        val mDelivery = Handler(Looper.getMainLooper())
    }
}
