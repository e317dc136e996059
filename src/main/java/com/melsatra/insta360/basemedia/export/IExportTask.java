package com.melsatra.insta360.basemedia.export;

/**
 * An export waiting in the queue: higher priority runs first, then the earlier created one
 * (ExportTaskComparator).
 */
public interface IExportTask {
    int getPriority();

    /**
     * Ties in priority go to the smaller value, the task created first.
     */
    long getCreationTime();
}
