package com.pelvitec.two.zero.yun.basiclib.net

import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.PersistentCookieStore
import com.loopj.android.http.RequestParams
import com.pelvitec.two.zero.yun.basiclib.base.BaseApplication

/**
 * 网络请求：one shared loopj client for the REST API. Headers such as App-Key and
 * App-Authorization are set on the shared client by the API classes before each call, and they
 * stay on it for the calls after. The status codes are read by the API classes: 204 means the
 * server is being upgraded (it reaches onSuccess), 401 means the login has expired (onFailure).
 */
object HttpUtil {

    /** The app's key, sent with every request. */
    const val APP_KEY = "YOUR_APP_KEY"

    /**
     * The getter is renamed to client() because the explicit getClient() below would otherwise
     * clash with it on the JVM.
     */
    @get:JvmName("client")
    val client: AsyncHttpClient = AsyncHttpClient().apply {
        // 20 * 1000 ms is 20 seconds, shared by every call on this client.
        setTimeout(20 * 1000)
        addHeader("App-Key", APP_KEY)
    }

    /** The same shared client, for callers that ask for it with a getter. */
    fun getClient(): AsyncHttpClient = client

    fun get(url: String, params: RequestParams?, responseHandler: AsyncHttpResponseHandler) {
        client.get(url, params, responseHandler)
    }

    fun post(url: String, params: RequestParams?, responseHandler: AsyncHttpResponseHandler) {
        client.post(url, params, responseHandler)
    }

    fun delete(url: String, params: RequestParams?, responseHandler: AsyncHttpResponseHandler) {
        client.delete(url, params, responseHandler)
    }

    /**
     * Sends the cookies the server set (kept across launches) with the calls that follow.
     */
    fun setCookie() {
        // Needs BaseApplication.instance, so call it only after Application.onCreate has run.
        client.setCookieStore(PersistentCookieStore(BaseApplication.instance))
    }
}
