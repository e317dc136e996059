// Stands in for LiteHttp (com.litesuits.http, not served by Maven Central): sends a request on a background thread
// with HttpURLConnection, turns the answer into the request's data type and tells the request's listener.
package com.litesuits.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiteHttp {
    private static final String TAG = "LiteHttp";
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final HttpConfig mConfig;

    private LiteHttp(HttpConfig config) {
        mConfig = config;
    }

    public static LiteHttp newApacheHttpClient(HttpConfig config) {
        return new LiteHttp(config);
    }

    public <T> void executeAsync(final AbstractRequest<T> request) {
        final HttpListener<T> listener = request.getHttpListener();
        post(listener, () -> listener.onStart(request));
        POOL.execute(() -> {
            Response<T> response = perform(request);
            post(listener, () -> {
                if (response.getException() == null) listener.onSuccess(response.getResult(), response);
                else listener.onFailure(response.getException(), response);
                listener.onEnd(response);
            });
        });
    }

    private static void post(HttpListener<?> listener, Runnable r) {
        if (listener == null) return;
        if (listener.isRunOnUiThread()) MAIN.post(r);
        else r.run();
    }

    /**
     * Reads detectNetwork, debugged and the timeouts from the config but never doStatistics, so no
     * traffic or timing statistics are kept, unlike LiteHttp.
     */
    private <T> Response<T> perform(AbstractRequest<T> request) {
        if (mConfig.detectNetwork && !online(mConfig.context)) {
            return new Response<>(request, null, 0, new HttpException("network unavailable"));
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUri()).openConnection();
            conn.setConnectTimeout(mConfig.connectTimeout);
            conn.setReadTimeout(mConfig.socketTimeout);
            conn.setRequestMethod(request.getMethod().name().toUpperCase(java.util.Locale.ROOT));
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            HttpBody body = request.getHttpBody();
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", body.getContentType());
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes());
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] bytes = readAll(in);
            if (mConfig.debugged) Log.d(TAG, request.getMethod() + " " + request.getUri() + " -> " + code);
            if (code >= 400) {
                return new Response<>(request, null, code, new HttpException("HTTP " + code + ": "
                        + new String(bytes, "UTF-8")));
            }
            return new Response<>(request, request.parse(bytes), code, null);
        } catch (Exception e) {
            return new Response<>(request, null, 0, new HttpException(e.toString(), e));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        try (InputStream is = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @SuppressWarnings("deprecation")
    private static boolean online(Context context) {
        if (context == null) return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
