/*
 * Result type returned by Classifier.finishGetResult, holding a version string and a list of
 * TrackerSequence. The setters store the given references as they are.
 */
package com.melsatra.arvbmg.common;

import java.util.List;

public class TrackVideoInfo {
    public String version;
    public List<TrackerSequence> trackerSequences;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTrackerSequences(List<TrackerSequence> trackerSequences) {
        this.trackerSequences = trackerSequences;
    }
}
