package com.pelvitec.two.zero.yun.util

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * The MediaExt functions for callers that pass the receiver as the first argument.
 */

fun startGallery(fragment: Fragment, requestCode: Int) {
    fragment.startGallery(requestCode)
}

/**
 * Same result as the extension: whole KB rounded down, 0 when the content cannot be read.
 */
fun getFileKbFromUri(uri: Uri, context: Context): Long = uri.getFileKbFromUri(context)

fun getRealPathFromURI(uri: Uri, context: Context): String? = uri.getRealPathFromURI(context)
