/*
 * Contract for looking up a parsed InsFileUrl by its raw path string.
 */
package com.melsatra.insta360.basemedia.util.url;

/**
 * 将url解析后作为缓存.
 */
public interface IFileUrlCache {
    InsFileUrl getCache(String url);
}
