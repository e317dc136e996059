// Stands in for LiteHttp's HttpConfig (com.litesuits.http, not served by Maven Central): timeouts, logging and
// whether to check for a network before sending.
package com.litesuits.http;

import android.content.Context;

public class HttpConfig {
    final Context context;
    boolean debugged;
    boolean detectNetwork;
    boolean doStatistics;
    int connectTimeout = 20000;
    int socketTimeout = 20000;

    public HttpConfig(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public HttpConfig setDebugged(boolean debugged) {
        this.debugged = debugged;
        return this;
    }

    public HttpConfig setDetectNetwork(boolean detectNetwork) {
        this.detectNetwork = detectNetwork;
        return this;
    }

    public HttpConfig setDoStatistics(boolean doStatistics) {
        this.doStatistics = doStatistics;
        return this;
    }

    public HttpConfig setTimeOut(int connectTimeout, int socketTimeout) {
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
        return this;
    }
}
