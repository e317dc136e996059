// Stands in for PRDownloader's OnPauseListener: told of a download pausing.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
