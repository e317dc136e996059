/*
 * Helpers that read the joined Wi-Fi network name to tell which kind of camera the phone is
 * connected to, and that make a saved JPEG show up in the gallery. Both Wi-Fi checks go through
 * getWifiSsid, so they share its quote stripping. The gallery save uses a MediaStore insert from
 * Android 11 on, and a media-scan broadcast before that.
 */
package com.pelvitec.two.zero.yun.page.photo

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import com.pelvitec.two.zero.yun.App
import java.io.File
import java.io.IOException

object CameraUtil {

    fun getWifiSsid(): String {
        var wifiManager =
            App.mInstance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        var wifiInfo = wifiManager.connectionInfo
        var ssid = wifiInfo.ssid
        // The platform wraps a readable SSID in double quotes, so they are removed before any
        // prefix or suffix test.
        return ssid.replace("\"", "")
    }

    fun isInstaWifi(): Boolean {
        var ssid = getWifiSsid()
        // && binds tighter than ||, so a name matches when it has one of the first four prefixes
        // and ends in .OSC, or starts with Nano S and ends in .OSC. For example, X3 ABC.OSC passes
        // and X3 ABC fails.
        return (ssid.startsWith("ONE X") ||
                ssid.startsWith("ONE X2") ||
                ssid.startsWith("ONE R") ||
                ssid.startsWith("X3")) &&
                ssid.endsWith(".OSC") ||
                (ssid.startsWith("Nano S") &&
                        ssid.endsWith(".OSC"))
    }

    fun isThetaWifi(): Boolean {
        var ssid = getWifiSsid()
        return ssid.startsWith("THETA") &&
                ssid.endsWith(".OSC")
    }

    fun saveImageToGallery(context: Context, localPath: String, name: String) {
        Log.e("xxxx", Build.VERSION.SDK_INT.toString())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val current = System.currentTimeMillis()
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, localPath)
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // These columns hold seconds, so the millisecond clock is divided by 1000; 12,345 ms
            // is stored as 12.
            values.put(MediaStore.Images.Media.DATE_ADDED, current / 1000)
            values.put(MediaStore.Images.Media.DATE_MODIFIED, current / 1000)
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            try {
                // The captured file is copied into the inserted row.
                resolver.openOutputStream(uri!!).use { out ->
                    File(localPath).inputStream().use { input -> input.copyTo(out!!) }
                }
                values.clear()
                resolver.update(uri, values, null, null)
            } catch (e: IOException) {
                // If the copy fails, the inserted row is removed so that no empty gallery entry is
                // left behind.
                resolver.delete(uri!!, null, null)
            }
        } else {
            //广播通知刷新
            val deliverUri: Uri = Uri.fromFile(File(localPath))
            // Below Android 11, the media scanner is asked to index the file at its own path
            // instead of copying it.
            val intent =
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, deliverUri)
            context.sendBroadcast(intent)
        }
    }


}
