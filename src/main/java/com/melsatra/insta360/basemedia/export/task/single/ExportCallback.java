package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.insta360.basemedia.export.ExportResult;

/**
 * Receives the result of a single export once it has run to its end.
 */
public interface ExportCallback {

    /**
     * A zero error code in the result means the export succeeded.
     */
    void onResult(ExportResult result);
}
