// Stands in for PRDownloader's OnDownloadListener: told of the end of a download.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
