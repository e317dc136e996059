package com.pelvitec.two.zero.yun.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.net.URI;

/**
 * Shared loopj client of the 1.x screens. Headers set on {@link #client} (the same object as
 * {@link #httpClient}) apply to every later request.
 *
 * <p>The screens name their own hosts. When the system property {@code yun.server} is set (for
 * example {@code http://127.0.0.1:8720/}), every request goes to that server instead, on the same
 * path and query.
 */
public class ApiClient {

    /** System property that points the app's servers at another host (this machine). */
    public static final String SERVER_PROPERTY = "yun.server";

    public static final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * An alias, not a second client: headers and settings set through either name apply to both.
     */
    public static final AsyncHttpClient httpClient = client;

    public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(serverUrl(url), params, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(serverUrl(url), params, handler);
    }

    public static void delete(String url, RequestParams params, ResponseHandlerInterface handler) {
        // loopj's delete with params also takes a context and headers; both are null here.
        client.delete(null, serverUrl(url), null, params, handler);
    }

    /**
     * The url as sent. With {@code yun.server} set, the host is replaced by that server plus the
     * prefix of the kind of host it names (as basiclib.costant.Constants does for the new app): api
     * hosts become "platform/", thumbnail hosts "thumb/", media hosts "media/", forum hosts "bbs/"
     * and web sites "web/"; the message socket's host is the server itself. The path and query stay.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null || !url.startsWith("http")) {
            return url;
        }
        // URI.create throws IllegalArgumentException for a url with illegal characters, such as an
        // unescaped space.
        URI uri = URI.create(url);
        String base = server.endsWith("/") ? server : server + "/";
        String host = uri.getHost() == null ? "" : uri.getHost();
        // The raw path and query keep their percent-escapes, so nothing is escaped twice.
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath().replaceFirst("^/+", "");
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        String prefix = hostPrefix(host);
        if (prefix.equals("thumb/") || prefix.equals("media/")) {
            rest = rest.replaceFirst("^@", "");   // "thumb.example/@a.jpg" is "a.jpg" on the thumb host
        }
        return base + prefix + rest;
    }

    private static String hostPrefix(String host) {
        if (host.contains("socketio")) {
            return "";     // the message socket (socket.io) is served at the server's root
        } else if (host.startsWith("thumb")) {
            return "thumb/";
        } else if (host.startsWith("media")) {
            return "media/";
        } else if (host.startsWith("bbs") || host.startsWith("forum")) {
            return "bbs/";
        } else if (host.startsWith("www")) {
            return "web/";
        }
        // Any other host, bare domains included, counts as an api host.
        return "platform/";
    }
}
