/*
 * Supplies images to a banner widget. Each banner item gets an image view with rounded corners.
 * Each image path becomes a Glide request that carries fixed Origin and Referer headers, is
 * centre-cropped, and shows the same placeholder while loading and on error.
 */
package com.pelvitec.two.zero.yun.basiclib.tool

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.youth.banner.loader.ImageLoader

class BannerRoundImageLoader : ImageLoader() {

    /**
     * Wraps the URL so Glide sends both headers with the image request; the header values come
     * from Constants.
     */
    val getImageUrl: (String) -> GlideUrl = { imageUrl: String ->
        GlideUrl(
            imageUrl, LazyHeaders.Builder()
                .addHeader("Origin", Constants.ORIGIN)
                .addHeader("Referer", Constants.REFERER)
                .build()
        )
    }

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        val options = RequestOptions()
        options.centerCrop().placeholder(R.mipmap.ic_banner_placeholder)
            .error(R.mipmap.ic_banner_placeholder)
        // path may be any object; its toString() is used as the URL.
        Glide.with(context).load(getImageUrl(path.toString())).apply(options).into(imageView)
    }

    override fun createImageView(context: Context?): ImageView {
        val imageView = QMUIRadiusImageView(context)
        // 5 dp is converted to pixels for the current screen density.
        imageView.setCornerRadius(QMUIDisplayHelper.dp2px(context, 5))
        return imageView
    }
}
