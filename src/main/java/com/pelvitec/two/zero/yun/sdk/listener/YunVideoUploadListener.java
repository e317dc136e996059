package com.pelvitec.two.zero.yun.sdk.listener;

import java.util.HashMap;

/**
 * What a panoramic video upload (VideoUploadManager) reports: progress, a captcha the server asks
 * for, and the video work created or the failure.
 */
public interface YunVideoUploadListener {

    /** The video work was created: its vid. */
    void onSuccess(String vid);

    /**
     * The upload ended without a video work. Every method except onMakingProduct must be
     * implemented.
     */
    void onFailure(int code, String message);

    /** Share of the video sent so far, 0 to 1. */
    void onVideoUploading(double percent);

    /** The server asks for a captcha before it creates the work; these are the create parameters to send again. */
    void onNeedCaptcha(HashMap<String, String> params);

    /** The video is sent; the work is being created. */
    default void onMakingProduct() {
    }
}
