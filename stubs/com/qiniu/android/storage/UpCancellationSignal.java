// Stands in for the Qiniu Android SDK's cancellation signal of an upload (see UploadManager); the app passes none.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
}
