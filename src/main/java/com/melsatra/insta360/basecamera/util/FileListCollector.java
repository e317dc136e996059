/*
 * Callback that gathers the results of repeated getFileList calls into objects the caller supplies
 * and still holds. Each result records its batch size, and only successful results update the
 * total and append files. The latch is counted down once per callback, so the caller can wait on
 * it and then read the results.
 */
package com.melsatra.insta360.basecamera.util;

import com.melsatra.insta360.basecamera.camera.ICameraController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 将多次调用getFileList返回的CameraFileList聚合成一个完整的列表。
 */
public final class FileListCollector implements ICameraController.IGetFileListCallback {
    public final AtomicInteger batchSizeCounter;
    public final AtomicInteger totalCountHolder;
    public final List collectedFiles;
    public final CountDownLatch doneLatch;

    public FileListCollector(AtomicInteger outBatchSizeCounter, AtomicInteger outTotalCountHolder,
                             ArrayList outCollectedFiles, CountDownLatch latch) {
        batchSizeCounter = outBatchSizeCounter;
        totalCountHolder = outTotalCountHolder;
        collectedFiles = outCollectedFiles;
        doneLatch = latch;
    }

    /**
     * Example: code 0, 20 files, total 57 sets the batch size to 20 and the total to 57, and
     * appends 20 files; a failure with 5 files sets only the batch size to 5.
     */
    @Override
    public final void onGetFileListResult(int returnCode, List files, int totalCount) {
        if (files != null) {
            CameraMediaUtils.logger.i("[onGetFileListResult] -> errorCode : " + returnCode +
                    ", cur batch size:" + files.size() + ", total count :" + totalCount);
            batchSizeCounter.set(files.size());
        } else {
            CameraMediaUtils.logger.i("[onGetFileListResult] -> errorCode : " + returnCode + ", cur batch size:0, total count :" + totalCount);
            batchSizeCounter.set(0);
        }
        if (returnCode == 0) {
            totalCountHolder.set(totalCount);
            if (files != null) {
                collectedFiles.addAll(files);
            }
        }
        // Runs after every branch, so a waiter is released even on failure or a null list.
        doneLatch.countDown();
    }
}
