/*
 * Thin facade that builds one VideoUploadManager from the given Context and forwards each call to
 * it. Callers queue a video by Uri or by file path, may register a listener, can cancel, and call
 * onDestroy to release the manager.
 */
package com.pelvitec.two.zero.yun.sdk.upload;

import android.content.Context;
import android.net.Uri;

import com.pelvitec.two.zero.yun.sdk.listener.YunVideoUploadListener;

public class YunVideoUpload {

    private VideoUploadManager videoUploadManager;

    public YunVideoUpload(Context context) {
        videoUploadManager = new VideoUploadManager(context);
    }

    /**
     * 添加视频到上传列表
     * @param name 名称
     * @param uri Uri
     */
    public void uploadVideo(String name, Uri uri) {
        videoUploadManager.uploadVideo(name, uri);
    }

    /**
     * 添加视频到上传列表
     * @param name 名称
     * @param filePath 文件路径
     */
    public void uploadVideo(String name, String filePath) {
        videoUploadManager.uploadVideo(name, filePath);
    }

    /**
     * 取消视频上传
     */
    public void cancel() {
        videoUploadManager.cancel();
    }

    /**
     * 设置视频上传回调监听
     * @param listener 监听实例
     */
    public void setYunVideoUploadListener(YunVideoUploadListener listener) {
        videoUploadManager.setYunUploadListener(listener);
    }

    /**
     * 释放视频上传
     */
    public void onDestroy() {
        // The manager reference is still held after onDestroy, and this class never builds a new
        // one, so later calls still reach the released manager.
        videoUploadManager.onDestroy();
    }
}
