/*
 * Process-wide singleton holding one log callback and an optional Handler. Registering also
 * registers with native code, and logCallback delivers each line either posted to the handler or
 * on the calling thread.
 */
package com.melsatra.arvbmg.util;

import android.os.Handler;

public class INSLogCallbackRegister {
    private static final INSLogCallbackRegister INSTANCE = new INSLogCallbackRegister();
    private INSLogCallbackFunc callbackFunc;
    private Handler handler;

    private INSLogCallbackRegister() {
    }

    public static INSLogCallbackRegister getInstance() {
        return INSTANCE;
    }

    public void registerLogCallBack(INSLogCallbackFunc cb, Handler handler) {
        // Returns early only when both a callback and a handler are already set, so a callback
        // registered without a handler is replaced here and native registration runs again.
        if (!(callbackFunc == null || this.handler == null)) {
            return;
        }
        callbackFunc = cb;
        this.handler = handler;
        nativeRegisterLogCallBack();
    }

    public void registerLogCallBack(INSLogCallbackFunc cb) {
        // The first callback wins; later calls through this overload are ignored.
        if (callbackFunc == null) {
            callbackFunc = cb;
            nativeRegisterLogCallBack();
        }
    }

    /**
     * 这里不对外开放
     * */
    public void logCallback(int level, String log) {
        // 内部处理一下 cb nul check
        if (callbackFunc != null) {
            // With a handler, onLog runs later on that handler's thread; without one, it runs
            // synchronously on the caller's thread.
            if (handler != null) {
                handler.post(() -> callbackFunc.onLog(level, log));
            } else {
                callbackFunc.onLog(level, log);
            }
        }
    }

    private native void nativeRegisterLogCallBack();
}
