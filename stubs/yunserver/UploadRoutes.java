/*
 * Replacement server paths of the upload part (the app's upload pages through its upload SDK): the upload
 * tasks of panoramas (upload/panos/task) and videos (upload/videos/task), each with a short-lived credential
 * for the object store, which is this server (the OSS client's endpoint, path style: the bucket is the first
 * path segment); the store's PUT keeps the bytes and counts them in the member's used storage; a task set to
 * status 3 (uploaded) is "made" at once and its result pushed on the member's upload socket ("upload"
 * {type 1 panorama / 3 video, success, id}); then the work is created from the made panoramas
 * (member/my/product, form-posted; LegacyRoutes hands it here) or the video published from its made material
 * (member/my/video_v2) among the member's videos (ManageRoutes, in review), or scenes added to a tour
 * (member/my/tour/{tid}/scene, RoamRoutes' tours) from made panoramas and videos. A tour's hotspot media go
 * through Qiniu's form upload (token from uptoken/media; qiniu/up keeps the bytes under their key) and
 * become media of the member's library (member/my/media). Past CREATES_WITHOUT_CAPTCHA
 * creations a day, a creation needs the picture captcha (GET captcha) and is refused with "需要输入验证码"
 * without it.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class UploadRoutes {
    /** The bucket the uploads are stored in. */
    static final String BUCKET = "yun-uploads";
    /** Creations a member may make a day before the captcha is asked for. */
    public static final int CREATES_WITHOUT_CAPTCHA = 10;
    /** The server's answer when a creation needs the captcha (the upload SDK matches this text). */
    static final String NEED_CAPTCHA = "需要输入验证码";

    private static final Map<YunServer, Data> DATA = new WeakHashMap<>();

    private UploadRoutes() {
    }

    /** The upload data of one server. */
    public static synchronized Data of(YunServer server) {
        return DATA.computeIfAbsent(server, s -> new Data());
    }

    /** The tasks given out and the files received. */
    public static final class Data {
        /** Tasks by id: {taskId, kind ("pano"/"video"), memberId, id (panoId or materialId), name, key, token, status}. */
        public final Map<Integer, JsonObject> tasks = new LinkedHashMap<>();
        /** The stored objects by key (bucket-relative). */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** Qiniu upload tokens given out (uptoken/media) → the member they were given to. */
        public final Map<String, Integer> qiniuTokens = new LinkedHashMap<>();
        /** Creations per member on the day: "memberId/date" → count. */
        public final Map<String, Integer> creations = new LinkedHashMap<>();

        synchronized JsonObject task(int memberId, String kind, String id) {
            for (JsonObject task : tasks.values()) {
                if (task.get("memberId").getAsInt() == memberId && task.get("kind").getAsString().equals(kind)
                        && task.get("id").getAsString().equals(id)) {
                    return task;
                }
            }
            return null;
        }

        /** Counts a creation of the member today; false when it needs the captcha and none was given. */
        synchronized boolean mayCreate(int memberId, boolean captchaPassed) {
            String day = memberId + "/" + LocalDate.now();
            int count = creations.getOrDefault(day, 0);
            if (count >= CREATES_WITHOUT_CAPTCHA && !captchaPassed) {
                return false;
            }
            creations.put(day, count + 1);
            return true;
        }

        /** Sets the member's creations of today (a member who has already created this many works). */
        public synchronized void createdToday(int memberId, int count) {
            creations.put(memberId + "/" + LocalDate.now(), count);
        }
    }

    static void register(YunServer server) {
        Data data = of(server);
        // Panoramas: one task per file, each with where to put it and a credential for it.
        server.member("POST", "upload/panos/task", request -> {
            JsonArray panos;
            try {
                panos = JsonParser.parseString(request.param("panos")).getAsJsonArray();
            } catch (RuntimeException e) {
                return YunServer.Reply.fail("No panoramas");
            }
            if (panos.size() == 0) {
                return YunServer.Reply.fail("No panoramas");
            }
            JsonArray answer = new JsonArray();
            for (JsonElement element : panos) {
                JsonObject pano = element.getAsJsonObject();
                int panoId = server.store.nextId();
                String path = "/uploads/" + request.account.id;
                JsonObject task = task(server, data, request.account, "pano", panoId,
                        pano.has("name") ? pano.get("name").getAsString() : "",
                        path.substring(1) + "/" + panoId + "_all.jpg");
                JsonObject item = credential(server, task);
                item.addProperty("path", path);
                item.addProperty("panoId", panoId);
                item.addProperty("fileId", pano.has("fileId") ? pano.get("fileId").getAsString() : "");
                answer.add(item);
            }
            return YunServer.Reply.ok(answer);
        });
        server.member("POST", "upload/panos/task/(\\d+)", request -> uploaded(server, data, request, "pano", 1));
        // A video: one task, its object key given by the server.
        server.member("POST", "upload/videos/task", request -> {
            String name = request.param("name");
            if (name == null || name.isEmpty()) {
                return YunServer.Reply.fail("No video");
            }
            int materialId = server.store.nextId();
            JsonObject task = task(server, data, request.account, "video", materialId, name,
                    "uploads/" + request.account.id + "/" + materialId + ".mp4");
            JsonObject answer = credential(server, task);
            answer.addProperty("materialId", materialId);
            answer.addProperty("key", task.get("key").getAsString());
            answer.addProperty("fileId", request.param("fileId") == null ? "" : request.param("fileId"));
            return YunServer.Reply.ok(answer);
        });
        server.member("POST", "upload/videos/task/(\\d+)", request -> uploaded(server, data, request, "video", 3));
        // The object store's PUT, with the credential of the task the key belongs to.
        server.open("PUT", "uploads/(\\d+)/(.+)", request -> {
            String key = request.path;
            JsonObject owner = null;
            synchronized (data) {
                for (JsonObject task : data.tasks.values()) {
                    if (task.get("key").getAsString().equals(key)) {
                        owner = task;
                    }
                }
            }
            // Unlike Alibaba Cloud OSS, which also verifies the request's Authorization signature
            // and rejects a security token past its expiry, this stub checks only the bucket and
            // that x-oss-security-token equals the task's token, so the credential's expired time
            // is never enforced.
            if (!BUCKET.equals(request.host) || owner == null
                    || !owner.get("token").getAsString().equals(request.header("x-oss-security-token"))) {
                return YunServer.Reply.status(403, "");
            }
            synchronized (data) {
                data.files.put(key, request.raw);
            }
            // The member's used storage grows by the file.
            synchronized (server.store) {
                Store.Account member = server.store.accounts.get(owner.get("memberId").getAsInt());
                if (member != null) {
                    member.usedStorage += request.raw.length;
                }
            }
            server.log("stored " + request.host + "/" + key + " (" + request.raw.length + " bytes)");
            return YunServer.Reply.status(200, "");
        });
        // Media of a tour's hotspots through Qiniu: a token, the form upload (token, key, file) to the
        // "qiniu" host (qiniu/up) keeping the bytes under their key, then the media record of the member's library.
        server.member("GET", "uptoken/media", request -> {
            String token = Integer.toHexString(server.store.nextId()) + Long.toHexString(System.nanoTime());
            synchronized (data) {
                data.qiniuTokens.put(token, request.account.id);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            return YunServer.Reply.ok(answer);
        });
        server.open("POST", "up", request -> {
            String type = request.header("Content-Type");
            if (!"qiniu".equals(request.host) || type == null || !type.startsWith("multipart/")) {
                return YunServer.Reply.status(404, "{\"error\":\"no such path\"}");
            }
            String form = new String(request.raw, StandardCharsets.ISO_8859_1);
            String key = LegacyRoutes.multipartField(form, type, "key");
            String file = LegacyRoutes.multipartField(form, type, "file");
            Integer member;
            synchronized (data) {
                member = data.qiniuTokens.get(LegacyRoutes.multipartField(form, type, "token"));
            }
            // Qiniu checks an upload token's signature and deadline; this stub accepts any token
            // it handed out through uptoken/media, for as long as the server runs.
            if (member == null) {
                return YunServer.Reply.status(401, "{\"error\":\"bad token\"}");
            }
            // In Qiniu's form upload the key is optional, and the object is named by the file's
            // hash when it is missing; this stub answers 400 instead.
            if (key == null || file == null) {
                return YunServer.Reply.status(400, "{\"error\":\"no key or file\"}");
            }
            byte[] bytes = file.getBytes(StandardCharsets.ISO_8859_1);
            synchronized (data) {
                data.files.put(key, bytes);
            }
            synchronized (server.store) {
                Store.Account account = server.store.accounts.get(member);
                if (account != null) {
                    account.usedStorage += bytes.length;
                }
            }
            server.log("stored qiniu" + key + " (" + bytes.length + " bytes)");
            // Qiniu's default answer to a form upload holds both hash and key; this stub answers
            // the key alone.
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            return YunServer.Reply.status(200, answer.toString());
        });
        server.member("POST", "member/my/media", request -> {
            String url = request.param("url");
            byte[] file;
            synchronized (data) {
                file = url == null ? null : data.files.get(url);
            }
            if (file == null) {
                return YunServer.Reply.fail("The file has not been uploaded");
            }
            String kind = "1".equals(request.param("type")) ? "audios" : "2".equals(request.param("type")) ? "images" : "videos";
            RoamRoutes.Data roam = RoamRoutes.of(server);
            JsonObject media;
            synchronized (roam) {
                roam.medias.computeIfAbsent(kind, k -> new java.util.ArrayList<>());
                media = roam.addMedia(request.account, kind, WorksRoutes.parseInt(request.param("albumId"), 0),
                        request.param("name"), url);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("mediaId", media.get("id").getAsInt());
            return YunServer.Reply.ok(answer);
        });
        // The video published from its made material: it is listed among the member's videos.
        server.member("POST", "member/my/video_v2", request -> {
            String name = request.param("name");
            JsonObject task = data.task(request.account.id, "video", String.valueOf(request.param("materialIds")));
            if (name == null || name.isEmpty()) {
                return YunServer.Reply.fail("The title is empty");
            }
            if (task == null || task.get("status").getAsInt() != 3) {
                return YunServer.Reply.fail("The video has not been uploaded");
            }
            if (!data.mayCreate(request.account.id, server.store.legacy.takeCaptcha(request.param("captcha")))) {
                return YunServer.Reply.fail(NEED_CAPTCHA);
            }
            int albumId;
            try {
                albumId = Integer.parseInt(request.param("albumId"));
            } catch (NumberFormatException e) {
                albumId = 0;
            }
            ManageRoutes.Data videos = ManageRoutes.of(server);
            JsonObject video = videos.addVideo(request.account, name, albumId);
            synchronized (videos) {
                // A new video is in review until the platform has looked at it.
                video.addProperty("process", 0);
                video.addProperty("keywords", request.param("keywords") == null ? "" : request.param("keywords"));
                video.addProperty("materialId", task.get("id").getAsInt());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("vid", video.get("vid").getAsString());
            return YunServer.Reply.ok(answer);
        });
    }

    /** The work created from the member's made panoramas (panoIds), one scene each, named as uploaded. */
    static YunServer.Reply createProduct(YunServer server, YunServer.Request request) {
        Data data = of(server);
        String name = request.param("name");
        if (name == null || name.isEmpty()) {
            return YunServer.Reply.fail("The title is empty");
        }
        String panoIds = request.param("panoIds") == null ? "" : request.param("panoIds");
        String[] ids = panoIds.isEmpty() ? new String[0] : panoIds.split(",");
        if (ids.length == 0) {
            return YunServer.Reply.fail("No panoramas");
        }
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            JsonObject task = data.task(request.account.id, "pano", ids[i].trim());
            if (task == null || task.get("status").getAsInt() != 3) {
                return YunServer.Reply.fail("The panorama " + ids[i] + " has not been uploaded");
            }
            names[i] = task.get("name").getAsString().isEmpty() ? "Scene " + (i + 1) : task.get("name").getAsString();
        }
        if (!data.mayCreate(request.account.id, server.store.legacy.takeCaptcha(request.param("captcha")))) {
            return YunServer.Reply.fail(NEED_CAPTCHA);
        }
        int albumId;
        try {
            albumId = Integer.parseInt(request.param("albumId"));
        } catch (NumberFormatException e) {
            albumId = 0;
        }
        LegacyStore legacy = server.store.legacy;
        String pid = legacy.addProduct(server.store, request.account.id, name, albumId, names);
        synchronized (legacy) {
            JsonObject product = legacy.product(pid);
            product.addProperty("keywords", request.param("keywords") == null ? "" : request.param("keywords"));
            // Each scene shows the panorama uploaded for it.
            JsonArray scenes = product.getAsJsonArray("scenes");
            for (int i = 0; i < ids.length; i++) {
                JsonObject scene = scenes.get(i).getAsJsonObject();
                scene.addProperty("panoId", ids[i].trim());
                scene.addProperty("thumbUrl", BUCKET + "/" + data.task(request.account.id, "pano", ids[i].trim()).get("key").getAsString());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pid", pid);
        return YunServer.Reply.ok(answer);
    }

    private static JsonObject task(YunServer server, Data data, Store.Account account, String kind, int id, String name, String key) {
        JsonObject task = new JsonObject();
        int taskId = server.store.nextId();
        task.addProperty("taskId", taskId);
        task.addProperty("kind", kind);
        task.addProperty("memberId", account.id);
        task.addProperty("id", id);
        task.addProperty("name", name);
        task.addProperty("key", key);
        task.addProperty("token", Integer.toHexString(server.store.nextId()) + Long.toHexString(System.nanoTime()));
        task.addProperty("status", 0);
        synchronized (data) {
            data.tasks.put(taskId, task);
        }
        return task;
    }

    /** Where the task's file goes and the credential for it. */
    private static JsonObject credential(YunServer server, JsonObject task) {
        String endpoint = server.url().replaceFirst("/$", "");
        JsonObject item = new JsonObject();
        item.addProperty("taskId", task.get("taskId").getAsInt());
        item.addProperty("accessKeyId", "STS." + task.get("memberId").getAsInt());
        item.addProperty("accessKeySecret", task.get("token").getAsString());
        item.addProperty("securityToken", task.get("token").getAsString());
        item.addProperty("bucketName", BUCKET);
        item.addProperty("endpoint", endpoint);
        item.addProperty("endpointO", endpoint);
        item.addProperty("region", "local");
        item.addProperty("expired", System.currentTimeMillis() / 1000 + 3600);
        return item;
    }

    /** A task set to uploaded (status 3): its file must be in the store; it is made and the result pushed. */
    private static YunServer.Reply uploaded(YunServer server, Data data, YunServer.Request request, String kind, int type) {
        JsonObject task;
        synchronized (data) {
            task = data.tasks.get(Integer.parseInt(request.group(1)));
        }
        if (task == null || task.get("memberId").getAsInt() != request.account.id || !task.get("kind").getAsString().equals(kind)) {
            return YunServer.Reply.fail("No such task");
        }
        if (!"3".equals(request.param("status"))) {
            return YunServer.Reply.fail("Unknown status");
        }
        byte[] file;
        synchronized (data) {
            file = data.files.get(task.get("key").getAsString());
        }
        if (file == null || file.length == 0) {
            return YunServer.Reply.fail("The file has not been received");
        }
        synchronized (data) {
            task.addProperty("status", 3);
        }
        JsonObject made = new JsonObject();
        made.addProperty("type", type);
        made.addProperty("success", 1);
        made.addProperty("id", task.get("id").getAsInt());
        LegacySocket.emit(request.account, "upload", made);
        return YunServer.Reply.ok(new JsonObject());
    }
}
