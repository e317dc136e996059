/*
 * Thin extension helpers: showing and hiding the keyboard delegates to QMUIKeyboardHelper, while
 * permission checks and requests delegate to ActivityCompat or the Fragment's own
 * requestPermissions.
 */
package com.jalvinor.pack.baselib.ext

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

fun EditText.showKeyboard(){
    QMUIKeyboardHelper.showKeyboard(this,true)
}

fun View.hideKeyboard(){
    QMUIKeyboardHelper.hideKeyboard(this)
}


fun Activity.hasPermissions(permissions: Array<String>): Boolean {
    // True only if every permission is granted; an empty array yields true, since all over no
    // elements is true.
    return permissions.all { ActivityCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
}

fun Activity.requestPermission(permissions: Array<String>, requestCode: Int) {
    ActivityCompat.requestPermissions(this, permissions, requestCode)
}

fun Fragment.requestPermission(permissions: Array<out String>, requestCode: Int) {
    requestPermissions(permissions,requestCode)
}
