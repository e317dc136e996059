/*
 * Maps a file path's extension to a numeric media type and MIME type using a fixed table. The
 * table is filled once, when the object is first used, and keyed by upper-case extension.
 * getFileType looks a path up, and isVideoFileType checks whether the result falls in the video
 * number range.
 */
package com.jalvinor.pack.playerlib.ext

import java.util.Locale

/**
 * 描述：根据文件后缀判断媒体文件类型
 */
object MediaFileUtil {

    const val FILE_TYPE_UNKNOWN = 0

    // 音频
    const val FILE_TYPE_MP3 = 1
    const val FILE_TYPE_M4A = 2
    const val FILE_TYPE_WAV = 3
    const val FILE_TYPE_AMR = 4
    const val FILE_TYPE_AAC = 5
    const val FILE_TYPE_OGG = 6

    // 视频
    const val FILE_TYPE_MP4 = 21
    const val FILE_TYPE_M4V = 22
    const val FILE_TYPE_3GPP = 23
    const val FILE_TYPE_MOV = 24
    const val FILE_TYPE_MKV = 25
    const val FILE_TYPE_AVI = 26
    const val FILE_TYPE_WEBM = 27
    /**
     * Video types are tested as the closed range 21..27, so a new video type needs a number inside
     * it, and no other type may use one.
     */
    private const val FIRST_VIDEO_FILE_TYPE = FILE_TYPE_MP4
    private const val LAST_VIDEO_FILE_TYPE = FILE_TYPE_WEBM

    // 图片
    const val FILE_TYPE_JPEG = 31
    const val FILE_TYPE_GIF = 32
    const val FILE_TYPE_PNG = 33
    const val FILE_TYPE_BMP = 34
    const val FILE_TYPE_WEBP = 35

    /**
     * 文件类型，未知类型的mimeType为null
     */
    class MediaFileType(val fileType: Int, val mimeType: String?)

    /**
     * Keys are upper-case extensions without the dot, and several extensions may share one type,
     * as 3GP and 3GPP do.
     */
    private val sFileTypeMap = HashMap<String, MediaFileType>()

    private fun addFileType(extension: String, fileType: Int, mimeType: String) {
        sFileTypeMap[extension] = MediaFileType(fileType, mimeType)
    }

    init {
        addFileType("MP3", FILE_TYPE_MP3, "audio/mpeg")
        addFileType("M4A", FILE_TYPE_M4A, "audio/mp4")
        addFileType("WAV", FILE_TYPE_WAV, "audio/x-wav")
        addFileType("AMR", FILE_TYPE_AMR, "audio/amr")
        addFileType("AAC", FILE_TYPE_AAC, "audio/aac")
        addFileType("OGG", FILE_TYPE_OGG, "application/ogg")

        addFileType("MP4", FILE_TYPE_MP4, "video/mp4")
        addFileType("M4V", FILE_TYPE_M4V, "video/mp4")
        addFileType("3GP", FILE_TYPE_3GPP, "video/3gpp")
        addFileType("3GPP", FILE_TYPE_3GPP, "video/3gpp")
        addFileType("MOV", FILE_TYPE_MOV, "video/quicktime")
        addFileType("MKV", FILE_TYPE_MKV, "video/x-matroska")
        addFileType("AVI", FILE_TYPE_AVI, "video/avi")
        addFileType("WEBM", FILE_TYPE_WEBM, "video/webm")

        addFileType("JPG", FILE_TYPE_JPEG, "image/jpeg")
        addFileType("JPEG", FILE_TYPE_JPEG, "image/jpeg")
        addFileType("GIF", FILE_TYPE_GIF, "image/gif")
        addFileType("PNG", FILE_TYPE_PNG, "image/png")
        addFileType("BMP", FILE_TYPE_BMP, "image/x-ms-bmp")
        addFileType("WEBP", FILE_TYPE_WEBP, "image/webp")
    }

    /**
     * 根据路径后缀取文件类型，没有后缀或后缀未知时为 FILE_TYPE_UNKNOWN
     */
    fun getFileType(path: String): MediaFileType {
        // Only the text after the last dot counts, so "a.b.mp4" looks up "MP4".
        val lastDot = path.lastIndexOf('.')
        if (lastDot < 0) {
            // A new UNKNOWN instance is returned on each call, with a null mimeType.
            return MediaFileType(FILE_TYPE_UNKNOWN, null)
        }
        // Locale.ROOT keeps upper-casing the same on every device locale. A trailing dot gives an
        // empty key, and a dot inside a folder name gives a key with a slash; both read as
        // UNKNOWN.
        return sFileTypeMap[path.substring(lastDot + 1).uppercase(Locale.ROOT)]
            ?: MediaFileType(FILE_TYPE_UNKNOWN, null)
    }

    fun isVideoFileType(path: String): Boolean {
        // Example: "x.mov" is 24, inside 21..27, so it is a video; "x.jpg" is 31 and unknown types
        // are 0, so neither is.
        return getFileType(path).fileType in FIRST_VIDEO_FILE_TYPE..LAST_VIDEO_FILE_TYPE
    }
}
