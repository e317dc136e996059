/*
 * Adds per-clip trim and duration handling, using the clips in the project parameters, to the
 * track list's time mapping. Forward mapping shifts non-video clips by their trim start, capped at
 * their duration. It then caps any clip's source times at the duration first recorded for that
 * clip's name. Reverse mapping removes the trim start from non-video clips, floored at zero,
 * before delegating. Nothing here removes entries from the name-to-duration map.
 */
package app.render.clip;

import com.melsatra.graphicpath.insmedia.previewer2.ProjectTrackList;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.video.IProjectParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import java.util.HashMap;

import app.media.preview.SourceTimeMapper;

public final class ProjectTrackTimeMapper extends ProjectTrackList {
    public final IProjectParams projectParams;
    /**
     * Set to true by the single constructor, so the trim branches are the ones that run.
     */
    public final boolean trimEnabled;
    /**
     * Holds the duration seen the first time each clip name was mapped. Later lookups reuse it
     * even if that clip's reported duration changes.
     */
    public final HashMap<String, Double> clipDurationsByName = new HashMap<>();

    public ProjectTrackTimeMapper(IProjectParams iProjectParams) {
        this.projectParams = iProjectParams;
        this.trimEnabled = true;
    }

    public ProjectTrackList.SrcPosition mapMediaTimeToSrcTime(double mediaTimeMs) {
        ProjectTrackList.SrcPosition mediaTimeToSrcTime;
        if (this.trimEnabled) {
            IProjectParams iProjectParams = this.projectParams;
            mediaTimeToSrcTime = super.mapMediaTimeToSrcTime(mediaTimeMs);
            MediaLogger mediaLogger = SourceTimeMapper.logger;
            if (mediaTimeToSrcTime != null) {
                // The clip index from the parent's result selects the matching clip parameters.
                IVideoParams iVideoParams = (IVideoParams) iProjectParams.getVideoParamsList().get(mediaTimeToSrcTime.clipIndex);
                double srcTimeMs = mediaTimeToSrcTime.clipSrcTimeMs;
                // Example: a non-video clip with trim start 500, source time 1200 and duration
                // 1500 gives min(1700, 1500) = 1500. Video clips keep the parent's value.
                mediaTimeToSrcTime.clipSrcTimeMs = !iVideoParams.isVideo() ? Math.min(iVideoParams.getTrimStart() + srcTimeMs, iVideoParams.getDurationInMs()) : srcTimeMs;
                double srcProgressTimeMs = mediaTimeToSrcTime.clipSrcProgressTimeMs;
                mediaTimeToSrcTime.clipSrcProgressTimeMs = !iVideoParams.isVideo() ? Math.min(iVideoParams.getTrimStart() + srcProgressTimeMs, iVideoParams.getDurationInMs()) : srcProgressTimeMs;
            } else {
                mediaTimeToSrcTime = null;
            }
        } else {
            mediaTimeToSrcTime = super.mapMediaTimeToSrcTime(mediaTimeMs);
        }
        // Clamp the source times to the clip duration first seen for this clip name
        if (mediaTimeToSrcTime != null && mediaTimeToSrcTime.clipIndex < this.projectParams.getVideoParamsList().size()) {
            IVideoParams iVideoParams2 = (IVideoParams) this.projectParams.getVideoParamsList().get(mediaTimeToSrcTime.clipIndex);
            if (!iVideoParams2.isVideo()) {
                iVideoParams2.getDurationInMs();
            }
            String name = iVideoParams2.getName();
            double durationMs;
            // A key stored with a null value falls back to the current duration and stores nothing
            // new.
            if (this.clipDurationsByName.containsKey(name)) {
                Double firstDurationMs = this.clipDurationsByName.get(name);
                if (firstDurationMs != null) {
                    durationMs = firstDurationMs;
                } else {
                    durationMs = iVideoParams2.getDurationInMs();
                }
            } else {
                durationMs = iVideoParams2.getDurationInMs();
                this.clipDurationsByName.put(name, durationMs);
            }
            // Example: recorded duration 3000 and source time 3200 give 3000. Times at or below
            // the duration pass through unchanged.
            if (mediaTimeToSrcTime.clipSrcTimeMs > durationMs) {
                mediaTimeToSrcTime.clipSrcTimeMs = durationMs;
            }
            if (mediaTimeToSrcTime.clipSrcProgressTimeMs > durationMs) {
                mediaTimeToSrcTime.clipSrcProgressTimeMs = durationMs;
            }
        }
        return mediaTimeToSrcTime;
    }

    public ProjectTrackList.MediaPosition mapSrcTimeToMediaTime(int clipIndex, double clipSrcTimeMs) {
        if (this.trimEnabled) {
            IProjectParams iProjectParams = this.projectParams;
            MediaLogger mediaLogger = SourceTimeMapper.logger;
            if (clipIndex >= 0 && clipIndex < iProjectParams.getVideoParamsList().size()) {
                IVideoParams iVideoParams = (IVideoParams) iProjectParams.getVideoParamsList().get(clipIndex);
                if (!iVideoParams.isVideo()) {
                    // Example: trim start 500 and source time 1700 give 1200, while source time
                    // 300 gives 0. An index outside the clip list skips this adjustment.
                    clipSrcTimeMs = Math.max(clipSrcTimeMs - ((double) iVideoParams.getTrimStart()), 0.0d);
                }
            }
            return super.mapSrcTimeToMediaTime(clipIndex, clipSrcTimeMs);
        }
        return super.mapSrcTimeToMediaTime(clipIndex, clipSrcTimeMs);
    }
}
