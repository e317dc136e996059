package com.melsatra.insta360.basemedia.export.task.single;

import android.graphics.BitmapFactory;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insta360.basemedia.export.ExportResult;
import com.melsatra.insta360.basemedia.export.task.single.params.image.IExportImageParams;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.work.OriginalWork;
import com.melsatra.insta360.basemedia.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.render.export.ExportTaskBase;

/**
 * Exports one image of a photo work: the work's extra data is loaded, the target is checked, and
 * the image export engine stitches and writes the image. The media and export engines' libraries
 * are absent here; in their place the task stands in for them plainly: a photo whose first file is
 * a picture is written to the target as the camera took it, without stitching.
 */
public class ImageToImageTask extends ExportTaskBase {

    static final MediaLogger logger = MediaLogger.getLogger(ImageToImageTask.class);

    /**
     * Task error codes are negative; every step returns 0 on success.
     */
    public static final int ERROR_LOAD_WORK = -23002;
    public static final int ERROR_FILE_EXISTS = -23003;
    public static final int ERROR_NATIVE_UNAVAILABLE = -23100;

    public final IExportImageParams params;
    public final OriginalWork work;

    public ImageToImageTask(int taskId, OriginalWork work, IExportImageParams params, ISingleExportListener listener) {
        super(taskId, listener);
        this.work = work;
        this.params = params;
    }

    @Override
    protected int queryExtraInfo() {
        try {
            // The work's files are parsed by the native media engine.
            if (work.loadExtraData()) {
                return 0;
            }
            // Without the media engine nothing is parsed; the stand-in export needs only a
            // picture to write.
            return !InsMediaLibsLoader.isLoaded() && isPicture(params.getHighQualityUrl()) ? 0 : ERROR_LOAD_WORK;
        } catch (LinkageError e) {
            // LinkageError also covers UnsatisfiedLinkError, so a native library or method that
            // cannot be linked gives its own code, not a load failure.
            logger.e("export image, but the native media engine is not available: " + e, false);
            return ERROR_NATIVE_UNAVAILABLE;
        }
    }

    @Override
    protected int prepareInput() {
        File target = new File(params.getPath());
        // This is the only guard against overwriting, since doExport replaces an existing target.
        if (target.exists() && !params.isOverrideExistFile()) {
            return ERROR_FILE_EXISTS;
        }
        // getParent is null for a bare file name; then no folder is made.
        if (target.getParent() != null) {
            FileUtils.createDirectoryIfNeeded(target.getParent());
        }
        return 0;
    }

    @Override
    protected ExportResult doExport() {
        // Stitching and writing the image is the native export engine's work. Its libraries are
        // absent (the loader loads nothing); in its place the camera's own picture is written to
        // the target as it is.
        ARVBMGLibsLoader.load();
        String source = params.getHighQualityUrl();
        // Checked again here because queryExtraInfo returns 0 without a picture check when the
        // work's extra data loaded.
        if (!isPicture(source)) {
            return new ExportResult(taskId, ERROR_LOAD_WORK, "no picture to export: " + source);
        }
        try {
            // prepareInput has already refused an existing target when overwriting is not allowed.
            Files.copy(new File(source).toPath(), new File(params.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.e("export image, but writing " + params.getPath() + " failed: " + e, false);
            // A failed write is reported with the same code as an unavailable engine.
            return new ExportResult(taskId, ERROR_NATIVE_UNAVAILABLE, "image not written: " + e.getMessage());
        }
        return new ExportResult(taskId, 0, null);
    }

    /** Whether the path names a local image file that decodes (its size is read). */
    private static boolean isPicture(String path) {
        // Only an existing local file can pass; a url that is not one gives false.
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated; outWidth and outHeight come back -1
        // when the file does not decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    @Override
    public String logInfo() {
        return params.getHighQualityUrl() + " -> " + params.getPath();
    }
}
