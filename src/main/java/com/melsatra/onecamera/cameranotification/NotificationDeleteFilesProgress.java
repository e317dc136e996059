/*
 * Reports delete progress as three public counts: total files, files deleted and files that
 * failed.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * Nothing here requires the success and failed counts together to stay within the total.
 */
public class NotificationDeleteFilesProgress {
    // 要删除文件的总数量
    public int total_count;

    // 当前成功删除的文件数量
    public int success_count;

    // 当前删除失败的文件数量
    public int failed_count;

    private void setSuccess_count(int count) {
        success_count = count;
    }

    private void setTotal_count(int count) {
        total_count = count;
    }

    private void setFailed_count(int count) {
        failed_count = count;
    }
}
