package com.pelvitec.two.zero.yun.sdk.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pelvitec.two.zero.yun.sdk.upload.ImageUtils;
import com.tools.BitmapUtils;

/**
 * The SDK upload screens' file helpers: the path of a picked Uri, a file's name and size, and
 * its picture decoded small enough to show.
 */
public class ImageFileUtils {

    private ImageFileUtils() {
    }

    /** The file path of a picked Uri. */
    public static String getPath(Context context, Uri uri) {
        return ImageUtils.getImageAbsolutePath(context, uri);
    }

    /** The picture at path, cut down to show; null when it is no picture. */
    public static Bitmap decodeBitmap(String path) {
        return BitmapUtils.loadBitmap(path);
    }

    /** A thumbnail of the picture at path. */
    public static Bitmap getThumbnail(String path) {
        // No smaller copy is made. The thumbnail is the same decode as decodeBitmap.
        return decodeBitmap(path);
    }

    /** The file's size in bytes; 0 when there is no such file. */
    public static long getFileSize(String path) {
        return ImageUtils.getBitmapSize(path);
    }

    /** The file's size in MB, to two decimals. */
    public static double getFileSizeMb(String path) {
        // For example, 1,572,864 bytes gives round(150.0) / 100 = 1.5.
        return Math.round(getFileSize(path) * 100.0 / (1024 * 1024)) / 100.0;
    }

    /** The last segment of the path. */
    public static String getFileName(String path) {
        // A null path gives an empty name. A path without '/' is returned whole, since lastIndexOf
        // gives -1.
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
