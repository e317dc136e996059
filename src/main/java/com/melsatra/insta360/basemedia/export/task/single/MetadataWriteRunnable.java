/*
 * Finishes an image export taken from video: it writes EXIF to the output path chosen by the
 * task's exportIndex. When the file type, the power-pano flag and the resolved render model mark
 * the output as a panorama, it also writes panorama XMP with the export width and height. Only
 * after both writes does it fire the completion notifier, so the caller's result arrives once the
 * metadata is in place.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.insta360.basemedia.export.task.ExportTaskUtils;

public final class MetadataWriteRunnable implements Runnable {

    public final VideoToImageTask task;

    public final ExportCallbackMarker completion;

    public MetadataWriteRunnable(VideoToImageTask task, ExportCompleteNotifier completion) {
        this.task = task;
        this.completion = completion;
    }

    @Override
    public final void run() {
        ExportTaskUtils.writeExif(task.imageParams.getPathList().get(task.exportIndex),
                task.imageParams.getExifInfo());
        // The model type is resolved the same way as in VideoToImageCallback.onGetClipRenderInfo,
        // so the panorama decision matches the model the image was rendered with.
        int modelType = task.trackHelper.resolveRenderModelType(
                task.imageParams.getRenderModelType(), task.trackHelper.mediaInfo).getType();
        if (ExportTaskUtils.isExportPanorama(task.videoParams.getFileType(),
                task.videoParams.isPowerPanoMode(), modelType)) {
            ExportTaskUtils.writeXmpPanorama(task.imageParams.getPathList().get(task.exportIndex),
                    task.imageParams.getXmpInfo(), task.getExportWidth(), task.getExportHeight());
        }
        ((ExportCompleteNotifier) completion).notifyComplete();
    }

}
