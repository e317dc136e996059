// Stands in for PRDownloader's OnProgressListener: told of progress of a download.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
