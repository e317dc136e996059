/*
 * Keeps path strings mapped to parsed InsFileUrl objects with least-recently-used eviction; a miss
 * builds the entry through create, so a non-null url always gets a result.
 */
package com.melsatra.insta360.basemedia.util.url;

import android.util.LruCache;

/**
 * 存储最近访问的素材Url, 并生成{@link InsFileUrl}
 */
public class FileUrlLruCache extends LruCache<String, InsFileUrl> implements IFileUrlCache {

    public FileUrlLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public InsFileUrl getCache(String url) {
        // LruCache rejects a null key, so null is answered here instead of reaching get.
        if (url == null) {
            return null;
        }
        return get(url);
    }

    @Override
    protected InsFileUrl create(String key) {
        return new InsFileUrl(key);
    }

}
