/*
 * Singleton that forwards OpenCV errors raised in native code to one Java callback. Registering
 * stores the callback and then enables native reporting; native code then calls onCvException,
 * which passes the details on. The static block loads the native libraries before any native
 * method can run.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;

public class OpenCvException {
    static {
        ARVBMGLibsLoader.load();
    }

    private OpenCvExceptionCallback mOpenCvExceptionCallback;
    private static OpenCvException sOpenCvException;

    private OpenCvException() {}

    public static OpenCvException getInstance() {
        if (sOpenCvException == null) {
            synchronized (OpenCvException.class) {
                if (sOpenCvException == null) {
                    sOpenCvException = new OpenCvException();
                }
            }
        }
        return sOpenCvException;
    }

    public void registerExceptionCallback(OpenCvExceptionCallback openCvExceptionCallback) {
        mOpenCvExceptionCallback = openCvExceptionCallback;
        nativeRegisterException();
    }

    public void unRegisterExceptionCallback() {
        mOpenCvExceptionCallback = null;
        nativeUnRegisterException();
    }

    // Invoked from native code when OpenCV raises an exception
    private void onCvException(int code, String err, String formatFuncName, String fileName, int line) {
        // Reads the field once, so a concurrent unregister cannot clear it between the null check
        // and the call.
        OpenCvExceptionCallback callback = mOpenCvExceptionCallback;
        if(callback != null) {
            callback.onHandleCvException(code, err, formatFuncName, fileName, line);
        }
    }

    private native void nativeRegisterException();

    private native void nativeUnRegisterException();
}
