package com.jalvinor.pack.cameralib.theta.network

import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler

/**
 * The HTTP client that downloads the camera's files.
 */
object HttpUtil {
    /**
     * All downloads share one client, so a setting changed on it applies to every later call.
     */
    @JvmStatic
    val client = AsyncHttpClient()

    /**
     * Downloads url; the handler hears progress and the bytes.
     */
    @JvmStatic
    fun down(url: String, handler: AsyncHttpResponseHandler) {
        client.get(url, handler)
    }
}
