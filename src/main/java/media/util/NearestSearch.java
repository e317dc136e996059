/*
 * Returns the index of the value nearest a target in an ascending list of Double values, or -1 for
 * a null or empty list.
 */
package media.util;

import static java.lang.Math.abs;

import java.util.List;

public abstract class NearestSearch {
    public static int findClosestIndex(List values, Double target) {
        if (values == null || values.isEmpty()) {
            return -1;
        }

        int index = 0;
        int left = 0;
        int right = values.size() - 1;
        while (left <= right) {
            // Binary search ends on the match or near where the target would be inserted; the
            // answer is then that index or a neighbour.
            index = (left + right) >>> 1;
            final Comparable item = (Comparable) values.get(index);
            final int cmp = item.compareTo(target);
            if (cmp < 0) {
                left = index + 1;
            } else if (cmp > 0) {
                right = index - 1;
            } else {
                break;
            }
        }

        if (((Double) values.get(index)).doubleValue() == target.doubleValue()) {
            return index;
        }

        // Neighbours are clamped to the list bounds, so at an end the index compares with itself.
        int prevIndex = Math.max(index - 1, 0);
        int nextIndex = Math.min(index + 1, values.size() - 1);

        // For [1.0, 4.0, 6.0] and target 5.0 the search ends at 2; 4.0 and 6.0 are equally near,
        // and the strict comparisons return 2.
        if (abs(((Double) values.get(prevIndex)).doubleValue() - target.doubleValue()) < abs(((Double) values.get(index)).doubleValue() - target.doubleValue())) {
            if (abs(((Double) values.get(prevIndex)).doubleValue() - target.doubleValue()) < abs(((Double) values.get(nextIndex)).doubleValue() - target.doubleValue())) {
                return prevIndex;
            } else {
                return nextIndex;
            }
        } else {
            if (abs(((Double) values.get(index)).doubleValue() - target.doubleValue()) < abs(((Double) values.get(nextIndex)).doubleValue() - target.doubleValue())) {
                return index;
            } else {
                return nextIndex;
            }
        }
    }
}
