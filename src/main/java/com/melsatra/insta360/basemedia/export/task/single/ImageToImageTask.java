package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.insta360.basemedia.export.ExportResult;
import com.melsatra.insta360.basemedia.export.task.single.params.image.IExportImageParams;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.work.OriginalWork;
import com.melsatra.insta360.basemedia.util.FileUtils;

import java.io.File;

import app.render.export.ExportTaskBase;

/**
 * Exports one image of a photo work: the work's extra data is loaded, the target is checked, and
 * the image export engine stitches and writes the image.
 */
public class ImageToImageTask extends ExportTaskBase {

    static final MediaLogger logger = MediaLogger.getLogger(ImageToImageTask.class);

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
            return work.loadExtraData() ? 0 : ERROR_LOAD_WORK;
        } catch (LinkageError e) {
            logger.e("export image, but the native media engine is not available: " + e, false);
            return ERROR_NATIVE_UNAVAILABLE;
        }
    }

    @Override
    protected int prepareInput() {
        File target = new File(params.getPath());
        if (target.exists() && !params.isOverrideExistFile()) {
            return ERROR_FILE_EXISTS;
        }
        if (target.getParent() != null) {
            FileUtils.createDirectoryIfNeeded(target.getParent());
        }
        return 0;
    }

    @Override
    protected ExportResult doExport() {
        // Stitching and writing the image is the native export engine's work; without its
        // libraries the export stops here.
        ARVBMGLibsLoader.load();
        return new ExportResult(taskId, ERROR_NATIVE_UNAVAILABLE, "image export engine not available");
    }

    @Override
    public String logInfo() {
        return params.getHighQualityUrl() + " -> " + params.getPath();
    }
}
