package com.pelvitec.two.zero.yun.basiclib.util

import android.widget.ImageView

/**
 * The image loads of GlideUtil for callers that pass the ImageView as an argument.
 */

fun loadPanoThumb(imageView: ImageView, thumbUrl: String, pid: String) {
    // Each call passes straight through to the ImageView extension of the same name, with no added
    // options.
    imageView.loadPanoThumb(thumbUrl, pid)
}

fun loadThumb(imageView: ImageView, imageUrl: String) {
    imageView.loadThumb(imageUrl)
}

fun loadAdvatarForPath(imageView: ImageView, path: String) {
    imageView.loadAdvatarForPath(path)
}
