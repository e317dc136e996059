/*
 * Adjusts the base track list's time mapping using a trim start taken from the media params. For
 * media that is not a video, media-to-source times shift forward by the trim start and
 * source-to-media times shift back by it. Videos pass through unchanged.
 */
package app.render.clip;

import com.melsatra.graphicpath.insmedia.previewer2.ProjectTrackList;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

public final class TrimmedTrackList extends ProjectTrackList {
    public final boolean trimEnabled;
    public final IVideoParams params;

    public TrimmedTrackList(IVideoParams params) {
        this.params = params;
        trimEnabled = true;
    }

    @Override
    public final SrcPosition mapMediaTimeToSrcTime(double positionMs) {
        SrcPosition pos;
        if (trimEnabled) {
            pos = super.mapMediaTimeToSrcTime(positionMs);
            if (pos != null) {
                // Example: with trim start 2000 and duration 10000, source 500 becomes 2500, and
                // 9000 becomes 10000 rather than 11000.
                pos.clipSrcTimeMs = !params.isVideo() ? Math.min(pos.clipSrcTimeMs + params.getTrimStart(), params.getDurationInMs()) : pos.clipSrcTimeMs;
                pos.clipSrcProgressTimeMs = !params.isVideo() ? Math.min(pos.clipSrcProgressTimeMs + params.getTrimStart(), params.getDurationInMs()) : pos.clipSrcProgressTimeMs;
            }
        } else {
            pos = super.mapMediaTimeToSrcTime(positionMs);
        }

        // Applies to videos too, capping both times at the duration.
        if (pos != null) {
            if (pos.clipSrcTimeMs > params.getDurationInMs()) {
                pos.clipSrcTimeMs = params.getDurationInMs();
            }

            if (pos.clipSrcProgressTimeMs > params.getDurationInMs()) {
                pos.clipSrcProgressTimeMs = params.getDurationInMs();
            }
        }

        return pos;
    }

    @Override
    public final MediaPosition mapSrcTimeToMediaTime(int clipIndex, double clipSrcTimeMs) {
        MediaPosition pos;
        if (trimEnabled) {
            // Example: with trim start 2000, source 2500 maps as 500, and 1000 is floored to 0
            // rather than going negative.
            pos = super.mapSrcTimeToMediaTime(clipIndex, !params.isVideo() ? Math.max(clipSrcTimeMs - params.getTrimStart(), 0d) : clipSrcTimeMs);
        } else {
            pos = super.mapSrcTimeToMediaTime(clipIndex, clipSrcTimeMs);
        }

        return pos;
    }
}
