/*
 * An export listener with per-task progress and file-size callbacks; onNotify defaults to doing
 * nothing, so implementers may skip it.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.insta360.basemedia.export.IExportListener;

public interface ISingleExportListener extends IExportListener {
    void onProgress(int taskId, float progress);

    default void onNotify(int code) {
    }

    void onFileSizeChanged(int taskId, String filePath, long fileSize);
}
