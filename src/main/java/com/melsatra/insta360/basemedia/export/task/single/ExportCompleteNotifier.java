/*
 * Delivers the final result of a single export: it keeps the caller's callback and an ExportError,
 * and notifyComplete logs, then hands onResult an ExportResult with status 2 and that error.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.arvbmg.exporter.ExportError;
import com.melsatra.insta360.basemedia.export.ExportResult;

public final class ExportCompleteNotifier implements ExportCallbackMarker {

    public final ExportCallback callback;

    public final ExportError error;

    public ExportCompleteNotifier(ExportCallback callback, ExportError error) {
        this.callback = callback;
        this.error = error;
    }

    public final void notifyComplete() {
        SingleExportTask.LOG.d("post execute complete");
        // Status 2 is also the code ReverseExportCallback.onFinish reports; the error given at
        // construction travels with it.
        callback.onResult(new ExportResult(2, error));
    }
}
