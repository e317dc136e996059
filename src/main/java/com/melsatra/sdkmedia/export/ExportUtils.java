/*
 * Checks the inputs of an image export on the caller's thread, numbers the export, reports
 * onStart, then hands it to one shared background thread. That thread creates the target's parent
 * folder and starts an image task built from the work and an adapter over the builder. The task's
 * progress, completion, error and cancel callbacks are passed on to the caller's callback, and
 * errors are also logged. Export ids come from one counter shared by every export.
 */
package com.melsatra.sdkmedia.export;

import android.text.TextUtils;

import com.melsatra.insta360.basemedia.export.task.single.ISingleExportListener;
import com.melsatra.insta360.basemedia.export.task.single.ImageToImageTask;
import com.melsatra.insta360.basemedia.export.task.single.params.image.IExportImageParams;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.model.work.OriginalWork;
import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.sdkmedia.work.WorkWrapper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.player.params.ModelKeyPointProvider;

/**
 * Starts exports of works. An export runs on a background thread and reports through its
 * callback: onStart with its id, then onSuccess or onFail.
 */
public class ExportUtils {

    private static final MediaLogger sLogger = MediaLogger.getLogger(ExportUtils.class);

    /**
     * Equal to the -1 that exportImage returns for bad input; task error codes are passed through
     * unchanged alongside it.
     */
    public static final int ERROR_INVALID_PARAMS = -1;
    public static final int ERROR_LOAD_WORK = ImageToImageTask.ERROR_LOAD_WORK;
    public static final int ERROR_NATIVE_UNAVAILABLE = ImageToImageTask.ERROR_NATIVE_UNAVAILABLE;

    /**
     * Starts at 0 and is incremented before use, so the first id is 1 and an id never equals the
     * -1 of a rejected call.
     */
    private static final AtomicInteger sExportId = new AtomicInteger();
    /**
     * One thread for every export, so each export's setup runs in submission order, one at a time.
     */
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
        // The callback is used here and by every later step, so it must be non-null; an empty
        // target path counts as missing.
        if (workWrapper == null || workWrapper.work == null || builder == null || TextUtils.isEmpty(builder.getTargetPath())) {
            callback.onFail(ERROR_INVALID_PARAMS, "export image, but work or target path is missing");
            return -1;
        }
        int exportId = sExportId.incrementAndGet();
        // onStart is called on the caller's thread before the work is queued, so it comes before
        // any progress or result.
        callback.onStart(exportId);
        sExecutor.execute(() -> runImageExport(exportId, workWrapper.work, builder, callback));
        return exportId;
    }

    private static void runImageExport(int exportId, OriginalWork work, ExportImageParamsBuilder builder, IExportCallback callback) {
        File target = new File(builder.getTargetPath());
        // A bare file name has no parent, so no folder is created and the path is used as given.
        if (target.getParent() != null) {
            FileUtils.createDirectoryIfNeeded(target.getParent());
        }
        new ImageToImageTask(exportId, work, new ImageParams(work, builder), new ISingleExportListener() {
            @Override
            public void onProgress(int taskId, float progress) {
                callback.onProgress(progress);
            }

            // File-size updates from the task are dropped.
            @Override
            public void onFileSizeChanged(int taskId, String filePath, long fileSize) {
            }

            @Override
            public void onComplete(int taskId) {
                callback.onSuccess();
            }

            @Override
            public void onError(int taskId, int errorCode, String errorMessage) {
                sLogger.e("export image " + taskId + " failed: " + errorMessage);
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onCancel(int taskId) {
                callback.onCancel();
            }
        }).start();
    }

    /**
     * The export parameters of one work as the image export task reads them: the work's first
     * file, the builder's target path and screen ratio; the image keeps the work's size.
     */
    private static final class ImageParams implements IExportImageParams {
        private final OriginalWork work;
        private final ExportImageParamsBuilder builder;

        ImageParams(OriginalWork work, ExportImageParamsBuilder builder) {
            this.work = work;
            this.builder = builder;
        }

        @Override
        public String getHighQualityUrl() {
            // The first playable URL is taken as the source; null when the work lists none.
            String[] urls = work.getUrlsForPlay();
            return urls != null && urls.length > 0 ? urls[0] : null;
        }

        @Override
        public String getPath() {
            return builder.getTargetPath();
        }

        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }

        @Override
        public boolean isOverrideExistFile() {
            // Reports that an existing file at the target path may be overwritten.
            return true;
        }

        @Override
        public ModelKeyPointProvider getModelKeyPointProvider() {
            return null;
        }

        @Override
        public Constraint getConstraint() {
            return null;
        }

        @Override
        public int[] getConstraintRatio() {
            // The builder's screen ratio is passed as the constraint ratio, while getConstraint
            // stays null.
            return builder.getScreenRatio();
        }

        @Override
        public int getRotateDegreeContent() {
            return 0;
        }

        @Override
        public boolean isRotateContentEnabled() {
            return false;
        }

        @Override
        public boolean isUpdateStabilizerParamsByPanini() {
            return false;
        }
    }
}
