/*
 * The replacement server's paths of the app's 1.x screens (view/**, adapter/**; see YunServer): log in
 * with a phone number or e-mail and password, sign up with an SMS code, codes sent by "SMS" or e-mail
 * (written to the server's log), forgotten password, binding a phone or e-mail, the profile and the
 * password, the member's works and albums, one work's editing data and the system sounds. The answers
 * have the 1.x shape the screens parse: {success, message, data}.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class LegacyRoutes {
    private static final int PAGE_SIZE = 15;
    private static final String[] PROFILE = {"nickname", "avatar", "qq", "remark", "wechat", "contact", "contactEmail", "cityId", "city"};
    /** What the 2.x profile page sends besides: kept on the profile, and the identity and business on the member. */
    private static final String[] PROFILE_V2 = {"sex", "birthday", "jobId"};
    private static final String[] MEMBER_V2 = {"characterId", "businessId"};

    private LegacyRoutes() {
    }

    static void register(YunServer server) {
        Store store = server.store;
        LegacyStore legacy = store.legacy;
        Random random = new Random();

        server.open("POST", "login", request -> {
            String loginId = request.param("loginId");
            String password = request.param("password");
            if (isEmpty(loginId) || isEmpty(password)) {
                return YunServer.Reply.fail("Please enter the account and the password");
            }
            Store.Account account = store.findAccount("mobile", loginId);
            if (account == null) {
                account = store.findAccount("email", loginId);
            }
            if (account == null) {
                return YunServer.Reply.fail("No such account");
            }
            if (!password.equals(account.password)) {
                return YunServer.Reply.fail("Wrong password");
            }
            return loggedIn(store, account);
        });
        server.open("POST", "signup/sms/v2", request -> {
            // The 2.x screens send the answer of the image check (GET captcha) with the request.
            String captcha = request.param("captchaVerifyParam");
            if (captcha != null && !legacy.takeCaptcha(captcha)) {
                return YunServer.Reply.fail("Wrong verification image code");
            }
            return sendCode(server, random, request.param("mobile"));
        });
        server.open("POST", "signup/email", request -> sendCode(server, random, request.param("email")));
        server.open("POST", "signup", request -> {
            String mobile = request.param("mobile");
            if (!takeCode(legacy, mobile, request.param("smsCode"))) {
                return YunServer.Reply.fail("Wrong verification code");
            }
            String password = request.param("password");
            if (password == null || password.length() < 6 || !password.equals(request.param("passwordConfirm"))) {
                return YunServer.Reply.fail("The password needs at least 6 characters and must match its confirmation");
            }
            if (store.findAccount("mobile", mobile) != null) {
                return YunServer.Reply.fail("This phone number is already registered");
            }
            Store.Account account = store.createAccount(password);
            account.property().addProperty("mobile", mobile);
            account.property().addProperty("nickname", request.param("nickname") == null ? "" : request.param("nickname"));
            if (!isEmpty(request.param("unionid"))) {
                account.property().addProperty("wxUnionid", request.param("unionid"));
            }
            return loggedIn(store, account);
        });
        server.open("POST", "password/forgot", request -> {
            String address = request.param("mobile") != null ? request.param("mobile")
                    : request.param("email") != null ? request.param("email") : request.param("loginId");
            String code = request.param("smsCode") != null ? request.param("smsCode") : request.param("code");
            Store.Account account = store.findAccount(request.param("mobile") != null ? "mobile"
                    : request.param("email") != null || (address != null && address.contains("@")) ? "email" : "mobile", address);
            if (account == null) {
                return YunServer.Reply.fail("No such account");
            }
            if (!takeCode(legacy, address, code)) {
                return YunServer.Reply.fail("Wrong verification code");
            }
            String password = request.param("password") != null ? request.param("password") : request.param("newPassword");
            if (password == null || password.length() < 6) {
                return YunServer.Reply.fail("The password needs at least 6 characters");
            }
            String confirm = request.param("newPasswordConfirm");
            if (confirm != null && !confirm.equals(password)) {
                return YunServer.Reply.fail("The password and its confirmation differ");
            }
            account.password = password;
            return YunServer.Reply.ok(new JsonObject());
        });
        server.member("POST", "member/me", request -> {
            JsonObject property = request.account.property();
            for (String key : PROFILE) {
                if (request.param(key) != null) {
                    property.addProperty(key, request.param(key));
                }
            }
            for (String key : PROFILE_V2) {
                if (request.param(key) != null) {
                    property.addProperty(key, request.param(key));
                }
            }
            for (String key : MEMBER_V2) {
                if (request.param(key) != null) {
                    request.account.member.addProperty(key, request.param(key));
                }
            }
            if (property.get("nickname").getAsString().trim().isEmpty()) {
                return YunServer.Reply.fail("The nickname is empty");
            }
            JsonObject data = new JsonObject();
            data.add("member", request.account.member);
            return YunServer.Reply.ok(data);
        });
        server.member("POST", "member/me/password", request -> {
            if (!request.account.password.equals(request.param("oldPassword"))) {
                return YunServer.Reply.fail("Wrong old password");
            }
            String password = request.param("newPassword");
            if (password == null || password.length() < 6 || !password.equals(request.param("newPasswordRetry"))) {
                return YunServer.Reply.fail("The new password needs at least 6 characters and must match its repetition");
            }
            request.account.password = password;
            return YunServer.Reply.ok(new JsonObject());
        });
        server.member("POST", "member/me/bind/(mobile|email)", request -> {
            String field = request.group(1);
            String address = request.param(field);
            String code = request.param("smsCode") != null ? request.param("smsCode")
                    : request.param("emailCode") != null ? request.param("emailCode") : request.param("code");
            if (!takeCode(legacy, address, code)) {
                return YunServer.Reply.fail("Wrong verification code");
            }
            Store.Account other = store.findAccount(field, address);
            if (other != null && other != request.account) {
                return YunServer.Reply.fail("Already bound to another account");
            }
            request.account.property().addProperty(field, address);
            JsonObject data = new JsonObject();
            data.add("member", request.account.member);
            return YunServer.Reply.ok(data);
        });
        // Unbinding a phone or e-mail: the code sent to it and the account's password.
        server.member("POST", "member/me/unbind", request -> {
            String loginId = request.param("loginId");
            String field = loginId != null && loginId.contains("@") ? "email" : "mobile";
            if (loginId == null || !loginId.equals(request.account.property().get(field).getAsString())) {
                return YunServer.Reply.fail("This is not bound to the account");
            }
            if (!request.account.password.equals(request.param("password"))) {
                return YunServer.Reply.fail("Wrong password");
            }
            if (!takeCode(legacy, loginId, request.param("code"))) {
                return YunServer.Reply.fail("Wrong verification code");
            }
            request.account.property().addProperty(field, "");
            JsonObject data = new JsonObject();
            data.add("member", request.account.member);
            return YunServer.Reply.ok(data);
        });
        server.member("GET", "member/my/products", request -> {
            int me = request.account.id;
            int page = parseInt(request.param("page"), 1);
            int albumId = parseInt(request.param("albumId"), 0);
            List<JsonObject> mine = new ArrayList<>();
            synchronized (legacy) {
                for (JsonObject product : legacy.products.values()) {
                    if (product.get("memberId").getAsInt() == me
                            && (albumId <= 0 || product.get("albumId").getAsInt() == albumId)) {
                        mine.add(product);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                list.add(listItem(mine.get(i)));
            }
            JsonArray albums = new JsonArray();
            JsonObject defaultAlbum = new JsonObject();
            defaultAlbum.addProperty("id", 0);
            defaultAlbum.addProperty("name", "");
            albums.add(defaultAlbum);
            for (JsonObject album : legacy.albums(me)) {
                albums.add(album);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("albums", albums);
            return YunServer.Reply.ok(data);
        });
        server.member("POST", "member/my/products/album", request -> {
            String name = request.param("name");
            if (isEmpty(name) || name.trim().isEmpty()) {
                return YunServer.Reply.fail("The album name is empty");
            }
            synchronized (legacy) {
                for (JsonObject album : legacy.albums(request.account.id)) {
                    if (album.get("name").getAsString().equals(name)) {
                        return YunServer.Reply.fail("An album of this name exists");
                    }
                }
                JsonObject album = new JsonObject();
                album.addProperty("id", store.nextId());
                album.addProperty("name", name);
                album.addProperty("memberId", request.account.id);
                legacy.albums.add(album);
                return YunServer.Reply.ok(album);
            }
        });
        // The 1.x upload page: the panoramas as files of a multipart form, with name, remark and albumId.
        server.member("POST", "member/my/product", request -> {
            String type = request.header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                return UploadRoutes.createProduct(server, request);
            }
            if (type == null || !type.startsWith("multipart/")) {
                return YunServer.Reply.fail("No panoramas");
            }
            int files = 0;
            String boundary = "--" + type.replaceAll(".*boundary=", "").replace("\"", "");
            String name = null;
            String remark = "";
            int albumId = 0;
            for (String part : request.body.split(java.util.regex.Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) {
                    continue;
                }
                String head = part.substring(0, end);
                String value = part.substring(end + 4).replaceAll("\r\n$", "");
                if (head.contains("filename=")) {
                    files++;
                } else if (head.contains("name=\"name\"")) {
                    name = value;
                } else if (head.contains("name=\"remark\"")) {
                    remark = value;
                } else if (head.contains("name=\"albumId\"")) {
                    albumId = parseInt(value, 0);
                }
            }
            if (isEmpty(name)) {
                return YunServer.Reply.fail("The title is empty");
            }
            if (files == 0) {
                return YunServer.Reply.fail("No panoramas");
            }
            String[] scenes = new String[files];
            for (int i = 0; i < files; i++) {
                scenes[i] = "Scene " + (i + 1);
            }
            String pid = legacy.addProduct(store, request.account.id, name, albumId, scenes);
            JsonObject product = legacy.product(pid);
            product.addProperty("remark", remark);
            return YunServer.Reply.ok(product);
        });
        server.member("GET", "member/my/product/([^/]+)", request -> {
            JsonObject product = mine(legacy, request);
            return product == null ? YunServer.Reply.fail("No such work") : YunServer.Reply.ok(product);
        });
        server.member("DELETE", "member/my/product/([^/]+)", request -> {
            JsonObject product = mine(legacy, request);
            if (product == null) {
                return YunServer.Reply.fail("No such work");
            }
            synchronized (legacy) {
                legacy.products.remove(product.get("pid").getAsString());
            }
            return YunServer.Reply.ok(new JsonObject());
        });
        server.member("POST", "member/my/product/([^/]+)", request -> {
            JsonObject product = mine(legacy, request);
            if (product == null) {
                return YunServer.Reply.fail("No such work");
            }
            synchronized (legacy) {
                if (request.param("albumId") != null) {
                    product.addProperty("albumId", parseInt(request.param("albumId"), 0));
                    return YunServer.Reply.ok(product);
                }
                JsonObject data = JsonParser.parseString(request.param("data")).getAsJsonObject();
                if (!data.has("name") || data.get("name").getAsString().trim().isEmpty()) {
                    return YunServer.Reply.fail("The title is empty");
                }
                for (String key : new String[] {"name", "remark", "status", "flag", "scenes",
                        "keywords", "category", "categoryRoot", "channelId", "subChannel", "config", "password"}) {
                    if (data.has(key)) {
                        product.add(key, data.get(key));
                    }
                }
                return YunServer.Reply.ok(product);
            }
        });
        // The first version's message lists: api/my/message/{type}/{page}, newest first.
        server.member("GET", "api/my/message/(\\d+)/(\\d+)", request -> {
            int type = Integer.parseInt(request.group(1));
            int page = Integer.parseInt(request.group(2));
            List<JsonObject> mine = new ArrayList<>();
            synchronized (legacy) {
                for (JsonObject message : legacy.messages) {
                    if (message.get("memberId").getAsInt() == request.account.id && message.get("type").getAsInt() == type) {
                        mine.add(0, message);
                    }
                }
            }
            return listPage(mine, page, "memberId", "type");
        });
        // The first version's "my fans": api/my/follower/{page}.
        server.member("GET", "api/my/follower/(\\d+)", request -> {
            int page = Integer.parseInt(request.group(1));
            List<JsonObject> mine = new ArrayList<>();
            synchronized (legacy) {
                for (JsonObject row : legacy.followers) {
                    if (row.get("memberId").getAsInt() == request.account.id) {
                        mine.add(row);
                    }
                }
            }
            return listPage(mine, page, "memberId");
        });
        // The first version's tab screen: works of the followed members, api/index/v2/{page}, newest first.
        server.member("GET", "api/index/v2/(\\d+)", request -> {
            List<JsonObject> works = new ArrayList<>();
            synchronized (legacy) {
                for (JsonObject product : legacy.products.values()) {
                    if (follows(legacy, request.account.uid, product.get("memberId").getAsInt())) {
                        works.add(0, product);
                    }
                }
            }
            return page(store, works, request.group(1));
        });
        // Selected videos: api/video/list/{page}, with is_selected=1 only the selected ones.
        server.open("GET", "api/video/list/(\\d+)", request -> {
            boolean selectedOnly = "1".equals(request.param("is_selected"));
            List<JsonObject> videos = new ArrayList<>();
            synchronized (legacy) {
                for (JsonObject video : legacy.videos) {
                    if (!selectedOnly || video.get("is_selected").getAsInt() == 1) {
                        videos.add(video);
                    }
                }
            }
            return listPage(videos, Integer.parseInt(request.group(1)));
        });
        // Works whose name holds the keyword: api/search/product/{page}?keyword=.
        server.open("GET", "api/search/product/(\\d+)", request -> {
            String keyword = request.param("keyword") == null ? "" : request.param("keyword").toLowerCase();
            List<JsonObject> works = new ArrayList<>();
            synchronized (legacy) {
                for (JsonObject product : legacy.products.values()) {
                    if (!keyword.isEmpty() && product.get("name").getAsString().toLowerCase().contains(keyword)) {
                        works.add(product);
                    }
                }
            }
            return page(store, works, request.group(1));
        });
        // One member's works: api/member/{uid or id}/product/{page}.
        server.open("GET", "api/member/([^/]+)/product/(\\d+)", request -> {
            String who = request.group(1);
            List<JsonObject> works = new ArrayList<>();
            synchronized (legacy) {
                for (JsonObject product : legacy.products.values()) {
                    Store.Account owner = store.accounts.get(product.get("memberId").getAsInt());
                    if (owner != null && (who.equals(owner.uid) || who.equals(String.valueOf(owner.id)))) {
                        works.add(0, product);
                    }
                }
            }
            return page(store, works, request.group(2));
        });
        // The members the caller follows: api/my/focus/{page}.
        server.member("GET", "api/my/focus/(\\d+)", request -> {
            List<JsonObject> followed = new ArrayList<>();
            synchronized (legacy) {
                for (JsonObject row : legacy.followers) {
                    Store.Account member = store.accounts.get(row.get("memberId").getAsInt());
                    if (row.get("uid").getAsString().equals(request.account.uid) && member != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("uid", member.uid);
                        item.add("nickname", member.property().get("nickname"));
                        item.addProperty("popularity", "0");
                        followed.add(item);
                    }
                }
            }
            return listPage(followed, Integer.parseInt(request.group(1)));
        });
        // The caller's comments on works: api/my/messageboard/{page}; one is deleted with .../{id}/delete.
        server.member("GET", "api/my/messageboard/(\\d+)", request -> {
            List<JsonObject> mine = new ArrayList<>();
            synchronized (legacy) {
                for (JsonObject comment : legacy.comments) {
                    if (comment.get("memberId").getAsInt() == request.account.id) {
                        mine.add(0, comment);
                    }
                }
            }
            return listPage(mine, Integer.parseInt(request.group(1)), "memberId");
        });
        server.member("POST", "api/my/messageboard/(\\d+)/delete", request -> {
            synchronized (legacy) {
                for (JsonObject comment : legacy.comments) {
                    if (comment.get("message_id").getAsString().equals(request.group(1))
                            && comment.get("memberId").getAsInt() == request.account.id) {
                        legacy.comments.remove(comment);
                        return YunServer.Reply.ok(new JsonObject());
                    }
                }
            }
            return YunServer.Reply.fail("No such comment");
        });
        // The message tab opened: the caller's messages of one type are read.
        server.member("POST", "api/my/message/mark-read", request -> {
            int type = java.util.Arrays.asList("opocus", "talk", "discuss", "like", "system").indexOf(request.param("type")) + 1;
            if (type == 0) {
                return YunServer.Reply.fail("No such message type");
            }
            synchronized (legacy) {
                for (JsonObject message : legacy.messages) {
                    if (message.get("memberId").getAsInt() == request.account.id && message.get("type").getAsInt() == type) {
                        message.addProperty("read", 1);
                    }
                }
            }
            return YunServer.Reply.ok(new JsonObject());
        });
        // Feedback from the settings tab.
        server.open("POST", "api/feedback", request -> {
            if (isEmpty(request.param("content"))) {
                return YunServer.Reply.fail("The feedback is empty");
            }
            synchronized (legacy) {
                legacy.feedback.add(request.param("content"));
            }
            return YunServer.Reply.ok(new JsonObject());
        });
        // The avatar upload of the first version's profile: a token, then the picture with it.
        server.member("GET", "avatar/uptoken", request -> {
            String token = Integer.toHexString(random.nextInt());
            synchronized (legacy) {
                legacy.uploadTokens.add(token);
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            return YunServer.Reply.ok(data);
        });
        server.member("POST", "avatar/upload", request -> {
            String type = request.header("Content-Type");
            String token = type == null ? null : multipartField(request.body, type, "token");
            synchronized (legacy) {
                if (token == null || !legacy.uploadTokens.remove(token)) {
                    return YunServer.Reply.fail("Wrong upload token");
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", "avatar/" + request.account.id + "-" + store.nextId() + ".jpg");
            return YunServer.Reply.ok(data);
        });
        // The first version's forum (its web pages post through the app): a discussion with its
        // title and blocks, a comment on one, deleting one's own. These answer success as true/false.
        server.member("POST", "api/article/add", request -> {
            if (isEmpty(request.param("title")) || request.param("title").trim().isEmpty()) {
                return articleReply(false, null);
            }
            JsonObject article = new JsonObject();
            synchronized (legacy) {
                article.addProperty("aid", String.valueOf(legacy.articles.size() + legacy.articleComments.size() + 1));
                article.addProperty("memberId", request.account.id);
                article.addProperty("source_id", request.param("source_id"));
                article.addProperty("type", request.param("type"));
                article.addProperty("title", request.param("title"));
                article.addProperty("content", request.param("content"));
                legacy.articles.add(article);
            }
            JsonObject data = new JsonObject();
            data.add("aid", article.get("aid"));
            return articleReply(true, data);
        });
        server.member("POST", "api/article/(\\d+)/comment/add", request -> {
            if (isEmpty(request.param("content")) || request.param("content").trim().isEmpty()) {
                return articleReply(false, null);
            }
            JsonObject comment = new JsonObject();
            synchronized (legacy) {
                comment.addProperty("id", String.valueOf(legacy.articles.size() + legacy.articleComments.size() + 1));
                comment.addProperty("memberId", request.account.id);
                comment.addProperty("source_id", request.group(1));
                comment.addProperty("aid", request.param("aid"));
                comment.addProperty("content", request.param("content"));
                comment.addProperty("reply_comment_id", request.param("reply_comment_id"));
                legacy.articleComments.add(comment);
            }
            JsonObject data = new JsonObject();
            data.add("id", comment.get("id"));
            return articleReply(true, data);
        });
        server.member("POST", "api/+article/(\\d+)/delete", request -> {
            synchronized (legacy) {
                for (JsonObject article : legacy.articles) {
                    if (article.get("aid").getAsString().equals(request.group(1))
                            && article.get("memberId").getAsInt() == request.account.id) {
                        legacy.articles.remove(article);
                        return articleReply(true, new JsonObject());
                    }
                }
            }
            return YunServer.Reply.status(404, YunServer.Reply.failBody("No such article of yours"));
        });
        // The picture upload token of a discussion's blocks ({uptoken}).
        server.member("GET", "thumb/uptoken", request -> {
            JsonObject answer = new JsonObject();
            String token = Integer.toHexString(random.nextInt());
            synchronized (legacy) {
                legacy.uploadTokens.add(token);
            }
            answer.addProperty("uptoken", token);
            return YunServer.Reply.status(200, answer.toString());
        });
        // The first version's city picker: every city, {id, name}.
        server.open("GET", "api/city", request -> {
            JsonArray list = new JsonArray();
            synchronized (legacy) {
                for (JsonObject city : legacy.cities) {
                    list.add(city.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return YunServer.Reply.ok(data);
        });
        // The sound groups: the current app (its client sends App-Key) reads them as a list, the
        // first version's music page keyed by group.
        server.open("GET", "system/sound", request -> {
            JsonObject nature = new JsonObject();
            nature.addProperty("name", "Nature");
            JsonArray list = new JsonArray();
            list.add(sound(11, "Morning", "sound/morning.mp3"));
            list.add(sound(12, "Rain", "sound/rain.mp3"));
            nature.add("list", list);
            if (request.header("App-Key") != null) {
                JsonArray data = new JsonArray();
                data.add(nature);
                return YunServer.Reply.ok(data);
            }
            JsonObject data = new JsonObject();
            data.add("nature", nature);
            return YunServer.Reply.ok(data);
        });
    }

    /** A login answer: the session token and the member. */
    static YunServer.Reply loggedIn(Store store, Store.Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("token", store.issueToken(account));
        data.add("member", account.member);
        return YunServer.Reply.ok(data);
    }

    static YunServer.Reply sendCode(YunServer server, Random random, String address) {
        if (isEmpty(address)) {
            return YunServer.Reply.fail("No phone number or e-mail address");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (server.store.legacy) {
            server.store.legacy.codes.put(address, code);
            server.store.legacy.codeTimes.put(address, System.currentTimeMillis());
        }
        server.log("code to " + address + ": " + code);
        return YunServer.Reply.ok(new JsonObject());
    }

    /** Whether the code is the one last sent to the address; a matching code is used up. */
    static boolean takeCode(LegacyStore legacy, String address, String code) {
        synchronized (legacy) {
            if (address == null || code == null || !code.equals(legacy.codes.get(address))) {
                return false;
            }
            legacy.codes.remove(address);
            Long sent = legacy.codeTimes.remove(address);
            if (sent != null && System.currentTimeMillis() - sent > legacy.codeLifetimeMillis) {
                return false;
            }
            return true;
        }
    }

    /** The work named by the path (pid or numeric id) when it belongs to the caller, else null. */
    private static JsonObject mine(LegacyStore legacy, YunServer.Request request) {
        String key = request.group(1);
        synchronized (legacy) {
            for (JsonObject product : legacy.products.values()) {
                if ((key.equals(product.get("pid").getAsString()) || key.equals(product.get("id").getAsString()))
                        && product.get("memberId").getAsInt() == request.account.id) {
                    return product;
                }
            }
        }
        return null;
    }

    private static JsonObject listItem(JsonObject product) {
        JsonObject property = new JsonObject();
        for (String key : new String[] {"name", "pid", "id", "thumbUrl", "createDate", "remark"}) {
            property.addProperty(key, product.get(key).getAsString());
        }
        JsonObject item = new JsonObject();
        item.addProperty("pvCount", product.get("pvCount").getAsInt());
        item.addProperty("likeCount", product.get("likeCount").getAsInt());
        item.addProperty("status", product.get("status").getAsInt());
        item.add("property", property);
        return item;
    }

    private static JsonObject sound(int id, String name, String path) {
        JsonObject sound = new JsonObject();
        sound.addProperty("id", id);
        sound.addProperty("name", name);
        sound.addProperty("path", path);
        return sound;
    }

    /** One page of rows ({@link #PAGE_SIZE} a page, from 1) as {list}, copies without the hidden keys. */
    private static YunServer.Reply listPage(List<JsonObject> rows, int page, String... hidden) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject item = rows.get(i).deepCopy();
            for (String key : hidden) {
                item.remove(key);
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return YunServer.Reply.ok(data);
    }

    /** The forum's answer: {success: true|false, message, data}. */
    private static YunServer.Reply articleReply(boolean success, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", success ? "" : "Please fill in the text");
        answer.add("data", data == null ? new JsonObject() : data);
        return YunServer.Reply.status(200, answer.toString());
    }

    /** Whether the member with this uid follows the member with this id. */
    private static boolean follows(LegacyStore legacy, String uid, int memberId) {
        for (JsonObject row : legacy.followers) {
            if (row.get("memberId").getAsInt() == memberId && row.get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** One page of works in the first version's row shape (name, author, views, channels, thumb, pid). */
    private static YunServer.Reply page(Store store, List<JsonObject> works, String pageText) {
        int page = Integer.parseInt(pageText);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(works.size(), page * PAGE_SIZE); i++) {
            JsonObject product = works.get(i);
            Store.Account owner = store.accounts.get(product.get("memberId").getAsInt());
            JsonObject row = new JsonObject();
            row.add("name", product.get("name"));
            row.add("pid", product.get("pid"));
            row.add("thumb", product.get("thumbUrl"));
            row.addProperty("pv", product.get("pvCount").getAsInt());
            row.addProperty("member_uid", owner == null ? "" : owner.uid);
            row.add("member_nickname", owner == null ? new com.google.gson.JsonPrimitive("") : owner.property().get("nickname"));
            row.addProperty("member_avatar", "");
            row.addProperty("channel_array", "[]");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return YunServer.Reply.ok(data);
    }

    /** The text of one field of a multipart form, or null. */
    static String multipartField(String body, String type, String name) {
        String boundary = "--" + type.replaceAll(".*boundary=", "").replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                return part.substring(headerEnd + 4).replaceFirst("\r\n$", "");
            }
        }
        return null;
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
