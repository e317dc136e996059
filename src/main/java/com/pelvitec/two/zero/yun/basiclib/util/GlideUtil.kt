/*
 * Extension functions that load images into ImageViews or into Bitmaps with Glide, each picking a
 * host prefix, placeholder, error image, crop mode and caching rule for one kind of picture. Most
 * network loaders pass the address through getImageUrl so requests carry Origin and Referer
 * headers; load(url) and the local-file loaders do not. Relative paths are joined to a host from
 * Constants, and some loaders also accept full addresses by checking for an http prefix. Two
 * functions hand the Bitmap to callbacks, one instead of showing it and one as well as showing it.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants

/**
 * Wraps a network address as a GlideUrl that sends the Origin and Referer values from Constants
 * with each request.
 */
val getImageUrl: (String) -> GlideUrl = { imageUrl ->
    GlideUrl(
            imageUrl,
            LazyHeaders.Builder()
                    .addHeader("Origin", Constants.ORIGIN)
                    .addHeader("Referer", Constants.REFERER)
                    .build()
    )
}

/**
 *
 * 加载图片
 * @param url 图片url
 */
fun ImageView.load(url: String,
                   isPlaceholder: Boolean = true,
                   placeholder: Int = R.mipmap.ic_pano_thumb_placeholder) {
    // The plain string is loaded without getImageUrl, so no Origin or Referer headers are sent.
    // With isPlaceholder false, a transparent color shows while loading, but a failure still shows
    // placeholder.
    Glide.with(context)
            .load(url)
            .error(placeholder)
            .placeholder(if (isPlaceholder) placeholder else com.qmuiteam.qmui.R.color.qmui_s_transparent)
            .into(this)
}

/**
 * 展示网络图片，经常用于广告图片展示、相册等
 * @param imageUrl String  图片url
 */
fun ImageView.loadUrlImage(imageUrl: String) {
    // No transformation is set, so Glide picks one from the view's scaleType.
    Glide.with(context)
            .load(getImageUrl(imageUrl))
            .into(this)
}

/**
 * 专用于市场详情页banner
 */
fun ImageView.loadMarketUrlImage(imageUrl: String) {
    Glide.with(context)
            .load(getImageUrl(imageUrl))
            .placeholder(R.mipmap.ic_banner_placeholder)
            .error(R.mipmap.ic_banner_placeholder)
            .into(this)
}

/**
 * 展示作者头像图片
 * @param avatarUrl String  头像url
 */
fun ImageView.loadAvatar(avatarUrl: String) {
    val requestOption = RequestOptions().centerCrop().placeholder(R.mipmap.ic_author_placeholder)
            .error(R.mipmap.ic_author_placeholder)

    // The avatar path is always appended to Constants.URL_USER_HEAD, unlike loadCircleAvatar,
    // which also takes full addresses.
    Glide.with(context)
            .load(getImageUrl(Constants.URL_USER_HEAD + avatarUrl))
            .apply(requestOption)
            .into(this)
}

/**
 * 加载本地图片
 * @param path String 本地缩略图路径
 * @param resourceId Int 占位图资源
 */
@SuppressLint("CheckResult")
fun ImageView.loadUploadPanoThumb(path: String, resourceId: Int = R.color.image_placeholder_color) {

    val requestOption =
            RequestOptions().centerCrop()
                    .placeholder(resourceId)
                    .error(resourceId)

    Glide.with(context)
            .load("file://${path}")
            .apply(requestOption)
            .into(this)
}

/**
 * 展示全景作品缩略图网络图片
 * @param imageUrl String  作品缩略图url
 */
fun ImageView.loadSceneThumb(imageUrl: String) {
    val requestOptions = RequestOptions().centerCrop()
            .placeholder(R.color.image_placeholder_color)
            .error(R.color.image_placeholder_color)

    Glide.with(context)
            .load(getImageUrl(Constants.URL_THUMB + imageUrl))
            .apply(requestOptions)
            .into(this)
}

/**
 * 展示热点图标，一般用于修改热点后给出对应展示
 * @param imageUrl String  图片url
 * @param imageType Int  图标类型，1为官方图标，其余为自定义图标
 */
