// Stands in for the Qiniu Android SDK's upload options (see UploadManager): the file's MIME type and the progress
// callback are used.
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {
    final String mimeType;
    final UpProgressHandler progressHandler;

    /**
     * Ignores params, checkCrc and cancellationSignal, which Qiniu's SDK uses.
     */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.mimeType = mimeType;
        this.progressHandler = progressHandler;
    }
}
