/*
 * Receives one log line with its level, as forwarded by INSLogCallbackRegister.
 */
package com.melsatra.arvbmg.util;

public interface INSLogCallbackFunc {
    void onLog(int level, String log);
}
