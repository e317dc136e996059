package com.pelvitec.two.zero.yun.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Size
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.pelvitec.two.zero.yun.basiclib.base.BaseApplication
import com.pelvitec.two.zero.yun.basiclib.util.ImageUtils
import com.yalantis.ucrop.UCrop
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL

/*
 * 图片与视频：taking a photo or picking one from the gallery for a screen, cropping an avatar,
 * copying images and videos into the system gallery, thumbnails and base64.
 */

/** The FileProvider that shares the app's files with the camera and other apps. */
const val FILE_PROVIDER_AUTHORITY = "com.pelvitec.two.zero.yun.fileprovider"

/**
 * 拍照：opens the camera, which writes the photo to a new file; returns that file's Uri, which the
 * caller keeps to read the photo in onActivityResult(requestCode).
 */
fun Fragment.takePhoto(requestCode: Int): Uri? {
    val context = context ?: return null
    // Uses the app's external pictures folder, or the internal files folder when there is none.
    // FileProvider throws IllegalArgumentException for a path its configuration does not cover.
    val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir, "camera")
    dir.mkdirs()
    // The timestamp gives each photo its own file; the camera app creates it when it writes.
    val file = File(dir, "photo_${System.currentTimeMillis()}.jpg")
    val uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file)
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, uri)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivityForResult(intent, requestCode)
    // Returned before the photo exists. The camera's result intent does not carry this Uri, so the
    // caller must keep it.
    return uri
}

/** 从相册选择图片：the picked image comes back as the result's data Uri. */
fun Fragment.startGallery(requestCode: Int) {
    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    intent.type = "image/*"
    startActivityForResult(intent, requestCode)
}


/**
 * 裁剪头像：crops the image to its centred square (at most 800 px) into a new JPEG and hands it to
 * the fragment's onActivityResult as a UCrop.REQUEST_CROP result, read with UCrop.getOutput.
 */
fun Uri.cropImage(fragment: Fragment) {
    val context = fragment.context ?: return
    // Decoded at full size; a stream that cannot be opened or an undecodable image gives null.
    val source = context.contentResolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it) }
    if (source == null) {
        // The callback is called directly and synchronously, so the caller handles failure on the
        // same path as a real crop result.
        fragment.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_CANCELED, null)
        return
    }
    val side = minOf(source.width, source.height)
    // For a 1200×900 image, side is 900 and the square starts at x 150, y 0.
    var square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
    // Only shrinks: a 600 px square stays 600.
    if (side > 800) square = Bitmap.createScaledBitmap(square, 800, 800, true)
    val out = File(context.cacheDir, "crop_${System.currentTimeMillis()}.jpg")
    FileOutputStream(out).use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    val result = Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(out))
    fragment.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, result)
}

/** The size in KB of the file or content behind the Uri; 0 when it cannot be read. */
fun Uri.getFileKbFromUri(context: Context): Long {
    // For a file Uri, 2,047 bytes gives 1 KB, rounded down.
    if ("file" == scheme) return (path?.let { File(it).length() } ?: 0L) / 1024
    return try {
        // A provider that does not know the size reports -1, which integer division turns into 0.
        context.contentResolver.openAssetFileDescriptor(this, "r")?.use { it.length / 1024 } ?: 0L
    } catch (e: Exception) {
        0L
    }
}


/** The file path behind a gallery Uri, when there is one. */
fun Uri.getRealPathFromURI(context: Context): String? {
    if ("file" == scheme) return path
    // An empty path from ImageUtils becomes null.
    return ImageUtils.getImageAbsolutePath(this).ifEmpty { null }
}


/**
 * 保存图片到相册：copies the image file at path into the gallery as displayName; returns its Uri.
 * With notScanned the gallery is told about the new image at once.
 */
