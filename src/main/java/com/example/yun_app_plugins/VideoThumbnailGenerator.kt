/*
 * Extracts one frame from a video at a path or URL, saves it as a JPEG and passes the file path to
 * a callback. generateThumbnail starts the work on the IO dispatcher. generateThumbnailInternal
 * reads the frame with MediaMetadataRetriever, and saveBitmapToFile picks the directory and names
 * the file from an MD5 of the URL and time. Errors become ThumbnailError subclasses and, like
 * results, are delivered on the main thread. One instance is shared through getInstance.
 */
package com.example.yun_app_plugins

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 视频缩略图生成器类
 */
class VideoThumbnailGenerator private constructor(private val context: Context) {
    
    /**
     * Holds the shared instance; being volatile lets the unlocked first check see an instance
     * published by another thread.
     */
    companion object {
        @Volatile
        private var INSTANCE: VideoThumbnailGenerator? = null
        
        /**
         * Double-checked locking: the lock is taken only while no instance exists, and the
         * application context is kept rather than the caller's context.
         */
        fun getInstance(context: Context): VideoThumbnailGenerator {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: VideoThumbnailGenerator(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }
    
    /**
     * 视频缩略图生成错误类型
     */
    sealed class ThumbnailError(message: String) : Exception(message) {
        class InvalidURL(url: String) : ThumbnailError("提供的URL无效: $url")
        class AssetLoadFailed(cause: Throwable?) : ThumbnailError("无法加载视频资源: ${cause?.message}")
        class DataConversionFailed : ThumbnailError("无法将生成的图片转换为数据格式")
        class InvalidCustomDirectory(path: String) : ThumbnailError("提供的自定义路径不是一个有效的目录: $path")
        class DirectoryNotFound(directory: String) : ThumbnailError("无法找到目录: $directory")
        class ImageGenerationFailed(cause: Throwable) : ThumbnailError("生成缩略图失败: ${cause.message}")
        class SaveToDiskFailed(cause: Throwable) : ThumbnailError("保存图片到本地失败: ${cause.message}")
    }
    
    /**
     * 保存目录位置枚举
     */
    enum class SaveDirectory {
        CACHE, FILES, CUSTOM
    }
    
    /**
     * 生成视频缩略图
     */
    fun generateThumbnail(
        urlString: String,
        headers: Map<String, String>? = null,
        timeMs: Long = 1000,
        directory: SaveDirectory = SaveDirectory.CACHE,
        customPath: String? = null,
        callback: (Result<String>) -> Unit
    ) {
        // Each call launches its own coroutine on a new scope not tied to any lifecycle; the
        // callback runs once, with either the file path or the thrown error.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val filePath = generateThumbnailInternal(urlString, headers, timeMs, directory, customPath)
                // Both outcomes are posted to the main looper, so the callback always runs on the
                // UI thread.
                Handler(Looper.getMainLooper()).post {
                    callback(Result.success(filePath))
                }
            } catch (error: Exception) {
                Handler(Looper.getMainLooper()).post {
                    callback(Result.failure(error))
                }
            }
        }
    }
    
    private suspend fun generateThumbnailInternal(
        urlString: String,
        headers: Map<String, String>?,
        timeMs: Long,
        directory: SaveDirectory,
        customPath: String?
    ): String = withContext(Dispatchers.IO) {
        
        // 创建 MediaMetadataRetriever
        val retriever = MediaMetadataRetriever()
        
        // Any exception in this block that is not already a ThumbnailError, including ones from
        // saving, is rethrown as AssetLoadFailed. The time is converted to microseconds, e.g. 1000
        // ms becomes 1,000,000 µs, and OPTION_CLOSEST_SYNC returns the sync frame nearest that
        // time rather than the exact frame.
        try {
            // 设置数据源
            if (headers != null && headers.isNotEmpty()) {
                // The header overload is used only when at least one header is given.
                retriever.setDataSource(urlString, headers)
            } else {
                retriever.setDataSource(urlString)
            }
            
            // 转换时间为微秒
            val timeUs = TimeUnit.MILLISECONDS.toMicros(timeMs)
            
            // 获取视频帧
            val bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: throw ThumbnailError.ImageGenerationFailed(RuntimeException("无法获取视频帧"))
            
            // 保存到文件
            return@withContext saveBitmapToFile(bitmap, "$urlString#$timeMs", directory, customPath)
            
        } catch (e: Exception) {
            throw when (e) {
                is ThumbnailError -> e
                else -> ThumbnailError.AssetLoadFailed(e)
            }
        } finally {
            // Release runs on success and failure alike; an error while releasing is swallowed so
            // it cannot replace the result or the original exception.
            try {
                retriever.release()
            } catch (e: Exception) {
                // 忽略释放错误
            }
        }
    }
    
    /**
     * CUSTOM needs an existing directory; an empty customPath or a path that is not a directory
     * throws InvalidCustomDirectory before anything is written.
     */
    private fun saveBitmapToFile(
        bitmap: Bitmap,
        originalUrl: String,
        directory: SaveDirectory,
        customPath: String?
    ): String {
        
        // 确定保存目录
        val cacheDir: File = when (directory) {
            SaveDirectory.CACHE -> context.cacheDir
            SaveDirectory.FILES -> context.filesDir
            SaveDirectory.CUSTOM -> {
                if (customPath.isNullOrEmpty()) {
                    throw ThumbnailError.InvalidCustomDirectory("自定义路径不能为空")
                }
                val customDir = File(customPath)
                if (!customDir.exists() || !customDir.isDirectory) {
                    throw ThumbnailError.InvalidCustomDirectory(customPath)
                }
                customDir
            }
        }
        
        // 生成文件名
        val fileName = "${simpleHash(originalUrl)}.jpg"
        // The name depends only on URL and time, so repeating a request overwrites the same file;
        // MD5 gives 16 bytes, i.e. 32 hex characters plus ".jpg".
        val fileUrl = File(cacheDir, fileName)
        
        // 保存文件
        try {
            FileOutputStream(fileUrl).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                fos.flush()
            }
            return fileUrl.absolutePath
        } catch (e: IOException) {
            // Only IOException is mapped here; other exceptions reach the caller's catch and
            // become AssetLoadFailed.
            throw ThumbnailError.SaveToDiskFailed(e)
        }
    }
    
    /**
     * 简单哈希函数
     */
    private fun simpleHash(input: String): String {
        // 使用 MD5 哈希函数
        return try {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(input.toByteArray())
            // Each byte is formatted as two lowercase hex digits, so a byte of -1 becomes "ff".
            digest.joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            // 如果哈希生成失败，退回到使用原始的哈希值
            Math.abs(input.hashCode()).toString()
        }
    }
}
