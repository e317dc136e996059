package com.jalvinor.pack.cameralib.ext

import android.content.Context
import android.net.ConnectivityManager
import java.io.File

/**
 * Whether the active network is Wi-Fi.
 */
fun Context.isWifi(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Having no active network at all counts as not Wi-Fi.
    val info = manager.activeNetworkInfo ?: return false
    return info.type == ConnectivityManager.TYPE_WIFI && info.isConnected
}

/**
 * Writes the bytes to dir/name (making the folder) and returns the file's path.
 */
fun saveImage(bytes: ByteArray, dir: String, name: String): String {
    val folder = File(dir)
    if (!folder.exists()) {
        folder.mkdirs()
    }
    val file = File(folder, name)
    // writeBytes replaces any file already at this name.
    file.writeBytes(bytes)
    return file.absolutePath
}
