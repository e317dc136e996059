/*
 * Orders export tasks by higher priority first, then by earlier creation time; only the pair's
 * first element is read.
 */
package com.melsatra.insta360.basemedia.export;

import android.util.Pair;

import java.util.Comparator;

public final class ExportTaskComparator implements Comparator<Pair<IExportTask, ?>> {

    @Override
    public int compare(Pair<IExportTask, ?> o1, Pair<IExportTask, ?> o2) {
        int priority1 = o1.first.getPriority();
        int priority2 = o2.first.getPriority();
        if (priority1 != priority2) {
            // 从大到小排序
            return priority2 - priority1;
        }
        // The long difference is reduced to its sign rather than cast to int, so large time gaps
        // cannot wrap.
        long l = o1.first.getCreationTime() - o2.first.getCreationTime();
        if (l > 0) {
            // 从小到大排序
            return 1;
        } else if (l == 0) {
            return 0;
        }
        return -1;
    }

}
