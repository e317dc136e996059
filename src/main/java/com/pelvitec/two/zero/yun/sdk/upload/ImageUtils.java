package com.pelvitec.two.zero.yun.sdk.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * The upload SDK's file checks: a file's size, the path of a picked Uri, and whether a file decodes
 * as an image (a small sample of it).
 */
public class ImageUtils {

    private ImageUtils() {
    }

    public static long getBitmapSize(String path) {
        return com.pelvitec.two.zero.yun.basiclib.util.ImageUtils.getBitmapSize(path);
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        return com.pelvitec.two.zero.yun.basiclib.util.ImageUtils.getImageAbsolutePath(uri);
    }

    /** A content:// path is resolved through its Uri; a file path is returned as it is. */
    public static String getImageAbsolutePath(Context context, String path) {
        if (path != null && path.startsWith("content://")) {
            return getImageAbsolutePath(context, Uri.parse(path));
        }
        return path;
    }

    /** The image decoded at about 1/16 of its size; null when the file is no image. */
    public static Bitmap imageOptimization(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 16;
        return BitmapFactory.decodeFile(path, options);
    }
}
