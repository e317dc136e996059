/*
 * Groups static native calls that set size limits for each disk cache category and remove cached
 * files for given URLs.
 */
package com.melsatra.graphicpath.insmedia.utils;

public class DiskCacheSetting {

    /**
     * Category codes passed as the category argument below; the values are 0, 1, 2 and 4, not a
     * contiguous range.
     */
    public static final int kCategoryDefault = 0;
    public static final int kCategoryBgm = 1;
    public static final int kCategoryExtraInfo = 2;
    public static final int kCategoryCloud = 4;

    public static native void SetSingleFileSizeLimit( int category, long limitBytes );
    public static native void SetDirectorySizeLimit( int category, long limitBytes );
    public static native void RemoveLocalCache( String url, int category, String cacheDir, boolean sync );
    public static native void RemoveLocalCaches( String cacheDir, String[] urls );
}
