package com.melsatra.insta360.basecamera.util;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.log.CameraLogger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads the camera's file list page by page and describes the camera for media that was shot
 * with it. The calls wait for the camera, so run them off the main thread where that matters.
 */
public final class CameraMediaUtils {

    public static final CameraLogger logger = CameraLogger.getLogger(CameraMediaUtils.class);
    /**
     * Files asked for per page. The offset advances by the count actually returned, not by this.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * Each page waits at most this long. On timeout the files gathered so far are returned and the
     * failure is only logged.
     */
    private static final long PAGE_TIMEOUT_S = 10;

    private CameraMediaUtils() {
    }

    /**
     * All the camera's files of the type (paths relative to its HTTP address); includeRecording
     * also lists a file still being recorded. Stops at the first page that fails or is empty.
     */
    public static List<String> getFileListWithType(BaseCamera camera, int fileType, boolean includeRecording) {
        ArrayList<String> files = new ArrayList<>();
        int start = 0;
        while (true) {
            // Fresh counters and a fresh latch per page, so a late reply to a timed-out page
            // cannot release the wait for a later page.
            AtomicInteger batchSize = new AtomicInteger(0);
            AtomicInteger totalCount = new AtomicInteger(0);
            CountDownLatch latch = new CountDownLatch(1);
            FileListCollector collector = new FileListCollector(batchSize, totalCount, files, latch);
            if (includeRecording) {
                camera.getFileListIncludeRecording(fileType, start, PAGE_SIZE, collector);
            } else {
                camera.getFileList(fileType, start, PAGE_SIZE, collector);
            }
            try {
                if (!latch.await(PAGE_TIMEOUT_S, TimeUnit.SECONDS)) {
                    logger.e("getFileListWithType timeout at " + start);
                    break;
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller; the partial list is still returned.
                Thread.currentThread().interrupt();
                break;
            }
            // An empty page ends the listing even if the total says more, so a total that is too
            // high cannot loop forever.
            if (batchSize.get() == 0) {
                break;
            }
            // E.g. with a total of 237, pages of 100, 100 and 37 move start to 100, 200 and 237,
            // and the loop then stops.
            start += batchSize.get();
            // If no total is reported it stays 0, and the listing ends after the first non-empty
            // page.
            if (start >= totalCount.get()) {
                break;
            }
        }
        return files;
    }

    /**
     * The camera's description that goes with its media: model, serial, firmware and lens
     * offset.
     */
    public static HashMap<String, byte[]> getFileInfoMap(BaseCamera camera) {
        // Every getter must return non-null, since getBytes on null throws NullPointerException.
        // Each string is stored as its UTF-8 bytes.
        HashMap<String, byte[]> map = new HashMap<>();
        map.put("camera_type", camera.getCameraType().getBytes(StandardCharsets.UTF_8));
        map.put("serial_number", camera.getSerial().getBytes(StandardCharsets.UTF_8));
        map.put("fw_version", camera.getFWVersion().getBytes(StandardCharsets.UTF_8));
        map.put("media_offset", camera.getMediaOffset().getBytes(StandardCharsets.UTF_8));
        return map;
    }
}
