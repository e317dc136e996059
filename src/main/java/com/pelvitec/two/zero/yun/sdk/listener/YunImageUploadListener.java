package com.pelvitec.two.zero.yun.sdk.listener;

/**
 * What a panorama upload (YunImageUploadManager) reports: each pano added or refused, the bytes sent,
 * the work being made, a captcha the server asks for, and the work created or the failure.
 */
public interface YunImageUploadListener {

    /** The work was created: its pid and its page. */
    void onSuccess(String pid, String url);

    /**
     * The upload ended without a work; code and message say why. The two default methods need no
     * override.
     */
    void onFailure(int code, String message);

    /** Bytes of the pano at this position sent so far. */
    void onUploading(int position, long currentBytes, long contentLength);

    /** A pano was added to the upload (type 0) or refused (1 no path, 2 format, 3 aspect ratio, 4 size, 5 cut). */
    void onAddPanoResult(boolean isSuccess, String message, int type);

    /** The server asks for a captcha before it creates the work; the upload is retried with it. */
    void onNeedCaptcha(String name, String keywords, int albumId, String panoIds);

    /** The server is making the pano at this position. */
    default void onMakingPano(int position) {
    }

    /** Every pano is made; the work is being created. */
    default void onMakingProduct() {
    }
}
