/*
 * Reads file sizes, cuts a bitmap into a grid of pieces, and turns a picked Uri into a file path.
 * getImageAbsolutePath sorts the Uri by scheme and document provider. When it cannot build the
 * path itself, it asks the content resolver through queryData for the media DATA column of the
 * matching row.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.content.ContentUris
import android.graphics.Bitmap
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.pelvitec.two.zero.yun.basiclib.base.BaseApplication
import java.io.File

/**
 * 图片工具：file sizes, a frame strip split into frames, and the file path behind a picked Uri.
 */
object ImageUtils {

    /**
     * Size in bytes of the file at path; 0 when it does not exist.
     */
    @JvmStatic
    fun getBitmapSize(path: String?): Long {
        // A null or empty path returns 0 before a File is built.
        if (path.isNullOrEmpty()) return 0L
        val file = File(path)
        return if (file.exists()) file.length() else 0L
    }

    /**
     * Size in MB (1024 * 1024 bytes) of the file at path.
     */
    @JvmStatic
    fun getBitmapSizeMB(path: String?): Double {
        // Example: 3,145,728 bytes gives 3.0; a missing file gives 0.0.
        return getBitmapSize(path) / (1024.0 * 1024.0)
    }

    /**
     * Cuts a bitmap into rows * columns equal pieces, row by row, left to right (e.g. the frames of
     * an animation strip).
     */
    @JvmStatic
    fun split(bitmap: Bitmap, rows: Int, columns: Int): List<Bitmap> {
        // Integer division drops leftover pixels. A 1000px-wide bitmap in 3 columns gives 333px
        // pieces, and the last pixel column is left out. rows and columns must be nonzero, or this
        // division throws ArithmeticException.
        val pieceWidth = bitmap.width / columns
        val pieceHeight = bitmap.height / rows
        val pieces = ArrayList<Bitmap>(rows * columns)
        for (row in 0 until rows) {
            for (column in 0 until columns) {
                // Each piece starts at (column * pieceWidth, row * pieceHeight). With 100px
                // pieces, row 1 column 2 starts at (200, 100).
                pieces.add(Bitmap.createBitmap(bitmap, column * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight))
            }
        }
        return pieces
    }

    /**
     * The file path of a content or file Uri (gallery, documents, downloads); an empty string when
     * it cannot be found.
     */
    @JvmStatic
    fun getImageAbsolutePath(uri: Uri?): String {
        if (uri == null) return ""
        val context = BaseApplication.instance
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path ?: ""
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    // An id such as "primary:DCIM/a.jpg" becomes the external storage root plus
                    // "DCIM/a.jpg". Other volumes fall through to the content query at the end.
                    val split = docId.split(":")
                    if ("primary".equals(split[0], ignoreCase = true) && split.size > 1) {
                        @Suppress("DEPRECATION")
                        return android.os.Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                }
                "com.android.providers.downloads.documents" -> {
                    // A "raw:" id already carries a full path and is returned as is. A numeric id
                    // is looked up in the public downloads table. A non-numeric id falls through.
                    val id = docId.removePrefix("raw:")
                    if (docId.startsWith("raw:")) return id
                    id.toLongOrNull()?.let {
                        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it)
                        return queryData(contentUri, null, null)
                    }
                }
                "com.android.providers.media.documents" -> {
                    val split = docId.split(":")
                    // An id such as "image:42" picks the images table and selects the row whose
                    // _ID is "42".
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }
                    if (contentUri != null && split.size > 1) {
                        return queryData(contentUri, MediaStore.MediaColumns._ID + "=?", arrayOf(split[1]))
                    }
                }
            }
        }
        // Any other content Uri is queried directly. This includes document Uris that none of the
        // branches above resolved.
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            return queryData(uri, null, null)
        }
        return ""
    }

    /**
     * Reads only the DATA column of the first row. An empty cursor, a missing column, a null value
     * or an exception from the query all give an empty string. use closes the cursor, even on the
     * early return.
     */
    private fun queryData(uri: Uri, selection: String?, selectionArgs: Array<String>?): String {
        val column = MediaStore.MediaColumns.DATA
        try {
            BaseApplication.instance.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(column)
                    if (index >= 0) return cursor.getString(index) ?: ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
