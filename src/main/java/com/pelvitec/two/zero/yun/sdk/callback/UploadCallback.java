package com.pelvitec.two.zero.yun.sdk.callback;

/**
 * Events of an {@link com.pelvitec.two.zero.yun.sdk.upload.PanoUploadManager} upload, on the main
 * thread.
 */
public interface UploadCallback {

    /** The work was made; result is its JSON (productPid, productName, productThumbUrl). */
    void onUploadSuccess(String productTitle, String result);

    /**
     * The code is -1 when an image file cannot be opened; otherwise it is the HTTP status or the
     * server's code.
     */
    void onUploadFailure(int errorCode, String errorMessage);

    /** Bytes sent of the image at position. */
    void onUploadProgress(int position, long progress, long total);

    /** All images are sent; the server is making the panorama. */
    void onMakingPano();

    /** Answer to checkImage: whether the image can be uploaded, else why not. */
    void onImageChecked(boolean checkResult, String message);
}
