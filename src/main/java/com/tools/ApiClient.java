package com.tools;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The first app version's http client: {@link #send} posts a form, {@link #request} gets with the
 * parameters as query. It uses the app's one client ({@link com.pelvitec.two.zero.yun.util.ApiClient}),
 * so its headers and the server setting apply here too.
 */
public class ApiClient {

    public final AsyncHttpClient httpClient = com.pelvitec.two.zero.yun.util.ApiClient.client;

    public void send(String url, RequestParams params, ResponseHandlerInterface handler) {
        com.pelvitec.two.zero.yun.util.ApiClient.post(url, params, handler);
    }

    public void request(String url, RequestParams params, ResponseHandlerInterface handler) {
        com.pelvitec.two.zero.yun.util.ApiClient.get(url, params, handler);
    }

    public void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        send(url, params, handler);
    }

    public void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        request(url, params, handler);
    }
}