fun ImageView.loadHotspotIcon(imageUrl: String, imageType: Int) {
    val requestOptions = RequestOptions().centerCrop()
            .placeholder(R.color.image_placeholder_color)
            .error(R.color.image_placeholder_color)

    // imageType 1 joins imageUrl to a fixed host; any other value joins it to Constants.URL_MEDIA.
    val realUrl = if (imageType == 1) {
        //官方图标
        "https://player.media-host.example" + imageUrl
    } else {
        //自定义图标
        Constants.URL_MEDIA + imageUrl
    }
    Glide.with(context)
            .load(getImageUrl(realUrl))
            .apply(requestOptions)
            .into(this)
}

/**
 * 下载图片
 */
fun Context.downloadBitmap(
        imageUrl: String,
        doSuccess: (Bitmap) -> Unit,
        doFail: () -> Unit
) {
    // SIZE_ORIGINAL asks for the full-size bitmap, since no view is here to scale it to.
    val requestOption = RequestOptions().override(Target.SIZE_ORIGINAL)
    Glide.with(this).asBitmap()
            .load(getImageUrl(imageUrl))
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                ): Boolean {
                    doFail()
                    // Returning true tells Glide the result is handled, so the target is not
                    // notified and the outcome reaches the caller only through doSuccess or
                    // doFail.
                    return true
                }

                override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                ): Boolean {
                    doSuccess(resource!!)
                    return true
                }
            })
            .apply(requestOption)
            .submit()
}

/**
 * 加载图片并回调加载结果
 */
fun ImageView.loadGuideImage(
        imageUrl: String,
        onSuccess: (Bitmap) -> Unit,
        onFailed: (String) -> Unit
) {
    val requestOption = RequestOptions().override(Target.SIZE_ORIGINAL)
    Glide.with(context).asBitmap()
            .load(getImageUrl(imageUrl))
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                ): Boolean {
                    // "$e" gives the exception text, or the word null when Glide passes no
                    // exception. Returning false here and in onResourceReady lets Glide still show
                    // the outcome in this ImageView after the callback.
                    onFailed("$e")
                    return false
                }

                override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                ): Boolean {
                    onSuccess(resource!!)
                    return false
                }
            }).into(this)
}


/**
 * 加载媒体url
 */
fun ImageView.loadMediaimage(imageUrl: String) {
    var url = imageUrl
    // Any address that does not begin with http, which covers https too, is treated as a media
    // path, e.g. "a/b.png" becomes Constants.URL_MEDIA + "a/b.png".
    if (!imageUrl.startsWith("http")) {
        url = Constants.URL_MEDIA + imageUrl
    }
    Glide.with(context)
            .load(getImageUrl(url))
            .error(R.mipmap.ic_pano_thumb_placeholder)
            .placeholder(R.mipmap.ic_pano_thumb_placeholder)
            .into(this)
}

/**
 * 加载详情缩略图
 */
fun ImageView.loadPackageDetailThumb(thumbUrl: String) {
    val requestOption = RequestOptions().centerCrop()
            .placeholder(R.mipmap.ic_pano_thumb_placeholder)
            .error(R.mipmap.ic_pano_thumb_placeholder)

    // A fixed host is joined to thumbUrl; loadPackageThumb shares this loader.
    Glide.with(context)
            .load(getImageUrl("https://official.media-host.example" + thumbUrl))
            .apply(requestOption)
            .into(this)
}

/**
 * 展示全景作品缩略图：the relative thumbUrl on the thumbnail host; the work id keys the cache, so a
 * work whose cover changed under the same path is fetched again.
 */
fun ImageView.loadPanoThumb(thumbUrl: String, pid: String) {
    val requestOptions = RequestOptions().centerCrop()
            .placeholder(R.mipmap.ic_pano_thumb_placeholder)
            .error(R.mipmap.ic_pano_thumb_placeholder)
            .signature(ObjectKey(pid))
    Glide.with(context)
            .load(getImageUrl(Constants.URL_THUMB + thumbUrl))
            .apply(requestOptions)
            .into(this)
}


/**
 * 展示3D空间封面：covers may be full addresses; relative ones are on the thumbnail host.
 */
