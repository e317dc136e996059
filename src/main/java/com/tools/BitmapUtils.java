package com.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Pictures of the first version's compose screens, read from files small enough to show in a list row. */
public class BitmapUtils {

    /** The longest side a loaded picture keeps, in pixels. */
    private static final int MAX_SIDE = 1024;

    /** The picture at the path, scaled down by powers of two to at most {@link #MAX_SIDE}; null if unreadable. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
