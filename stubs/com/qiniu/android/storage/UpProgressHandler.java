// Stands in for the Qiniu Android SDK's progress callback of an upload (see UploadManager).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
