/*
 * Logs stabilizer loading progress for a video-to-image task. Each current/total message is
 * prefixed with the source URLs for the task's quality type, which comes from mediaInfoHolder when
 * present and otherwise from the image params' work URL quality.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import java.util.Arrays;

import app.range.callback.RangeCallback;
import app.media.preview.MediaQualityPair;

public final class StabilizerProgressListener implements RangeCallback {
    public final VideoToImageTask task;

    public StabilizerProgressListener(VideoToImageTask task) {
        this.task = task;
    }

    @Override
    public void onTimeRange(long current, long total) {
        MediaQualityPair mediaInfoHolder = task.mediaInfoHolder;
        VideoToImageTask.LOG.d(new StringBuilder().append(Arrays.toString(task.videoParams.getMediaInfoBeanByType(mediaInfoHolder != null ? mediaInfoHolder.quality : task.imageParams.getWorkUrlQualityType()).urls)).append(" onStabilizerLoadProgress: ").append(current).append(" / ").append(total).toString());
    }
}
