/*
 * The replacement server's paths of the app's 2.x account screens (page/login, page/set, page/mine; see
 * YunServer): the verification image, log in by phone or e-mail (a verification image is asked for after
 * repeated wrong passwords), WeChat log-in and binding a phone to a WeChat account, the account check
 * before a phone number is changed, the jobs and places of the profile, logging out and deleting the
 * account. Sign-up, codes sent by "SMS" or e-mail, the forgotten password, binding and the password are
 * the 1.x paths of LegacyRoutes, on the same accounts.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

final class AccountRoutes {
    /** Wrong passwords in a row after which a log-in needs the code of a verification image. */
    static final int CAPTCHA_AFTER_FAILURES = 3;
    /** The bucket the avatars are uploaded to. */
    static final String AVATAR_BUCKET = "avatars";
    /** The articles of the user agreements' category: id and title. */
    private static final String[][] AGREEMENTS = {{"288", "User agreement"}, {"1003", "Privacy policy"}};
    private static final String[][] JOBS = {{"1", "Photographer"}, {"2", "Designer"}, {"3", "Estate agent"}, {"4", "Other"}};
    private static final String[][] CHARACTERS = {{"1", "Personal"}, {"2", "Company"}};
    private static final String[][] BUSINESSES = {{"1", "Real estate"}, {"2", "Tourism"}, {"3", "Education"}};
    private static final String[][][] PLACES = {
            {{"11", "Beijing"}, {"1101", "Beijing"}},
            {{"31", "Shanghai"}, {"3101", "Shanghai"}},
            {{"44", "Guangdong"}, {"4401", "Guangzhou"}, {"4403", "Shenzhen"}}};

    private AccountRoutes() {
    }

    static void register(YunServer server) {
        Store store = server.store;
        LegacyStore legacy = store.legacy;
        Random random = new Random();
        Map<Integer, Integer> failures = new HashMap<>();
        Map<String, Store.Account> securityCodes = new HashMap<>();
        Set<String> uploadKeys = new HashSet<>();
        // The avatars stored: key and size.
        Map<String, Integer> avatars = new HashMap<>();

        server.open("GET", "captcha", request -> {
            String code = String.format("%04d", random.nextInt(10000));
            synchronized (legacy) {
                legacy.captchas.add(code);
            }
            server.log("captcha: " + code);
            return YunServer.Reply.bytes("image/gif", image(code));
        });
        YunServer.Handler loginV2 = request -> {
            String loginId = request.param("loginId");
            String password = request.param("password");
            if (LegacyRoutes.isEmpty(loginId) || LegacyRoutes.isEmpty(password)) {
                return YunServer.Reply.fail("Please enter the account and the password");
            }
            Store.Account account = request.path.endsWith("email")
                    ? store.findAccount("email", loginId) : store.findAccount("mobile", loginId);
            if (account == null) {
                return YunServer.Reply.fail("No such account");
            }
            int failed;
            synchronized (failures) {
                failed = failures.getOrDefault(account.id, 0);
            }
            if (failed >= CAPTCHA_AFTER_FAILURES && !legacy.takeCaptcha(request.param("captchaVerifyParam"))) {
                return needCaptcha("Please complete the verification");
            }
            if (!password.equals(account.password)) {
                synchronized (failures) {
                    failures.put(account.id, failed + 1);
                }
                return failed + 1 >= CAPTCHA_AFTER_FAILURES ? needCaptcha("Wrong password") : YunServer.Reply.fail("Wrong password");
            }
            synchronized (failures) {
                failures.remove(account.id);
            }
            return LegacyRoutes.loggedIn(store, account);
        };
        server.open("POST", "login/v2", loginV2);
        server.open("POST", "login/v2/email", loginV2);
        // WeChat: a known unionid logs in; an unknown one is told to bind a phone number first.
        server.open("POST", "login/wx-app", request -> {
            String unionid = request.param("unionid");
            if (LegacyRoutes.isEmpty(unionid)) {
                return YunServer.Reply.fail("No WeChat account");
            }
            Store.Account account = store.findAccount("wxUnionid", unionid);
            if (account != null) {
                return LegacyRoutes.loggedIn(store, account);
            }
            JsonObject data = new JsonObject();
            data.addProperty("isNew", 1);
            return YunServer.Reply.ok(data);
        });
        // A WeChat account with a phone: the phone's account (its password) takes the unionid, or a new one is made.
        server.open("POST", "login/wx-app/bind/mobile", request -> {
            String unionid = request.param("unionid");
            String mobile = request.param("mobile");
            String password = request.param("password");
            if (LegacyRoutes.isEmpty(unionid)) {
                return YunServer.Reply.fail("No WeChat account");
            }
            if (!LegacyRoutes.takeCode(legacy, mobile, request.param("smsCode"))) {
                return YunServer.Reply.fail("Wrong verification code");
            }
            Store.Account account = store.findAccount("mobile", mobile);
            if (account == null) {
                if (password == null || password.length() < 6) {
                    return YunServer.Reply.fail("The password needs at least 6 characters");
                }
                account = store.createAccount(password);
                account.property().addProperty("mobile", mobile);
            } else if (!account.password.equals(password)) {
                return YunServer.Reply.fail("Wrong password");
            }
            account.property().addProperty("wxUnionid", unionid);
            return LegacyRoutes.loggedIn(store, account);
        });
        // Before a phone number is changed: the code sent to the account's phone (or e-mail) gives a one-time security code.
        server.member("POST", "member/me/security", request -> {
            String code = request.param("code");
            if (!LegacyRoutes.takeCode(legacy, request.account.property().get("mobile").getAsString(), code)
                    && !LegacyRoutes.takeCode(legacy, request.account.property().get("email").getAsString(), code)) {
                return YunServer.Reply.fail("Wrong verification code");
            }
            String securityCode = Integer.toHexString(random.nextInt()) + Integer.toHexString(store.nextId());
            synchronized (securityCodes) {
                securityCodes.put(securityCode, request.account);
            }
            JsonObject data = new JsonObject();
            data.addProperty("securityCode", securityCode);
            return YunServer.Reply.ok(data);
        });
        server.member("POST", "member/me/change/mobile", request -> {
            Store.Account owner;
            synchronized (securityCodes) {
                owner = securityCodes.remove(String.valueOf(request.param("securityCode")));
            }
            if (owner != request.account) {
                return YunServer.Reply.fail("Please verify the current phone number first");
            }
            String mobile = request.param("mobile");
            if (!LegacyRoutes.takeCode(legacy, mobile, request.param("smsCode"))) {
                return YunServer.Reply.fail("Wrong verification code");
            }
            Store.Account other = store.findAccount("mobile", mobile);
            if (other != null && other != request.account) {
                return YunServer.Reply.fail("Already bound to another account");
            }
            request.account.property().addProperty("mobile", mobile);
            JsonObject data = new JsonObject();
            data.add("member", request.account.member);
            return YunServer.Reply.ok(data);
        });
        server.member("GET", "member/my/teams", request -> {
            JsonArray teams = new JsonArray();
            if (request.account.team != null) {
                teams.add(request.account.team);
            }
            teams.addAll(request.account.teams);
            return YunServer.Reply.ok(teams);
        });
        server.open("GET", "system/jobs", request -> {
            JsonObject data = new JsonObject();
            data.add("jobs", list(JOBS));
            data.add("characters", list(CHARACTERS));
            data.add("businesses", list(BUSINESSES));
            return YunServer.Reply.ok(data);
        });
        server.open("GET", "system/locations", request -> {
            JsonArray provinces = new JsonArray();
            for (String[][] place : PLACES) {
                JsonObject province = item(place[0]);
                JsonArray cities = new JsonArray();
                for (int i = 1; i < place.length; i++) {
                    cities.add(item(place[i]));
                }
                province.add("cities", cities);
                provinces.add(province);
            }
            return YunServer.Reply.ok(provinces);
        });
        server.member("POST", "member/me/perfect", request -> {
            JsonObject property = request.account.property();
            JsonObject member = request.account.member;
            String job = name(JOBS, request.param("jobId"));
            String city = cityName(request.param("cityId"));
            if (job == null || city == null) {
                return YunServer.Reply.fail("Please choose your job and your city");
            }
            property.addProperty("jobId", request.param("jobId"));
            property.addProperty("jobName", job);
            property.addProperty("cityId", request.param("cityId"));
            property.addProperty("cityName", city);
            String character = name(CHARACTERS, request.param("characterId"));
            String business = name(BUSINESSES, request.param("businessId"));
            member.addProperty("characterId", character == null ? "" : request.param("characterId"));
            member.addProperty("characterName", character == null ? "" : character);
            member.addProperty("businessId", business == null ? "" : request.param("businessId"));
            member.addProperty("businessName", business == null ? "" : business);
            return YunServer.Reply.ok(member);
        });
        // The member's settings (home page order, what the home page shows, contact details): the
        // config object the app sends replaces the fields it names.
        server.member("POST", "member/me/config", request -> {
            JsonObject changes;
            try {
                changes = JsonParser.parseString(String.valueOf(request.param("config"))).getAsJsonObject();
            } catch (RuntimeException e) {
                return YunServer.Reply.fail("No settings given");
            }
            JsonObject property = request.account.property();
            JsonObject config = property.has("config") && property.get("config").isJsonObject()
                    ? property.getAsJsonObject("config") : new JsonObject();
            for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
                config.add(entry.getKey(), entry.getValue());
            }
            property.add("config", config);
            return YunServer.Reply.ok(request.account.member);
        });
        server.member("POST", "member/me/logout", request -> {
            store.revokeToken(request.header("App-Authorization"));
            return YunServer.Reply.ok(new JsonObject());
        });
        // Deleting the account: the code of a verification image sends a code to the account's phone,
        // which the deletion needs.
        server.member("POST", "member/me/cancel/sms", request -> {
            if (!legacy.takeCaptcha(request.param("captcha"))) {
                return YunServer.Reply.fail("Wrong verification image code");
            }
            String mobile = request.account.property().get("mobile").getAsString();
            if (mobile.isEmpty()) {
                return YunServer.Reply.fail("No phone number is bound to the account");
            }
            YunServer.Reply sent = LegacyRoutes.sendCode(server, random, mobile);
            return sent.status == 200 && sent.body.contains("\"success\":1") ? YunServer.Reply.ok(mobile) : sent;
        });
        server.member("POST", "member/me/cancel", request -> {
            String mobile = request.account.property().get("mobile").getAsString();
            if (!LegacyRoutes.takeCode(legacy, mobile, request.param("code"))) {
                return YunServer.Reply.fail("Wrong verification code");
            }
            store.removeAccount(request.account);
            return YunServer.Reply.ok(request.account.uid);
        });
        // The forum's article pages of a category: category 7 holds the user agreement and the privacy policy.
        server.open("GET", "article/page/data", request -> {
            int pageNo = parseInt(request.param("pageNo"), 1);
            int pageSize = parseInt(request.param("pageSize"), 20);
            JsonArray all = new JsonArray();
            if ("7".equals(request.param("categoryId"))) {
                for (String[] agreement : AGREEMENTS) {
                    JsonObject article = new JsonObject();
                    article.addProperty("id", Integer.parseInt(agreement[0]));
                    article.addProperty("title", agreement[1]);
                    article.addProperty("nickname", "Service");
                    article.addProperty("thumb", "");
                    article.addProperty("memberThumb", "");
                    article.addProperty("viewCount", 0);
                    all.add(article);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) {
                page.add(all.get(i));
            }
            JsonObject article = new JsonObject();
            article.addProperty("count", all.size());
            article.addProperty("pageNo", pageNo);
            article.add("data", page);
            JsonObject data = new JsonObject();
            data.add("article", article);
            return YunServer.Reply.ok(data);
        });
        // WeChat on the account settings page: action 1 binds the unionid, 0 unbinds it (another way to
        // sign in must be left).
        server.member("POST", "member/me/bind/wx", request -> {
            JsonObject property = request.account.property();
            if ("1".equals(request.param("action"))) {
                String unionid = request.param("unionid");
                if (LegacyRoutes.isEmpty(unionid)) {
                    return YunServer.Reply.fail("No WeChat account");
                }
                Store.Account other = store.findAccount("wxUnionid", unionid);
                if (other != null && other != request.account) {
                    return YunServer.Reply.fail("Already bound to another account");
                }
                property.addProperty("wxUnionid", unionid);
            } else {
                if (property.get("mobile").getAsString().isEmpty() && property.get("email").getAsString().isEmpty()) {
                    return YunServer.Reply.fail("Bind a phone number or an e-mail address first");
                }
                property.addProperty("wxUnionid", "");
            }
            return YunServer.Reply.ok(request.account.member);
        });
        // The team member's name and avatar; an account without a team changes its own nickname and avatar.
        server.member("POST", "team/member/data", request -> {
            String name = request.param("memberName");
            if (LegacyRoutes.isEmpty(name)) {
                return YunServer.Reply.fail("Please enter a name");
            }
            String avatar = request.param("memberAvatar");
            JsonObject team = request.account.team;
            if (team == null) {
                request.account.property().addProperty("nickname", name);
                if (!LegacyRoutes.isEmpty(avatar)) {
                    request.account.property().addProperty("avatar", avatar);
                }
                return YunServer.Reply.ok(ownMember(request.account));
            } else if (!LegacyRoutes.isEmpty(avatar)) {
                team.addProperty("memberAvatar", avatar);
            }
            team.addProperty("memberName", name);
            return YunServer.Reply.ok(team);
        });
        // The team of the account: its owner; an account without a team has none (no owner, the TeamInfo defaults).
        server.member("GET", "team/info", request -> {
            if (request.account.team == null) {
                JsonObject none = new JsonObject();
                none.addProperty("ownerId", 0);
                none.addProperty("ownerUid", "");
                none.addProperty("ownerName", "");
                none.addProperty("ownerAvatar", "");
                none.addProperty("config", 0);
                return YunServer.Reply.ok(none);
            }
            Store.Account owner;
            synchronized (store) {
                owner = store.accounts.get(request.account.team.get("ownerId").getAsInt());
            }
            if (owner == null) {
                return YunServer.Reply.fail("The team no longer exists");
            }
            JsonObject data = new JsonObject();
            data.addProperty("ownerId", owner.id);
            data.addProperty("ownerUid", owner.uid);
            data.addProperty("ownerName", owner.property().get("nickname").getAsString());
            data.addProperty("ownerAvatar", owner.property().has("avatar") ? owner.property().get("avatar").getAsString() : "");
            data.addProperty("config", 0);
            return YunServer.Reply.ok(data);
        });
        // A short-lived credential for the avatar upload: the object store is this server (path style,
        // the bucket as the first path segment).
        server.member("GET", "member/me/avatar/token", request -> {
            String key = Integer.toHexString(random.nextInt()) + Integer.toHexString(store.nextId());
            synchronized (uploadKeys) {
                uploadKeys.add(key);
            }
            JsonObject data = new JsonObject();
            data.addProperty("accessKeyId", "STS." + request.account.uid);
            // The access key secret and the security token get the same value here, whereas real
            // STS credentials carry a separate secret and token.
            data.addProperty("accessKeySecret", key);
            data.addProperty("securityToken", key);
            data.addProperty("region", "local");
            data.addProperty("endpointO", server.url().replaceFirst("/$", ""));
            data.addProperty("bucketName", AVATAR_BUCKET);
            return YunServer.Reply.ok(data);
        });
        // The object store's PUT of an avatar (bucket AVATAR_BUCKET, key memberAvatar/...), with a credential given above.
        server.open("PUT", "memberAvatar/[A-Za-z0-9]+", request -> {
            String token = request.header("x-oss-security-token");
            boolean known;
            synchronized (uploadKeys) {
                known = token != null && uploadKeys.contains(token);
            }
            // Only the bucket host and the security-token header are checked, while the real OSS
            // also verifies each request's signature made with the access key secret, which this
            // route never reads.
            if (!AVATAR_BUCKET.equals(request.host) || !known) {
                return YunServer.Reply.status(403, "");
            }
            synchronized (avatars) {
                // Only the upload's size is kept, not its bytes, so unlike the object store
                // nothing put here can be read back.
                avatars.put(request.path, request.body.length());
            }
            server.log("stored " + request.host + "/" + request.path);
            return YunServer.Reply.status(200, "");
        });
    }

    /** An account without a team as the app's TeamUserInfo: its own uid, nickname and avatar, in no team (ids 0). */
    static JsonObject ownMember(Store.Account account) {
        JsonObject member = new JsonObject();
        member.addProperty("ownerId", 0);
        member.addProperty("memberId", 0);
        member.addProperty("memberUid", account.uid);
        member.addProperty("memberName", BrowseRoutes.text(account.property(), "nickname"));
        member.addProperty("memberAvatar", BrowseRoutes.text(account.property(), "avatar"));
        member.addProperty("status", 1);
        member.addProperty("departmentId", "");
        member.addProperty("role", 0);
        return member;
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static YunServer.Reply needCaptcha(String message) {
        JsonObject data = new JsonObject();
        data.addProperty("needCaptcha", 1);
        JsonObject o = new JsonObject();
        o.addProperty("success", 0);
        o.addProperty("message", message);
        o.add("data", data);
        return YunServer.Reply.status(200, YunServer.GSON.toJson(o));
    }

    private static JsonObject item(String[] pair) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(pair[0]));
        o.addProperty("name", pair[1]);
        return o;
    }

    private static JsonArray list(String[][] pairs) {
        JsonArray list = new JsonArray();
        for (String[] pair : pairs) {
            list.add(item(pair));
        }
        return list;
    }

    private static String name(String[][] pairs, String id) {
        for (String[] pair : pairs) {
            if (pair[0].equals(id)) {
                return pair[1];
            }
        }
        return null;
    }

    private static String cityName(String id) {
        for (String[][] place : PLACES) {
            for (int i = 1; i < place.length; i++) {
                if (place[i][0].equals(id)) {
                    return place[i][1];
                }
            }
        }
        return null;
    }

    /** The code drawn as seven-segment digits (no fonts needed) into a GIF (the app shows it as a GifDrawable or a bitmap). */
    private static byte[] image(String code) {
        BufferedImage image = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1F3A5F));
        // Segments a..g of the digits 0-9.
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int i = 0; i < code.length(); i++) {
            int s = segments[code.charAt(i) - '0'];
            int x = 6 + i * 24;
            int y = 6;
            if ((s & 0x01) != 0) g.fillRect(x + 2, y, 12, 3);
            if ((s & 0x02) != 0) g.fillRect(x + 14, y + 2, 3, 12);
            if ((s & 0x04) != 0) g.fillRect(x + 14, y + 15, 3, 12);
            if ((s & 0x08) != 0) g.fillRect(x + 2, y + 26, 12, 3);
            if ((s & 0x10) != 0) g.fillRect(x, y + 15, 3, 12);
            if ((s & 0x20) != 0) g.fillRect(x, y + 2, 3, 12);
            if ((s & 0x40) != 0) g.fillRect(x + 2, y + 13, 12, 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "gif", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