fun Context.copyImageToGallery(path: String, displayName: String, relativePath: String? = null, notScanned: Boolean = false): Uri? {
    // FileInputStream throws here if path is missing; copyToGallery closes the stream.
    return copyToGallery(FileInputStream(path), displayName, "image/jpeg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        relativePath ?: Environment.DIRECTORY_PICTURES, notScanned)
}

/** 保存视频到相册：copies the video file at path into the gallery; returns its Uri. */
fun Context.copyVideoToGallery(path: String): Uri? {
    return copyToGallery(FileInputStream(path), File(path).name, "video/mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        Environment.DIRECTORY_MOVIES, true)
}

/** 保存Bitmap到相册 as imageName.jpg; true when it was written. */
fun Context.saveBitmapToGallery(bitmap: Bitmap, imageName: String): Boolean {
    // JPEG at quality 100; the whole encoded image is held in memory before the copy.
    val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
    // ".jpg" is added only when it is missing: "a" becomes "a.jpg", and "a.jpg" stays.
    val name = if (imageName.endsWith(".jpg")) imageName else "$imageName.jpg"
    return copyToGallery(bytes.inputStream(), name, "image/jpeg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        Environment.DIRECTORY_PICTURES, true) != null
}

/** 保存base64图片（可带 data:image/...;base64, 前缀）到相册; true when it was written. */
fun Context.saveBase64ImgToGallery(base64: String): Boolean {
    return try {
        // Everything up to and including "base64," is dropped; text without that marker is decoded
        // whole.
        val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return false
        saveBitmapToGallery(bitmap, "img_${System.currentTimeMillis()}")
    } catch (e: IllegalArgumentException) {
        false
    }
}

/**
 * 下载图片并保存到相册 on a background thread; onResult(success, message) runs on the main thread.
 */
fun Context.downloadAndSaveImageToGallery(imageUrl: String, fileName: String, onResult: (Boolean, String) -> Unit) {
    val main = android.os.Handler(android.os.Looper.getMainLooper())
    Thread {
        val uri = try {
            // fileName is used as given; no ".jpg" is added here.
            URL(imageUrl).openStream().use { copyToGallery(it, fileName, "image/jpeg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, true) }
        } catch (e: Exception) {
            // Network and storage failures both report false with the exception's message.
            main.post { onResult(false, e.message ?: e.toString()) }
            return@Thread
        }
        // Every outcome reaches onResult on the main thread.
        main.post { if (uri != null) onResult(true, uri.toString()) else onResult(false, "the gallery refused the image") }
    }.start()
}

/** The image as base64 text (no prefix); null when it cannot be read. */
fun convertToBase64(uri: Uri): String? {
    return try {
        // File Uris are read directly; other Uris go through the app's resolver, which can return
        // null.
        val input: InputStream = if ("file" == uri.scheme) FileInputStream(uri.path!!)
        else BaseApplication.instance.contentResolver.openInputStream(uri) ?: return null
        // The whole image is read into memory first; NO_WRAP keeps the text on one line.
        input.use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
    } catch (e: Exception) {
        null
    }
}

/** Makes sure the file and its folders exist (e.g. before a recorder writes to it). */
fun ensureFileExists(file: File) {
    file.parentFile?.mkdirs()
    // createNewFile throws IOException when the parent folder could not be made.
    if (!file.exists()) file.createNewFile()
}

/** A 400 px JPEG thumbnail of the image at this path, next to the app's cache; null on failure. */
fun String.generateImageThumbnail(): String? {
    return try {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(this, options)
        var sample = 1
        // Powers of two only. For a 4000 px side, sample becomes 8 and the decode is 500 px. An
        // unreadable file leaves outWidth at -1, so sample stays 1 and the decode returns null.
        while (maxOf(options.outWidth, options.outHeight) / (sample * 2) >= 400) sample *= 2
        val bitmap = BitmapFactory.decodeFile(this, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
        // The prefix keeps image and video thumbnails of same-named files apart; the same source
        // name overwrites its earlier thumbnail.
        writeThumbnail(bitmap, "img_" + File(this).nameWithoutExtension)
    } catch (e: Exception) {
        null
    }
}

/** A JPEG thumbnail of the first frame of the video at path; null on failure. */
fun generateVideoThumbnail(path: String): String? {
    return try {
        val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // API 29 and up takes a target size; older versions use MINI_KIND.
            ThumbnailUtils.createVideoThumbnail(File(path), Size(400, 400), null)
        } else {
            @Suppress("DEPRECATION")
            ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
        } ?: return null
        writeThumbnail(bitmap, "video_" + File(path).nameWithoutExtension)
    } catch (e: Exception) {
        null
    }
}

private fun writeThumbnail(bitmap: Bitmap, name: String): String {
    // All thumbnails share cache/thumb, which the system may clear.
    val dir = File(BaseApplication.instance.cacheDir, "thumb").apply { mkdirs() }
    val file = File(dir, "$name.jpg")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
    return file.absolutePath
}

private fun Context.copyToGallery(input: InputStream, displayName: String, mimeType: String, collection: Uri,
                                  directory: String, scan: Boolean): Uri? {
    input.use { source ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
            }
            // Null when either the insert or the output stream fails.
            val uri = contentResolver.insert(collection, values) ?: return null
            contentResolver.openOutputStream(uri)?.use { source.copyTo(it) } ?: return null
            return uri
        }
        @Suppress("DEPRECATION")
        val dir = Environment.getExternalStoragePublicDirectory(directory).apply { mkdirs() }
        // An existing file with the same displayName in that folder is overwritten.
        val file = File(dir, displayName)
        FileOutputStream(file).use { source.copyTo(it) }
        // Only this path scans: on Android 10 and up the MediaStore insert already registers the
        // item.
        if (scan) MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), arrayOf(mimeType), null)
        return Uri.fromFile(file)
    }
}
