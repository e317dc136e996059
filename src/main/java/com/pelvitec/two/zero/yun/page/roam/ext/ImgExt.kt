/*
 * Extension helpers on file paths. They test whether an image or MP4 file has an exact 2:1
 * panorama shape, pull a file name from a path, write a cached video thumbnail and tell local
 * paths apart.
 */
package com.pelvitec.two.zero.yun.page.roam.ext

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.provider.MediaStore

import com.melsatra.insta360.basemedia.util.MD5Util
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.jalvinor.pack.playerlib.ext.MediaFileUtil

import java.io.File
import java.io.FileOutputStream

fun String.isPanoImg(): Boolean {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(this, options) // 此时返回 bm 为空
    // A file that cannot be decoded leaves outHeight at zero or below, and such a height yields
    // false.
    return (options.outHeight > 0 && options.outWidth % options.outHeight == 0 && options.outWidth / options.outHeight == 2)
}

fun String.isVideo(): Boolean {
    return MediaFileUtil.isVideoFileType(this)
}

fun String.isPanoVideo(): Boolean {
    val dataType = MediaFileUtil.getFileType(this).mimeType!!
    // Only MP4 mime types are probed, so any other video format returns false.
    return if (dataType.contains("MP4") || dataType.contains("mp4")) {
        var width: Int?
        var height: Int?

        MediaMetadataRetriever().let {
            it.setDataSource(this)
            width = it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
            height = it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
            it.release()
        }

        // A missing or zero height gives false instead of dividing by zero. For example, 3840x1920
        // returns true.
        if (height != null && height != 0 && width != null) {
            width!! % height!! == 0 && width!! / height!! == 2
        } else {
            false
        }
    } else {
        false
    }
}

/*
根据全路径获取图片名称
* */
fun String.getImgName(): String {
    // Kotlin's split keeps trailing empty parts, so "a/b/c.jpg" gives "c.jpg" and "a/b/" gives "".
    val uriArr = this.split("/".toRegex())
    return uriArr[uriArr.size - 1]
}

fun String.saveVideoThumb(): String {
    return try {
        val bitmap = ThumbnailUtils.createVideoThumbnail(this, MediaStore.Video.Thumbnails.MINI_KIND);
        val dirPath = Constants.EXTERNAL_PATH + "/thumb/"
        val dirFile = File(dirPath)
        if (!dirFile.exists())
            dirFile.mkdirs()
        // The name is the MD5 of the video path, so the same video always maps to the same file
        // and a repeat call overwrites it.
        val thumbFile = File(dirPath, MD5Util.getMD5String(this) + ".jpg")
        val fos = FileOutputStream(thumbFile)
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        bitmap?.recycle()
        thumbFile.path
    } catch (e: Exception) {
        // Any failure returns "" instead of a path.
        e.printStackTrace()
        ""
    }
}

/*
* 判断路径是否是本地路径
* */
fun String.isLocalPath(): Boolean {
    // Paths under /storage count as local without checking that the file exists.
    return if (this.startsWith("/storage")) {
        true
    } else {
        File(this).exists()
    }
}
