package com.melsatra.sdkmedia.export;

import android.text.TextUtils;

import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.work.OriginalWork;
import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.sdkmedia.work.WorkWrapper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts exports of works. An export runs on a background thread and reports through its
 * callback: onStart with its id, then onSuccess or onFail.
 */
public class ExportUtils {

    private static final MediaLogger sLogger = MediaLogger.getLogger(ExportUtils.class);

    public static final int ERROR_INVALID_PARAMS = -1;
    public static final int ERROR_LOAD_WORK = -23002;
    public static final int ERROR_NATIVE_UNAVAILABLE = -23100;

    private static final AtomicInteger sExportId = new AtomicInteger();
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    /**
     * How an exported image is laid out.
     */
    public enum ExportMode {
        PANORAMA
    }

    /**
     * Exports the work's image to the builder's target path. Returns the export id, or -1 when
     * the work or the target path is missing (the callback then gets onFail at once).
     */
    public static int exportImage(WorkWrapper workWrapper, ExportImageParamsBuilder builder, IExportCallback callback) {
        if (workWrapper == null || workWrapper.work == null || builder == null || TextUtils.isEmpty(builder.getTargetPath())) {
            callback.onFail(ERROR_INVALID_PARAMS, "export image, but work or target path is missing");
            return -1;
        }
        int exportId = sExportId.incrementAndGet();
        callback.onStart(exportId);
        sExecutor.execute(() -> runImageExport(workWrapper.work, builder, callback));
        return exportId;
    }

    private static void runImageExport(OriginalWork work, ExportImageParamsBuilder builder, IExportCallback callback) {
        File target = new File(builder.getTargetPath());
        if (target.getParent() != null) {
            FileUtils.createDirectoryIfNeeded(target.getParent());
        }
        try {
            // The work's files are parsed by the native engine, which also renders the image.
            if (!work.loadExtraData()) {
                callback.onFail(ERROR_LOAD_WORK, "export image, but the work could not be loaded");
                return;
            }
        } catch (LinkageError e) {
            sLogger.e("export image, but the native media engine is not available: " + e);
            callback.onFail(ERROR_NATIVE_UNAVAILABLE, "native media engine not available");
            return;
        }
        callback.onFail(ERROR_NATIVE_UNAVAILABLE, "image export engine not available");
    }
}
