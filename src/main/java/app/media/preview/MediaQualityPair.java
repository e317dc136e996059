/*
 * Bundles one media info bean with one URL quality type as a fixed pair. Both fields are set once
 * in the constructor and are not null-checked.
 */
package app.media.preview;

import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.model.work.MediaInfoBean;

public final class MediaQualityPair {
    public final MediaInfoBean mediaInfo;
    public final WorkUrlQualityType quality;

    public MediaQualityPair(final MediaInfoBean mediaInfoBean, final WorkUrlQualityType workUrlQualityType) {
        mediaInfo = mediaInfoBean;
        quality = workUrlQualityType;
    }
}
