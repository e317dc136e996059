/*
 * Tells whether the active network runs over Wi-Fi, from the transport flags that
 * ConnectivityManager reports for it.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 是否连接WiFi（uploads warn before using mobile data）
 */
fun Context.isWifi(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network, or no capabilities for it, the answer is false.
    val network = manager.activeNetwork ?: return false
    val capabilities = manager.getNetworkCapabilities(network) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}
