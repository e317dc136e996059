/*
 * Tells whether an activity holds every permission in a list.
 */
package com.pelvitec.two.zero.yun.page.roam.ext

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

//检查权限
fun Activity.checkPermission(permissions: Array<String>): Boolean {
    // Returns false at the first permission not granted. An empty array returns true.
    for (per in permissions) {
        if (ActivityCompat.checkSelfPermission(
                this,
                per
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
    }
    return true
}
