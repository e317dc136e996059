/*
 * Gives the banner widget an image loader that draws each item with Glide. Images are
 * centre-cropped, and the same placeholder shows while loading and on error.
 */
package com.pelvitec.two.zero.yun.basiclib.tool

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelvitec.two.zero.yun.basiclib.R
import com.youth.banner.loader.ImageLoader

/**
 * @describe 广告页加载器
 */
class BannerImageLoader : ImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        val requestOptions =
                RequestOptions().centerCrop().placeholder(R.mipmap.ic_banner_placeholder)
                        .error(R.mipmap.ic_banner_placeholder)
        // Posting to the main looper makes the Glide request start on the main thread, whatever
        // thread calls displayImage.
        Handler(Looper.getMainLooper()).post {
            Glide.with(context).load(path).apply(requestOptions).into(imageView)
        }
    }
}
