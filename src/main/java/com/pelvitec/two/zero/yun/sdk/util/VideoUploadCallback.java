package com.pelvitec.two.zero.yun.sdk.util;

/**
 * Events of a {@link com.pelvitec.two.zero.yun.sdk.upload.VideoUploader}, on the main thread.
 * The operation is {@link com.pelvitec.two.zero.yun.sdk.upload.VideoUploader#OPERATION_THUMB} or
 * {@link com.pelvitec.two.zero.yun.sdk.upload.VideoUploader#OPERATION_VIDEO}.
 */
public interface VideoUploadCallback {

    /** The operation is done; vid is the created video's id (video upload only). */
    void onSuccess(int operation, String message, String vid);

    /**
     * The step failed. message is the server's message or a local text, and operation says which
     * step.
     */
    void onError(int operation, String message);

    /** Share of the video sent so far, 0 to 1. */
    void onProgress(double progressRate);

    /** The video is sent; the server is making the video. */
    void onProcessing();
}
