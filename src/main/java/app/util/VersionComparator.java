/*
 * Orders dotted version strings numerically, part by part, after parseVersion turns each one into
 * partCount long values. Malformed input becomes all zeros, so two malformed versions compare as
 * equal, and one sorts below any version with a nonzero part.
 */
package app.util;

import java.util.Arrays;
import java.util.Comparator;

public final class VersionComparator implements Comparator {

    public int partCount;

    public VersionComparator() {
        this.partCount = 3;
    }

    @Override
    public final int compare(Object o, Object o1) {
        // Both arguments are cast to String, so passing any other type throws ClassCastException.
        // Both arrays always have partCount entries.
        Long[] partArr1 = this.parseVersion((String) o);
        Long[] partArr2 = this.parseVersion((String) o1);
        for (int i = 0; i < partArr1.length; ++i) {
            if (partArr1[i] < partArr2[i]) {
                return -1;
            }
            // Reached only when the first part is not smaller, so <= here means equal and the next
            // part decides. Example: "1.2.10" against "1.2.9" is equal on 1 and 2, then 10 > 9
            // returns 1.
            if (partArr1[i] <= partArr2[i]) {
                continue;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Returns partCount numbers. Anything after a "v" is kept, so "v1.2.3" parses as {1,2,3}.
     * Unparsable input or a wrong part count yields partCount zeros, {0,0,0} by default.
     */
    public final Long[] parseVersion(String version) {
        Long[] resultParts = new Long[this.partCount];
        boolean isVersionCorrect = version != null;
        if (version.contains("v")) {
            // For "v1.2.3", splitting on "v" gives {"", "1.2.3"}, so index 1 holds the numeric
            // part.
            version = version.split("v", -1)[1];
        }
        String[] vSubs = version.split("\\.");
        // A wrong part count is only flagged, and parsing still runs. Extra parts overrun
        // resultParts, and the catch turns that into zeros as well.
        if (vSubs.length != this.partCount) {
            isVersionCorrect = false;
        }
        try {
            for (int i = 0; i < vSubs.length; ++i) {
                Long l = Long.parseLong(vSubs[i]);
                resultParts[i] = l;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isVersionCorrect = false;
        }
        if (!isVersionCorrect) {
            resultParts = new Long[this.partCount];
            Arrays.fill(resultParts, 0L);
        }
        return resultParts;
    }
}
