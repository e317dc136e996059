/*
 * The replacement server's data for the paths of the app's 1.x screens (see LegacyRoutes), kept in
 * memory: codes sent by "SMS" or e-mail, the members' albums and works.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LegacyStore {
    /** The last code sent to a phone number or e-mail address. */
    public final Map<String, String> codes = new LinkedHashMap<>();
    /** When each code was sent; a code older than codeLifetimeMillis is refused. */
    public final Map<String, Long> codeTimes = new LinkedHashMap<>();
    public long codeLifetimeMillis = 10 * 60 * 1000;
    /** The codes shown in verification images (GET captcha) and not used yet. */
    public final List<String> captchas = new ArrayList<>();

    /** Whether the code is one shown in a verification image; a matching code is used up. */
    public synchronized boolean takeCaptcha(String code) {
        return code != null && captchas.remove(code);
    }
    /** Albums: {id, name, memberId}. */
    public final List<JsonObject> albums = new ArrayList<>();
    /** Works by pid: {id, pid, name, remark, thumbUrl, albumId, memberId, status, pvCount, likeCount, createDate, flag, scenes}. */
    public final Map<String, JsonObject> products = new LinkedHashMap<>();

    /**
     * Messages of the first app version's message screens, by type (2 comments, 3 replies, 4 likes,
     * 5 system): {memberId, type, fields of the message}.
     */
    public final List<JsonObject> messages = new ArrayList<>();

    public synchronized void addMessage(int memberId, int type, String content) {
        JsonObject fields = new JsonObject();
        fields.addProperty("content", content);
        addMessage(memberId, type, fields);
    }

    public synchronized void addMessage(int memberId, int type, JsonObject fields) {
        JsonObject message = fields.deepCopy();
        message.addProperty("memberId", memberId);
        message.addProperty("type", type);
        messages.add(message);
    }

    /** Who follows whom: {memberId (the followed), uid, type, nickname, popularity, avatar of the follower}. */
    public final List<JsonObject> followers = new ArrayList<>();

    public synchronized void addFollower(int memberId, Store.Account follower) {
        JsonObject row = new JsonObject();
        row.addProperty("memberId", memberId);
        row.addProperty("uid", follower.uid);
        row.addProperty("type", 0);
        row.add("nickname", follower.property().get("nickname"));
        row.addProperty("popularity", "0");
        row.addProperty("avatar", "");
        followers.add(row);
    }

    /** The first version's selected videos: {vid, name, member_nickname, mobile_thumb, mobile_track, is_selected...}. */
    public final List<JsonObject> videos = new ArrayList<>();

    /** Comments members wrote on works: {memberId, message_id, product_name, product_pid, message_content, message_create_date...}. */
    public final List<JsonObject> comments = new ArrayList<>();

    /** Feedback texts sent from the settings tab. */
    public final List<String> feedback = new ArrayList<>();

    /** The forum's discussions ({aid, memberId, source_id, type, title, content}) and comments on them. */
    public final List<JsonObject> articles = new ArrayList<>();
    public final List<JsonObject> articleComments = new ArrayList<>();

    /** The cities members may give as theirs: {id, name}. */
    public final List<JsonObject> cities = new ArrayList<>();

    {
        String[] names = {"北京", "上海", "广州", "深圳", "杭州", "成都", "武汉", "西安"};
        for (int i = 0; i < names.length; i++) {
            JsonObject city = new JsonObject();
            city.addProperty("id", String.valueOf(i + 1));
            city.addProperty("name", names[i]);
            cities.add(city);
        }
    }

    /** Avatar upload tokens given out and not used yet. */
    public final List<String> uploadTokens = new ArrayList<>();

    private int nextCommentId = 1;

    public synchronized JsonObject addComment(int memberId, String productName, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("memberId", memberId);
        comment.addProperty("message_id", String.valueOf(nextCommentId++));
        comment.addProperty("product_name", productName);
        comment.addProperty("message_content", content);
        comment.addProperty("message_create_date", "");
        comments.add(comment);
        return comment;
    }

    public synchronized List<JsonObject> albums(int memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject album : albums) {
            if (album.get("memberId").getAsInt() == memberId) {
                list.add(album);
            }
        }
        return list;
    }

    public synchronized JsonObject product(String pid) {
        return products.get(pid);
    }

    /** Adds a work with one scene per name; returns its pid. */
    public synchronized String addProduct(Store store, int memberId, String name, int albumId, String... sceneNames) {
        int id = store.nextId();
        String pid = Integer.toHexString(id);
        JsonArray scenes = new JsonArray();
        for (String sceneName : sceneNames) {
            JsonObject scene = new JsonObject();
            int sceneId = store.nextId();
            scene.addProperty("id", sceneId);
            scene.addProperty("name", sceneName);
            scene.addProperty("thumbUrl", pid + "/" + sceneId + ".jpg");
            // The 2.x editor's fields: the panorama it shows (pano/{panoId}/xml), its view, category,
            // hotspots and effect.
            scene.addProperty("panoId", String.valueOf(sceneId));
            scene.addProperty("category", 1);
            JsonObject view = new JsonObject();
            view.addProperty("fov", 120);
            view.addProperty("hlookat", 0);
            view.addProperty("vlookat", 0);
            scene.add("view", view);
            scene.add("hotspot", new JsonArray());
            scene.add("effect", new JsonObject());
            JsonObject config = new JsonObject();
            config.add("sound", new JsonObject());
            scene.add("config", config);
            JsonObject autoplay = new JsonObject();
            autoplay.addProperty("enabled", 0);
            scene.add("autoplay", autoplay);
            scenes.add(scene);
        }
        JsonObject product = new JsonObject();
        product.addProperty("id", id);
        product.addProperty("pid", pid);
        product.addProperty("name", name);
        product.addProperty("remark", "");
        product.addProperty("thumbUrl", pid + "/thumb.jpg");
        product.addProperty("albumId", albumId);
        product.addProperty("memberId", memberId);
        product.addProperty("status", 1);
        product.addProperty("pvCount", 0);
        product.addProperty("likeCount", 0);
        product.addProperty("createDate", System.currentTimeMillis());
        product.add("flag", new JsonObject());
        JsonObject category = new JsonObject();
        JsonObject defaultCategory = new JsonObject();
        defaultCategory.addProperty("name", "Default");
        category.add("1", defaultCategory);
        product.add("category", category);
        product.add("scenes", scenes);
        products.put(pid, product);
        return pid;
    }
}
