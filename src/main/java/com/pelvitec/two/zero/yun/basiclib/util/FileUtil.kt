/*
 * Helpers for local files and text: they create and delete folders, read a JSON asset into a
 * string, save a Bitmap as JPEG or PNG, copy a raw resource to storage, build random strings and
 * numbers, and shorten display text by a width count. copyFilesFromRaw opens the resource and
 * hands the stream to readInputStream, which writes it only when the target file does not exist
 * yet. The asset reader and both image savers catch exceptions and print them, so their callers
 * never see an exception from them.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.pelvitec.two.zero.yun.basiclib.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Random

private val SEPARATOR = File.separator

/**
 * 创建目录，路径为当前字符串
 */
fun String.createFolder() {
    val file = File(this)
    if (!file.exists()) {
        // mkdirs also creates any missing parent folders, so a deep path works in one call.
        file.mkdirs()
    }
}

/**
 * 递归删除文件和文件夹
 * @param folder File  删除的文件或文件夹
 */
fun deleteDirectory(folder: File) {
    if (folder.exists()) {
        val files = folder.listFiles() ?: return
        for (child in files) {
            if (child!!.isDirectory) {
                deleteDirectory(child)
            } else {
                child.delete()
            }
        }
    }
    // A folder can only be deleted once it is empty, which is why its children are removed first.
    folder.delete()
}

/**
 * 返回json的数据
 */
fun Context.readAssetsJson(fileName: String): String {
    var result = ""
    try {
        //Return an AssetManager instance for your application's package
        val ins: InputStream = this.assets.open("$fileName.json")
        // Read the entire asset into a local byte buffer.
        val buffer = ByteArray(ins.available())
        ins.read(buffer)
        ins.close()
        result = String(buffer, charset("UTF-8"))
    } catch (e: Exception) {
        e.printStackTrace()
        // On any failure, such as a missing asset, the caller gets this error text instead of
        // JSON.
        result = this.getString(R.string.read_assets_file_error)
    }
    return result
}

/**
 * 保存图片到本地
 * @param fileName 目录路径
 * @param imageName  图片名
 */
fun Bitmap.saveVideoShareImage(fileName: String, imageName: String) {
    try {
        val code = File(fileName)
        if (!code.exists()) {
            code.mkdirs()
        }
        // The file is imageName plus .jpg inside the folder, and an existing file of that name is
        // overwritten; 100 is the highest JPEG quality.
        val file = File(code, "$imageName.jpg")
        val fos = FileOutputStream(file)
        this.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 保存图片到本地PNG
 * @param fileName 目录路径
 * @param imageName 图片名
 */
fun Bitmap.saveVideoShareImageToPng(fileName: String, imageName: String) {
    try {
        val code = File(fileName)
        if (!code.exists()) {
            code.mkdirs()
        }
        val file = File(code, "$imageName.png")
        val fos = FileOutputStream(file)
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        this.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 *  将raw下的资源文件写到本地存储中
 * @param context  上下文
 * @param id 文件资源的Id号
 * @param fileName 文件名
 * @param storagePath 文件存本地储的路径
 */
fun copyFilesFromRaw(context: Context, id: Int, fileName: String, storagePath: String) {
    val `is` = context.resources.openRawResource(id)
    val file = File(storagePath)
    if (!file.exists()) {
        file.mkdirs()
    }
    // Because readInputStream skips files that already exist, a second copy to the same name
    // leaves the earlier file in place.
    readInputStream(storagePath + SEPARATOR + fileName, `is`)
}


/**
 * 将输入流写入指定路径的文件，文件已存在时不写入
 */
fun readInputStream(storagePath: String, inputStream: InputStream) {
    val file = File(storagePath)
    if (!file.exists()) {
        val fos = FileOutputStream(file)
        // The buffer holds at least DEFAULT_BUFFER_SIZE bytes, which is 8192 in Kotlin, and more
        // when available() reports more.
        val buffer = ByteArray(maxOf(inputStream.available(), DEFAULT_BUFFER_SIZE))
        var len = 0
        // len starts at 0, so the first pass writes nothing before the first read; each later pass
        // writes what the previous read got, and the loop ends once read returns -1 at the end of
        // the stream.
        while (len != -1) {
            fos.write(buffer, 0, len)
            len = inputStream.read(buffer)
        }
        fos.flush()
        fos.close()
        inputStream.close()
    }
}

/**
 * Each of the length characters is drawn uniformly from a 64-character set of lower and upper case
 * letters, digits, underscore and hyphen; length 0 gives an empty string.
 */
fun getRandomString(length: Int): String {
    val random = Random()
    val sb = StringBuffer()
    for (i in 0 until length) {
        val number = random.nextInt(
            ("abcdefghijklmnopqrstuvwxyz0123456789_-" +
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZ").length
        )
        sb.append(
            ("abcdefghijklmnopqrstuvwxyz0123456789_-" +
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZ")[number]
        )
    }
    return sb.toString()
}

fun getRandomInt(length: Int): Int {
    val random = Random()
    val sb = StringBuilder()
    for (i in 0 until length) {
        val number: Int = random.nextInt(10)
        sb.append("0123456789"[number])
    }
    // Digits are drawn independently, so leading zeros are lost in the parse: length 4 drawing 0,
    // 4, 2, 7 returns 427, which has only three digits.
    return sb.toString().toInt()
}

fun String.handleText(maxLen: Int): String {
    if (TextUtils.isEmpty(this)) {
        return this
    }

    val srcLen = this.length
    var bracketIndex = 0
    var valueLen = 0
    // ASCII chars count 1 and others count 2; bracketIndex keeps the last index that fits, either
    // where the count reaches maxLen exactly or where a wide char pushes it to maxLen + 1, and
    // that char is kept. With maxLen 4, "abc中文" counts 1, 2, 3, 5, 7, so bracketIndex is 3 and the
    // result is "abc中...", while "ab中文" counts 1, 2, 4, 6 and gives "ab中...".
    for (index in 0 until srcLen) {
        val char = this.get(index)
        if (char.toInt() < 128) {
            valueLen++
        } else {
            valueLen += 2
        }
        if (valueLen == maxLen || (char.toInt() >= 128 && valueLen == maxLen + 1)) {
            bracketIndex = index
        }
    }
    // Text whose whole width fits is returned unchanged, without an ellipsis.
    if (valueLen <= maxLen) {
        return this
    }
    return this.substring(0, bracketIndex + 1) + "..."
}
