/*
 * Creates an ImageReader, turning a rejected argument into a logged error and a null result
 * instead of an exception.
 */
package com.melsatra.arvbmg.util;

import android.media.ImageReader;
import android.os.Build;
import android.util.Log;

public class ImageReaderUtil {

    /**
     * create Image reader safe.
     *
     * @return null if create fail.
     */
    public static final ImageReader newImageReader(int width, int height, int format, int maxImages, long usage) {
        ImageReader imageReader = null;
        try {
            // The overload that takes a usage value exists only from API 29, so on Android 9 and
            // lower this returns null without logging anything.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                imageReader = ImageReader.newInstance(width, height, format, maxImages, usage);
            }
        } catch (IllegalArgumentException argumentException) {
            Log.e("arvbmg", " new image reader error with usage error " + usage + " width " + width + " height " + height + " format " + format + " maxImages " + maxImages);
            argumentException.printStackTrace();
        }
        return imageReader;
    }

    /**
     * Uses the same error handling without a usage value and has no version check.
     */
    public static final ImageReader newImageReader(int width, int height, int format, int maxImages) {
        ImageReader imageReader = null;
        try {
            imageReader = ImageReader.newInstance(width, height, format, maxImages);
        } catch (IllegalArgumentException argumentException) {
            Log.e("arvbmg", " new image reader error width " + width + " height " + height + " format " + format + " maxImages " + maxImages);
            argumentException.printStackTrace();
        }
        return imageReader;
    }


}