fun ImageView.load3DRoamThumb(thumbUrl: String) {
    val url = if (thumbUrl.startsWith("http")) thumbUrl else Constants.URL_THUMB + thumbUrl
    val requestOptions = RequestOptions().centerCrop()
            .placeholder(R.mipmap.ic_pano_thumb_placeholder)
            .error(R.mipmap.ic_pano_thumb_placeholder)
    Glide.with(context)
            .load(getImageUrl(url))
            .apply(requestOptions)
            .into(this)
}

/**
 * 展示缩略图：imageUrl is a full address.
 */
fun ImageView.loadThumb(imageUrl: String) {
    val requestOptions = RequestOptions().centerCrop()
            .placeholder(R.mipmap.ic_pano_thumb_placeholder)
            .error(R.mipmap.ic_pano_thumb_placeholder)
    Glide.with(context)
            .load(getImageUrl(imageUrl))
            .apply(requestOptions)
            .into(this)
}


/**
 * 展示视频缩略图：the relative thumbUrl on the video thumbnail host.
 */
fun ImageView.loadVideoThumb(thumbUrl: String) {
    loadThumb(Constants.URL_VIDEO_THUMB + thumbUrl)
}

/**
 * 展示套餐缩略图
 */
fun ImageView.loadPackageThumb(thumbUrl: String) {
    // Package thumbnails use the same host, crop and placeholders as the detail thumbnail.
    loadPackageDetailThumb(thumbUrl)
}

/**
 * 展示热点系统图标
 */
fun ImageView.loadHotspotSystemIcon(iconUrl: String) {
    // The icon path is always joined to Constants.URL_HOTSPOT_SYSTEM_ICON. No crop is set, so the
    // view's scaleType decides how the icon fits.
    Glide.with(context)
            .load(getImageUrl(Constants.URL_HOTSPOT_SYSTEM_ICON + iconUrl))
            .placeholder(R.color.image_placeholder_color)
            .error(R.color.image_placeholder_color)
            .into(this)
}

/**
 * 展示圆形头像：a full address, or a path on the avatar host.
 */
fun loadCircleAvatar(imageView: ImageView, avatarUrl: String) {
    val url = if (avatarUrl.startsWith("http")) avatarUrl else Constants.URL_USER_HEAD + avatarUrl
    // circleCrop applies only to the loaded image, and the placeholder and error image are drawn
    // as they are.
    val requestOption = RequestOptions().circleCrop()
            .placeholder(R.mipmap.ic_author_placeholder)
            .error(R.mipmap.ic_author_placeholder)
    Glide.with(imageView.context)
            .load(getImageUrl(url))
            .apply(requestOption)
            .into(imageView)
}

/**
 * 展示本地头像：a picked or cropped image file.
 */
fun ImageView.loadAdvatarForPath(path: String) {
    // Memory and disk caches are both skipped because the file at path can be replaced, for
    // example by a new crop, and a cached copy would then show the old picture.
    val requestOption = RequestOptions().centerCrop()
            .placeholder(R.mipmap.ic_author_placeholder)
            .error(R.mipmap.ic_author_placeholder)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
    Glide.with(context)
            .load(File(path))
            .apply(requestOption)
            .into(this)
}


/**
 * 展示本地微信二维码图片
 */
fun loadWxQrForPath(imageView: ImageView, path: String) {
    // fitCenter keeps the whole QR code inside the view, and caching is off for the same reason as
    // in loadAdvatarForPath.
    val requestOption = RequestOptions().fitCenter()
            .placeholder(R.color.image_placeholder_color)
            .error(R.color.image_placeholder_color)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
    Glide.with(imageView.context)
            .load(File(path))
            .apply(requestOption)
            .into(imageView)
}

/**
 * The same download for callers that pass the Context as an argument.
 */
@JvmName("downloadBitmapOf")
fun downloadBitmap(context: Context, imageUrl: String, success: (Bitmap) -> Unit, failed: () -> Unit) {
    // The extension version compiles to a JVM method with the same name and the same parameters
    // (Context, String, two functions), so this one needs its own JVM name to coexist in the file
    // class.
    context.downloadBitmap(imageUrl, success, failed)
}
