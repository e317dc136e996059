/*
 * Replacement of the app's cloud API (the platform REST host and the OMS, BBS, search and 3D hosts that
 * basiclib.costant.Constants names) for runs and tests on this machine. It keeps its data in memory, answers
 * the paths that the app's own code calls in the shape its beans parse ({success, message, data}), and does
 * the work those paths name. The app is pointed at it by the JVM system property `yun.server`.
 * Each part of the app registers its paths in its own *Routes class (listed in the constructor).
 */
package yunserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YunServer {
    public static final int DEFAULT_PORT = 8720;
    static final Gson GSON = new Gson();

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean member;
        final Handler handler;

        Route(String method, Pattern path, boolean member, Handler handler) {
            this.method = method;
            this.path = path;
            this.member = member;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    public final Store store = new Store();
    private HttpServer http;

    public YunServer() {
        StartRoutes.register(this);
        BrowseRoutes.register(this);
        LegacyRoutes.register(this);
        LegacySocket.register(this);
        AccountRoutes.register(this);
        RoamRoutes.register(this);
        WorksRoutes.register(this);
        ManageRoutes.register(this);
        MarketRoutes.register(this);
        LibraryRoutes.register(this);
        YunSdkRoutes.register(this);
        UploadRoutes.register(this);
    }

    /** A path that anyone may call. The pattern is matched against the path after the host prefix. */
    public void open(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), false, handler));
    }

    /** A path that needs a logged-in account: 401 when the App-Authorization token is absent or wrong. */
    public void member(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), true, handler));
    }

    public synchronized YunServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The address to give the app as `yun.server`. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** What the server has "sent" (SMS and e-mail codes) and served, in order. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    public synchronized void log(String line) {
        log.add(line);
        System.out.println("[yunserver] " + line);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(new Request(exchange));
        } catch (RuntimeException e) {
            reply = Reply.status(500, e.toString());
        }
        byte[] body = reply.bytes != null ? reply.bytes
                : reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.status == 204) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    Reply dispatch(Request request) {
        log(request.method + " " + request.host + "/" + request.path);
        if (store.upgrading) {
            return Reply.status(204, "");
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(request.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            request.groups = m;
            if (route.member) {
                request.account = store.accountForToken(request.header("App-Authorization"));
                if (request.account == null) {
                    return Reply.status(401, Reply.failBody("unauthorized"));
                }
            }
            return route.handler.handle(request);
        }
        return Reply.status(pathKnown ? 405 : 404, Reply.failBody("no such path: " + request.path));
    }

    /** One request: the first path segment names the host (platform, oms, bbs, search, 3dvr...). */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;
        /** The body's bytes as sent (an uploaded file). */
        public final byte[] raw;
        private final Map<String, List<String>> headers;
        public Store.Account account;
        Matcher groups;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            headers = exchange.getRequestHeaders();
            String full = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            int slash = full.indexOf('/');
            host = slash < 0 ? full : full.substring(0, slash);
            path = slash < 0 ? "" : full.substring(slash + 1).replaceFirst("^/+", "");
            parse(exchange.getRequestURI().getRawQuery());
            raw = exchange.getRequestBody().readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** A query or form parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        /** The n-th group of the matched path pattern. */
        public String group(int n) {
            return groups.group(n);
        }

        /** The body as JSON, for paths that post JSON. */
        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
        }
    }

    /** An answer: {success, message, data} with HTTP 200, or a bare status. */
    public static final class Reply {
        public final int status;
        public final String body;
        public final String contentType;
        /** A body that is no text (an image), or null. */
        final byte[] bytes;

        private Reply(int status, String body) {
            this(status, body, "application/json;charset=utf-8");
        }

        private Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
            this.bytes = null;
        }

        private Reply(byte[] bytes, String contentType) {
            this.status = 200;
            this.body = null;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** HTTP 200 with these bytes of this content type. */
        public static Reply bytes(String type, byte[] bytes) {
            return new Reply(bytes, type);
        }

        /** A web page (the work pages the players load). */
        public static Reply html(String page) {
            return new Reply(200, page, "text/html;charset=utf-8");
        }

        public static Reply ok(JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("success", 1);
            o.addProperty("message", "");
            o.add("data", data == null ? new JsonObject() : data);
            return new Reply(200, GSON.toJson(o));
        }

        public static Reply ok(Object data) {
            return ok(GSON.toJsonTree(data));
        }

        /** A refusal the app shows to the user: HTTP 200 with success 0 and the message. */
        public static Reply fail(String message) {
            return new Reply(200, failBody(message));
        }

        public static Reply status(int status, String body) {
            return new Reply(status, body);
        }

        static String failBody(String message) {
            JsonObject o = new JsonObject();
            o.addProperty("success", 0);
            o.addProperty("message", message);
            o.add("data", new JsonObject());
            return GSON.toJson(o);
        }
    }

    /** Runs the server on its own: `java -cp ... yunserver.YunServer [port]`. */
    public static void main(String[] args) throws IOException {
        YunServer server = new YunServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("yunserver listening at " + server.url());
    }
}
