/*
 * Serves local image files to the web player as PNG responses. getLocalInterceptPath wraps a local
 * path between the two marker constants so a request interceptor can recognise it.
 * getLocalFileData then decodes that file at a reduced size, re-encodes it and returns the bytes
 * as a response body. calculateInSampleSize picks the reduction in the default case.
 */
package com.jalvinor.pack.playerlib.ext

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import com.tencent.smtt.export.external.interfaces.WebResourceResponse

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLDecoder

const val INTERCEPT_LOCAL_START = "/localhostStart"
const val INTERCEPT_LOCAL_END = "/localhostEnd"

/**
 * 描述：获取本地文件数据
 */
fun String.getLocalFileData(isCompress: Boolean = false): WebResourceResponse? {
    // Any failure is caught and ends in a null result, including a file that cannot be decoded.
    try {
        //转码处理
        val path = URLDecoder.decode(this, "utf-8")
        return if (isCompress) {
            //压缩图片
            val options = BitmapFactory.Options()
            // This first pass only reads the image dimensions into options and does not allocate
            // pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val originalHeight = options.outHeight
            //压缩比例
            options.inSampleSize = originalHeight / 200
            options.inJustDecodeBounds = false
            val cropBitmap = BitmapFactory.decodeFile(path, options)
            val os = ByteArrayOutputStream()
            cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
            cropBitmap.recycle()
            Log.i("Yun", "本地压缩拦截：$path")
            WebResourceResponse(null, "utf-8", ByteArrayInputStream(os.toByteArray()))
        } else {
            //压缩图片
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            options.inSampleSize = calculateInSampleSize(options, 800)
            options.inJustDecodeBounds = false
            val cropBitmap = BitmapFactory.decodeFile(path, options)
            val os = ByteArrayOutputStream()
            cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
            cropBitmap.recycle()
            Log.i("Yun", "本地压缩拦截：$path")
            WebResourceResponse(null, "utf-8", ByteArrayInputStream(os.toByteArray()))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun calculateInSampleSize(options: BitmapFactory.Options, reqHeight: Int): Int {
    // 源图片的高度
    val height = options.outHeight
    var inSampleSize = 1
    if (height > reqHeight) {
        val halfHeight = height / 2
        // 计算压缩比例值，是2的倍数
        while (halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

/**
 * 描述：本地文件路径包进拦截标记，网页请求时由 shouldInterceptRequest 替换成本地文件数据
 * 网络地址原样返回
 */
fun String.getLocalInterceptPath(isLocalPath: Boolean): String {
    return if (isLocalPath) "$INTERCEPT_LOCAL_START$this$INTERCEPT_LOCAL_END" else this
}
