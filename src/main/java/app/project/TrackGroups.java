/*
 * Bundles four raw lists handed to the constructor. The subtitle, video and audio getters
 * substitute a fresh empty list when their field is null.
 */
package app.project;

import java.util.ArrayList;
import java.util.List;

public final class TrackGroups {

    public volatile List videoList;
    public volatile List audioList;
    public volatile List subtitleList;
    public volatile List effectList;

    public TrackGroups(List vs, List as, List ss, List fs) {
        // These empty lists are overwritten by the arguments below, so a null argument leaves its
        // field null.
        videoList = new ArrayList<>();
        audioList = new ArrayList<>();
        subtitleList = new ArrayList<>();
        effectList = new ArrayList<>();

        audioList = as;
        videoList = vs;
        subtitleList = ss;
        effectList = fs;
    }

    public List getSubtitleList() {
        // The substitute list is new on each call and not stored, so adding to it does not change
        // the field.
        if (subtitleList == null) {
            return new ArrayList<>();
        }
        return subtitleList;
    }

    public List getVideoList() {
        if (videoList == null) {
            return new ArrayList<>();
        }
        return videoList;
    }

    public List getAudioList() {
        if (audioList == null) {
            return new ArrayList<>();
        }
        return audioList;
    }
}
