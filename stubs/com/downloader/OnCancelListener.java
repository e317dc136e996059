// Stands in for PRDownloader's OnCancelListener: told of a download being cancelled.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
