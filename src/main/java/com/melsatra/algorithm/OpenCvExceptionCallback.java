package com.melsatra.algorithm;

/**
 * Told by OpenCvException when the native OpenCV code raises an exception.
 */
public interface OpenCvExceptionCallback {
    /**
     * fileName and line point to where the native exception was raised.
     */
    void onHandleCvException(int code, String err, String formatFuncName, String fileName, int line);
}
