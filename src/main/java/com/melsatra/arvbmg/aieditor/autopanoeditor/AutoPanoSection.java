/*
 * Plain data for one section: an ID, start and end times, and the target IDs it holds.
 */
package com.melsatra.arvbmg.aieditor.autopanoeditor;

public class AutoPanoSection {
    public int sectionID;
    public double startTimeMs;
    public double endTimeMs;
    public int[] targetIDs;

    public AutoPanoSection(int id, double s, double e, int[] ids) {
        sectionID = id;
        startTimeMs = s;
        endTimeMs = e;
        targetIDs = ids;
    }

}
