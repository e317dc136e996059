/*
 * Holds the outcome of a failed export task. It either wraps an ExportError or carries a custom
 * code and message. resultType records which constructor built it, and getErrorCode and
 * getErrorMessage read from the matching source.
 */
package com.melsatra.insta360.basemedia.export;

import com.melsatra.arvbmg.exporter.ExportError;

public final class ExportResult {

    /** Result type: 1, export error; 2, custom error */
    public final int resultType;

    /** Task Id */
    public final int taskId;

    // Custom error
    public int errorCode;
    public String errorMessage;

    /** Export error */
    public ExportError exportError;

    public ExportResult(int taskId, int errorCode, String errorMessage) {
        this.resultType = 2;
        this.taskId = taskId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final int getErrorCode() {
        if (resultType == 2) {
            return errorCode;
        }
        return exportError != null ? exportError.getErrorCode() : 0;
    }

    public final String getErrorMessage() {
        if (resultType == 2) {
            return errorMessage;
        }
        // For type 1, code, domain and desc are joined with hyphens. A null exportError yields an
        // empty string here and 0 from getErrorCode.
        return exportError != null ? exportError.getErrorCode() + "-" + exportError.getDomain() + "-" + exportError.getDesc() : "";
    }

    public ExportResult(int taskId, ExportError exportError) {
        this.resultType = 1;
        this.taskId = taskId;
        this.exportError = exportError;
    }

}
