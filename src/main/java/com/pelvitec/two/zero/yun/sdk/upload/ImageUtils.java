package com.pelvitec.two.zero.yun.sdk.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * The upload SDK's file checks: a file's size, the path of a picked Uri, whether a file decodes
 * as an image (a small sample of it), and its copy cut down to about 2 megapixels.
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
        // A null path is returned as null.
        if (path != null && path.startsWith("content://")) {
            return getImageAbsolutePath(context, Uri.parse(path));
        }
        return path;
    }

    /** The image decoded at about 1/16 of its size; null when the file is no image. */
    public static Bitmap imageOptimization(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each side is cut to 1/16, so the pixel count drops to 1/256: 4000x2000 decodes as
        // 250x125.
        options.inSampleSize = 16;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The image cut down to at most about 2 megapixels, as Base64 JPEG; null when it cannot be decoded. */
    public static String get2MImageData(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the size is read; when the file is no image, the width and height stay at or below
        // zero.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The cast to long keeps the product from overflowing. Example: 8000x4000 is 32M pixels;
        // sample 2 gives 8M, and sample 4 gives exactly 2M, where the loop stops.
        while ((long) (bounds.outWidth / sample) * (bounds.outHeight / sample) > 2_000_000L) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The compressed bytes are already in out, so the bitmap can be freed before encoding.
        bitmap.recycle();
        // NO_WRAP gives one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
