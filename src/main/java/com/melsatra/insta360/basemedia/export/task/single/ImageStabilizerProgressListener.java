/*
 * Logs stabilizer load progress for an image task as debug lines tagged with the image's
 * high-quality URL; nothing is forwarded to export listeners.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import app.range.callback.RangeCallback;

public final class ImageStabilizerProgressListener implements RangeCallback {
    public final ImageToImageTask task;

    public ImageStabilizerProgressListener(ImageToImageTask task) {
        this.task = task;    
    }

    @Override
    public final void onTimeRange(long current, long total) {
        ImageToImageTask.logger.d(this.task.params.getHighQualityUrl() + " onStabilizerLoadProgress: " + current + " / " + total);
    }
}
