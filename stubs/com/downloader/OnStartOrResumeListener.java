// Stands in for PRDownloader's OnStartOrResumeListener: told of a download starting.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
