package com.jalvinor.pack.cameralib.theta.network;

/**
 * Progress of a capture command: status polls, the new file, the end, or an error.
 */
public interface HttpEventListener {
    /**
     * False before each status poll, true once polling ends.
     */
    void onCheckStatus(boolean newStatus);

    void onObjectChanged(String latestCapturedFileId);

    void onCompleted();

    void onError(String errorMessage);
}
