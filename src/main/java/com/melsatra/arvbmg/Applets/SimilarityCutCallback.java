/*
 * Receives SimilarityCut progress, then its final status along with the shared cut cache.
 */
package com.melsatra.arvbmg.Applets;

public interface SimilarityCutCallback {
    void onProgress(double progress);
    void onResult(int status, SimilarityCut.CacheData cacheData);
}
