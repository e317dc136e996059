/*
 * Orders IRecord items by start time, then end time, for sorting record lists.
 */
package app.media.preview;

import com.melsatra.insta360.basemedia.ui.player.params.IRecord;

import java.util.Comparator;

/**
 * Raw Comparator: elements that are not IRecord throw ClassCastException on cast.
 */
public final class RecordTimeComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        IRecord l = (IRecord) o;
        IRecord r = (IRecord) o1;
        // Example: start 1.0 versus 2.5 gives -1.5, so it returns -1; equal starts fall through to
        // end times.
        double diff = l.getStartTime() - r.getStartTime();
        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        } else {
            diff = l.getEndTime() - r.getEndTime();
            if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
