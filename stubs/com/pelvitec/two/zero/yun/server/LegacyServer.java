package com.pelvitec.two.zero.yun.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Replacement of the platform server for the paths of the app's 1.x screens (view/**, adapter/**):
 * login, sign-up with SMS or e-mail codes, the member's profile and password, the member's works
 * and albums, one work's editing data, and the system sounds. All data is kept in memory.
 *
 * <p>Answers have the 1.x shape {"success":1|0,"message":..,"data":..}. Paths under member/ need
 * the "App-Authorization" token issued at login, else 401. Codes "sent" by SMS or e-mail are
 * readable with {@link #lastCode(String)}.
 *
 * <p>Start it with {@link #start(int)} and point the app at it with the system property
 * {@code yun.server=http://127.0.0.1:<port>/}.
 */
public class LegacyServer {

    private static final int PAGE_SIZE = 15;

    private HttpServer server;
    private final Random random = new Random();
    private final Map<Integer, JSONObject> members = new LinkedHashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final List<JSONObject> albums = new ArrayList<>();
    private final JSONObject sounds = new JSONObject();
    private int nextId = 1000;

    public LegacyServer() {
        try {
            JSONArray list = new JSONArray()
                    .put(new JSONObject().put("id", 11).put("name", "Morning").put("path", "sound/morning.mp3"))
                    .put(new JSONObject().put("id", 12).put("name", "Rain").put("path", "sound/rain.mp3"));
            sounds.put("nature", new JSONObject().put("name", "Nature").put("list", list));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on 127.0.0.1 at the port (0: any free port); returns the base url. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---- data set up and read back by callers (e.g. tests) ----

    /** Adds an account; returns its id. */
    public synchronized int addMember(String mobile, String email, String password, String nickname) {
        int id = ++nextId;
        try {
            JSONObject member = new JSONObject().put("id", id).put("mobile", mobile == null ? "" : mobile)
                    .put("email", email == null ? "" : email)
                    .put("property", new JSONObject().put("nickname", nickname).put("avatar", "")
                            .put("qq", "").put("remark", "").put("wechat", "").put("contact", "").put("cityId", 0));
            members.put(id, member);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        passwords.put(id, password);
        return id;
    }

    public synchronized JSONObject member(int id) {
        return members.get(id);
    }

    /** Adds a work with one scene per name to the member; returns its pid. */
    public synchronized String addProduct(int memberId, String name, int albumId, String... sceneNames) {
        String pid = Integer.toHexString(++nextId);
        try {
            JSONArray scenes = new JSONArray();
            for (String sceneName : sceneNames) {
                scenes.put(new JSONObject().put("id", ++nextId).put("name", sceneName).put("thumbUrl", pid + "/" + nextId + ".jpg")
                        .put("config", new JSONObject().put("sound", new JSONObject()))
                        .put("autoplay", new JSONObject().put("enabled", 0)));
            }
            JSONObject product = new JSONObject().put("id", ++nextId).put("pid", pid).put("name", name).put("remark", "")
                    .put("thumbUrl", pid + "/thumb.jpg").put("albumId", albumId).put("memberId", memberId)
                    .put("status", 1).put("pvCount", 0).put("likeCount", 0).put("createDate", System.currentTimeMillis())
                    .put("flag", new JSONObject()).put("scenes", scenes);
            products.put(pid, product);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return pid;
    }

    public synchronized JSONObject product(String pid) {
        return products.get(pid);
    }

    public synchronized List<JSONObject> albums(int memberId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject album : albums) {
            if (album.optInt("memberId") == memberId) {
                list.add(album);
            }
        }
        return list;
    }

    /** The last code sent to this phone number or e-mail address, or null. */
    public synchronized String lastCode(String address) {
        return codes.get(address);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if (!"GET".equals(method)) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/")) {
                params.putAll(multipartFields(body, type));
            } else {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
        }
        int status = 200;
        String answer;
        try {
            synchronized (this) {
                Integer memberId = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("App-Authorization")));
                if (path.startsWith("member/") && memberId == null) {
                    status = 401;
                    answer = fail("Please log in").toString();
                } else {
                    JSONObject result = route(method, path, params, memberId);
                    if (result == null) {
                        status = 404;
                        answer = fail("No such path").toString();
                    } else {
                        answer = result.toString();
                    }
                }
            }
        } catch (JSONException e) {
            status = 500;
            answer = "{\"success\":0,\"message\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(String method, String path, Map<String, String> p, Integer me) throws JSONException {
        switch (path) {
            case "login":
                return login(p.get("loginId"), p.get("password"));
            case "signup/sms/v2":
                return sendCode(p.get("mobile"));
            case "signup/email":
                return sendCode(p.get("email"));
            case "signup":
                return signUp(p);
            case "password/forgot":
                return forgotPassword(p);
            case "system/sound":
                return ok(sounds);
            case "member/me":
                return editMember(me, p);
            case "member/me/password":
                return editPassword(me, p);
            case "member/me/bind/mobile":
                return bind(me, "mobile", p.get("mobile"), p.get("smsCode"));
            case "member/me/bind/email":
                return bind(me, "email", p.get("email"), p.get("code"));
            case "member/my/products":
                return listProducts(me, p);
            case "member/my/products/album":
                return createAlbum(me, p.get("name"));
            default:
                if (path.startsWith("member/my/product/")) {
                    return product(method, me, path.substring("member/my/product/".length()), p);
                }
                return null;
        }
    }

    private JSONObject login(String loginId, String password) throws JSONException {
        if (loginId == null || loginId.isEmpty() || password == null || password.isEmpty()) {
            return fail("Please enter the account and the password");
        }
        for (JSONObject member : members.values()) {
            if (loginId.equals(member.optString("mobile")) || loginId.equals(member.optString("email"))) {
                if (password.equals(passwords.get(member.getInt("id")))) {
                    return loggedIn(member);
                }
                return fail("Wrong password").put("data", new JSONObject());
            }
        }
        return fail("No such account").put("data", new JSONObject());
    }

    private JSONObject loggedIn(JSONObject member) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, member.getInt("id"));
        return ok(new JSONObject().put("token", token).put("member", member));
    }

    private JSONObject sendCode(String address) throws JSONException {
        if (address == null || address.isEmpty()) {
            return fail("No phone number or e-mail address");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(address, code);
        System.out.println("[LegacyServer] code for " + address + ": " + code);
        return ok(new JSONObject());
    }

    private boolean codeMatches(String address, String code) {
        return address != null && code != null && code.equals(codes.get(address));
    }

    private JSONObject signUp(Map<String, String> p) throws JSONException {
        String mobile = p.get("mobile");
        if (!codeMatches(mobile, p.get("smsCode"))) {
            return fail("Wrong verification code");
        }
        String password = p.get("password");
        if (password == null || password.length() < 6 || !password.equals(p.get("passwordConfirm"))) {
            return fail("The password must have at least 6 characters and match its confirmation");
        }
        for (JSONObject member : members.values()) {
            if (mobile.equals(member.optString("mobile"))) {
                return fail("This phone number is already registered");
            }
        }
        codes.remove(mobile);
        int id = addMember(mobile, "", password, p.get("nickname"));
        return loggedIn(members.get(id));
    }

    private JSONObject forgotPassword(Map<String, String> p) throws JSONException {
        String account = p.containsKey("mobile") ? p.get("mobile") : p.get("email");
        if (!codeMatches(account, p.containsKey("smsCode") ? p.get("smsCode") : p.get("code"))) {
            return fail("Wrong verification code");
        }
        for (JSONObject member : members.values()) {
            if (account.equals(member.optString("mobile")) || account.equals(member.optString("email"))) {
                passwords.put(member.getInt("id"), p.get("password"));
                codes.remove(account);
                return ok(new JSONObject());
            }
        }
        return fail("No such account");
    }

    private JSONObject editMember(int me, Map<String, String> p) throws JSONException {
        JSONObject member = members.get(me);
        JSONObject property = member.getJSONObject("property");
        for (String key : new String[]{"nickname", "avatar", "qq", "remark", "wechat", "contact", "cityId"}) {
            if (p.containsKey(key)) {
                property.put(key, p.get(key));
            }
        }
        if (property.optString("nickname").trim().isEmpty()) {
            return fail("The nickname is empty");
        }
        return ok(new JSONObject().put("member", member));
    }

    private JSONObject editPassword(int me, Map<String, String> p) throws JSONException {
        if (!String.valueOf(p.get("oldPassword")).equals(passwords.get(me))) {
            return fail("Wrong old password");
        }
        String password = p.get("newPassword");
        if (password == null || password.length() < 6 || !password.equals(p.get("newPasswordRetry"))) {
            return fail("The new password must have at least 6 characters and match its repetition");
        }
        passwords.put(me, password);
        return ok(new JSONObject());
    }

    private JSONObject bind(int me, String field, String address, String code) throws JSONException {
        if (!codeMatches(address, code)) {
            return fail("Wrong verification code");
        }
        codes.remove(address);
        members.get(me).put(field, address);
        return ok(new JSONObject().put("member", members.get(me)));
    }

    private JSONObject listProducts(int me, Map<String, String> p) throws JSONException {
        int page = parseInt(p.get("page"), 1);
        int albumId = parseInt(p.get("albumId"), -1);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject product : products.values()) {
            if (product.getInt("memberId") == me && (albumId <= 0 || product.getInt("albumId") == albumId)) {
                mine.add(product);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            JSONObject product = mine.get(i);
            list.put(new JSONObject().put("pvCount", product.getInt("pvCount")).put("likeCount", product.getInt("likeCount"))
                    .put("status", product.getInt("status"))
                    .put("property", new JSONObject().put("name", product.getString("name")).put("pid", product.getString("pid"))
                            .put("id", String.valueOf(product.getInt("id"))).put("thumbUrl", product.getString("thumbUrl"))
                            .put("createDate", String.valueOf(product.getLong("createDate")))
                            .put("remark", product.getString("remark"))));
        }
        JSONArray albumList = new JSONArray().put(new JSONObject().put("id", 0).put("name", ""));
        for (JSONObject album : albums(me)) {
            albumList.put(album);
        }
        return ok(new JSONObject().put("list", list).put("albums", albumList));
    }

    private JSONObject createAlbum(int me, String name) throws JSONException {
        if (name == null || name.trim().isEmpty()) {
            return fail("The album name is empty");
        }
        for (JSONObject album : albums(me)) {
            if (album.getString("name").equals(name)) {
                return fail("An album of this name exists");
            }
        }
        JSONObject album = new JSONObject().put("id", ++nextId).put("name", name).put("memberId", me);
        albums.add(album);
        return ok(album);
    }

    private JSONObject product(String method, int me, String pid, Map<String, String> p) throws JSONException {
        JSONObject product = products.get(pid);
        if (product == null) {
            for (JSONObject candidate : products.values()) {
                if (String.valueOf(candidate.getInt("id")).equals(pid)) {
                    product = candidate;
                }
            }
        }
        if (product == null || product.getInt("memberId") != me) {
            return fail("No such work");
        }
        if ("DELETE".equals(method)) {
            products.remove(product.getString("pid"));
            return ok(new JSONObject());
        }
        if ("POST".equals(method)) {
            if (p.containsKey("albumId")) {
                product.put("albumId", parseInt(p.get("albumId"), 0));
                return ok(product);
            }
            JSONObject data = new JSONObject(p.get("data"));
            if (data.optString("name").trim().isEmpty()) {
                return fail("The title is empty");
            }
            for (String key : new String[]{"name", "remark", "status", "flag", "scenes"}) {
                if (data.has(key)) {
                    product.put(key, data.get(key));
                }
            }
            return ok(product);
        }
        return ok(product);
    }

    // ---- helpers ----

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("success", 1).put("message", "").put("data", data);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("success", 0).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The text fields of a multipart form (files are skipped). */
    private static Map<String, String> multipartFields(byte[] body, String contentType) {
        Map<String, String> map = new HashMap<>();
        String boundary = "--" + contentType.replaceAll(".*boundary=", "").replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || part.substring(0, headerEnd).contains("filename=")) {
                continue;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            if (m.find()) {
                String value = part.substring(headerEnd + 4).replaceAll("\r\n$", "");
                map.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
