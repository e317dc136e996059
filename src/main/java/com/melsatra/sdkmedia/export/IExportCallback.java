/*
 * Receives an export's start id, optional progress, and success, failure or cancel notices.
 */
package com.melsatra.sdkmedia.export;

public interface IExportCallback {

    void onStart(int exportId);

    default void onProgress(float progress){

    }

    void onSuccess();

    void onFail(int errCode, String errMsg);

    void onCancel();
}
