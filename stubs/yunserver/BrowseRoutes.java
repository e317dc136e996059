/*
 * The replacement server's paths for browsing, playing, sharing and messages (part of the replacement of the
 * app's cloud API, see YunServer): published works (panoramas, tours, 3D models, 3D spaces) and videos, their
 * web pages and scene pictures for the players, the works and videos of a channel and of an author, author profiles, search
 * (suggestions, results by kind, the keyword configuration), messages (lists, unread counts, mark read),
 * banners, report reasons and reports. Data is kept in memory, per server, in BrowseRoutes.Data.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

public final class BrowseRoutes {
    /** Items per page of the paged lists (the app takes a shorter page as the last one). */
    static final int PAGE_SIZE = 32;

    /** Kinds of a published work, as the app's dataType: 0 panorama, 1 tour, 2 3D model, 3 3D space. */
    public static final int PANO = 0;
    public static final int TOUR = 1;
    public static final int MODEL = 2;
    public static final int DY3D = 3;

    /** Search kinds, as the app's SearchType. */
    static final int SEARCH_AUTHOR = 0;
    static final int SEARCH_TOUR = 1;
    static final int SEARCH_VIDEO = 2;
    static final int SEARCH_MODEL = 3;
    static final int SEARCH_PANO = 5;

    private static final Map<YunServer, Data> DATA = new WeakHashMap<>();

    private BrowseRoutes() {
    }

    /** The browse data of one server. */
    public static synchronized Data of(YunServer server) {
        return DATA.computeIfAbsent(server, s -> new Data(s.store));
    }

    /** Published works and videos, messages, banners and reports, kept in memory. */
    public static final class Data {
        private final Store store;
        /** Works: {id, pid, type, name, remark, keywords, thumbUrl, channelId, authorId, pvCount, likeCount, selected, createDate}. */
        public final List<JsonObject> works = new ArrayList<>();
        /** Videos: {id, vid, name, remark, keywords, thumbUrl, channelId, authorId, pvCount, likeCount, selected, createDate}. */
        public final List<JsonObject> videos = new ArrayList<>();
        /** Messages per account id: {id, type, content (JSON text), status (0 unread, 1 read), createDate}. */
        public final Map<Integer, List<JsonObject>> messages = new LinkedHashMap<>();
        /** Banners per position: {id, name, image, url}. */
        public final Map<Integer, List<JsonObject>> banners = new LinkedHashMap<>();
        /** Report reasons {id, name} and the reports received {id, type, dataId, reasonId, content, mobile, memberId}. */
        public final List<JsonObject> reportReasons = new ArrayList<>();
        public final List<JsonObject> reports = new ArrayList<>();
        /** The search page's keyword configuration: {type, title, url}. */
        public final List<JsonObject> searchConfig = new ArrayList<>();
        /** Tours published with their RoamBean (served as the author's cover json), by tid. */
        public final Map<String, JsonObject> tourData = new LinkedHashMap<>();

        Data(Store store) {
            this.store = store;
            String[] reasons = {"Discrimination", "Pornography", "Advertising", "Violence", "Other"};
            for (int i = 0; i < reasons.length; i++) {
                JsonObject reason = new JsonObject();
                reason.addProperty("id", i + 2);
                reason.addProperty("name", reasons[i]);
                reportReasons.add(reason);
            }
        }

        /** Publishes a work of the account in a channel; returns it (pid is the work's hash id). */
        public synchronized JsonObject publishWork(Store.Account author, int type, String name, String keywords, int channelId) {
            int id = store.nextId();
            JsonObject work = new JsonObject();
            work.addProperty("id", id);
            work.addProperty("pid", Integer.toString(id, 36) + "w" + type);
            work.addProperty("type", type);
            work.addProperty("name", name);
            work.addProperty("remark", "");
            work.addProperty("keywords", keywords);
            work.addProperty("thumbUrl", "thumbs/" + id + ".jpg");
            work.addProperty("channelId", channelId);
            work.addProperty("authorId", author.id);
            work.addProperty("pvCount", 0);
            work.addProperty("likeCount", 0);
            work.addProperty("selected", 0);
            work.addProperty("sceneCount", 1);
            work.addProperty("createDate", System.currentTimeMillis() / 1000);
            works.add(work);
            return work;
        }

        /** Publishes a video of the account in a channel; returns it. */
        public synchronized JsonObject publishVideo(Store.Account author, String name, String keywords, int channelId) {
            int id = store.nextId();
            JsonObject video = new JsonObject();
            video.addProperty("id", id);
            video.addProperty("vid", "v" + Integer.toString(id, 36));
            video.addProperty("name", name);
            video.addProperty("remark", "");
            video.addProperty("keywords", keywords);
            video.addProperty("thumbUrl", "thumbs/v" + id + ".jpg");
            video.addProperty("channelId", channelId);
            video.addProperty("authorId", author.id);
            video.addProperty("pvCount", 0);
            video.addProperty("likeCount", 0);
            video.addProperty("selected", 0);
            video.addProperty("templateId", 0);
            video.addProperty("createDate", System.currentTimeMillis() / 1000);
            videos.add(video);
            return video;
        }

        /** Leaves a message for the account; type "0" system, "1" like, "2" talk; content is its JSON. */
        public synchronized JsonObject sendMessage(Store.Account to, String type, JsonObject content) {
            JsonObject message = new JsonObject();
            message.addProperty("id", store.nextId());
            message.addProperty("type", type);
            message.addProperty("content", content.toString());
            message.addProperty("status", 0);
            message.addProperty("createDate", System.currentTimeMillis() / 1000);
            messages.computeIfAbsent(to.id, k -> new ArrayList<>()).add(message);
            return message;
        }

        public synchronized JsonObject addBanner(int position, String name, String url) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", String.valueOf(store.nextId()));
            banner.addProperty("name", name);
            banner.addProperty("image", "banners/" + banner.get("id").getAsString() + ".jpg");
            banner.addProperty("url", url);
            banners.computeIfAbsent(position, k -> new ArrayList<>()).add(banner);
            return banner;
        }

        synchronized JsonObject work(String pid) {
            for (JsonObject work : works) {
                if (work.get("pid").getAsString().equals(pid) || work.get("id").getAsString().equals(pid)) {
                    return work;
                }
            }
            return null;
        }

        synchronized JsonObject video(String vid) {
            for (JsonObject video : videos) {
                if (video.get("vid").getAsString().equals(vid)) {
                    return video;
                }
            }
            return null;
        }

        synchronized List<JsonObject> messagesOf(Store.Account account) {
            return messages.computeIfAbsent(account.id, k -> new ArrayList<>());
        }

        /** The author of a work or video, in the shape the lists nest: {id, uid, nickname, avatar, cert, expired}. */
        JsonObject author(int authorId) {
            Store.Account account = store.accounts.get(authorId);
            JsonObject author = new JsonObject();
            author.addProperty("id", authorId);
            author.addProperty("uid", account == null ? "" : account.uid);
            author.addProperty("nickname", account == null ? "" : text(account.property(), "nickname"));
            author.addProperty("avatar", account == null ? "" : text(account.property(), "avatar"));
            author.addProperty("cert", 0);
            author.addProperty("expired", 0);
            return author;
        }

        JsonObject channel(int channelId) {
            JsonObject channel = new JsonObject();
            channel.addProperty("id", channelId);
            channel.addProperty("name", "");
            synchronized (store) {
                for (JsonObject c : store.channels) {
                    if (c.has("id") && c.get("id").getAsInt() == channelId) {
                        channel.addProperty("name", text(c, "name"));
                    }
                }
            }
            return channel;
        }
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int page(YunServer.Request request) {
        String page = request.param("page");
        if (page == null) {
            page = request.param("pageNo");
        }
        try {
            return page == null ? 1 : Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static <T> List<T> slice(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static boolean matches(JsonObject item, String query) {
        if (query == null || query.isEmpty()) {
            return true;
        }
        String q = query.toLowerCase(Locale.ROOT);
        return text(item, "name").toLowerCase(Locale.ROOT).contains(q)
                || text(item, "keywords").toLowerCase(Locale.ROOT).contains(q)
                || text(item, "remark").toLowerCase(Locale.ROOT).contains(q);
    }

    /** A work as the channel list's ListBean: {property, author, likeCount, pvCount}. */
    static JsonObject listBean(Data data, JsonObject item, boolean video) {
        JsonObject property = new JsonObject();
        for (String key : new String[] {"id", "name", "remark", "keywords", "thumbUrl", "selected", "createDate"}) {
            property.add(key, item.get(key));
        }
        property.addProperty("updateDate", item.get("createDate").getAsLong());
        if (video) {
            property.add("vid", item.get("vid"));
            property.add("templateId", item.get("templateId"));
        } else {
            property.add("pid", item.get("pid"));
            property.add("type", item.get("type"));
            property.addProperty("templateId", 0);
        }
        property.add("channel", data.channel(item.get("channelId").getAsInt()));
        JsonObject bean = new JsonObject();
        bean.add("property", property);
        bean.add("author", data.author(item.get("authorId").getAsInt()));
        bean.add("likeCount", item.get("likeCount"));
        bean.add("pvCount", item.get("pvCount"));
        return bean;
    }

    /** A work or video as a search result: {id, dataId, name, keywords, remark, thumbUrl, ..., author, channel}. */
    static JsonObject searchResult(Data data, JsonObject item, String dataId) {
        JsonObject result = new JsonObject();
        result.addProperty("id", item.get("id").getAsString());
        result.addProperty("dataId", dataId);
        for (String key : new String[] {"name", "keywords", "remark", "thumbUrl", "selected", "likeCount", "pvCount"}) {
            result.add(key, item.get(key));
        }
        result.addProperty("updateDate", item.get("createDate").getAsLong());
        result.add("author", data.author(item.get("authorId").getAsInt()));
        result.add("channel", data.channel(item.get("channelId").getAsInt()));
        return result;
    }

    /** An author's profile in the shape of the app's Author.Data. */
    static JsonObject authorInfo(Data data, Store.Account account) {
        JsonObject property = account.property().deepCopy();
        for (String key : new String[] {"avatar", "remark", "cityName", "jobName"}) {
            if (!property.has(key)) {
                property.addProperty(key, "");
            }
        }
        if (!property.has("config")) {
            property.add("config", new JsonObject());
        }
        int popularity = 0;
        String cover = "";
        synchronized (data) {
            for (JsonObject work : data.works) {
                if (work.get("authorId").getAsInt() == account.id) {
                    popularity += work.get("pvCount").getAsInt();
                }
            }
            JsonObject config = property.getAsJsonObject("config");
            if (config.has("cover") && config.getAsJsonObject("cover").has("pid")) {
                JsonObject work = data.work(text(config.getAsJsonObject("cover"), "pid"));
                if (work != null && work.get("type").getAsInt() == TOUR) {
                    cover = "covers/" + work.get("pid").getAsString() + ".json";
                }
            }
        }
        JsonObject info = new JsonObject();
        info.add("property", property);
        info.addProperty("popularity", popularity);
        info.addProperty("cert", 0);
        info.addProperty("signed", 0);
        info.addProperty("coverData", cover);
        return info;
    }

    static Store.Account accountByUid(Store store, String uid) {
        synchronized (store) {
            for (Store.Account account : store.accounts.values()) {
                if (account.uid.equals(uid) || String.valueOf(account.id).equals(uid)) {
                    return account;
                }
            }
        }
        return null;
    }

    /** A page with the work's name and the share info its players ask for through interfaceObject. */
    static YunServer.Reply page(String kind, String id, String name, String remark) {
        return page(kind, id, name, remark, null);
    }

    /**
     * The same page; with `data` (the work and its author, in the shape of the app's ProductPlayerBean) it also
     * holds the page config `{'data': {...}}},` that the product player reads out of the page's HTML.
     */
    static YunServer.Reply page(String kind, String id, String name, String remark, JsonObject data) {
        JsonObject share = new JsonObject();
        share.addProperty("title", name);
        share.addProperty("desc", remark);
        share.addProperty("id", id);
        String config = data == null ? "" : "<script>var pageConfig = {'data': " + data + ", 'kind': '" + kind + "'};</script>"
                + "<script type=\"text/xml\">" + krpanoXml(data.getAsJsonObject("product").getAsJsonObject("property")) + "</script>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(name) + "</title>"
                + "<script>var interfaceObject = {getShareInfo: function () { return " + share + "; }};</script>"
                + config
                + "</head><body data-kind=\"" + kind + "\" data-id=\"" + escape(id) + "\"><h1>" + escape(name)
                + "</h1><p>" + escape(remark) + "</p></body></html>";
        return YunServer.Reply.html(html);
    }

    /** The work's krpano XML as its page holds it: each scene's start view and preview, under the cdnDomain marker. */
    static String krpanoXml(JsonObject work) {
        StringBuilder panos = new StringBuilder();
        StringBuilder scenes = new StringBuilder();
        int count = work.has("sceneCount") ? work.get("sceneCount").getAsInt() : 1;
        for (int i = 0; i < count; i++) {
            panos.append("<pano><view fov=\"95\" hlookat=\"0\" vlookat=\"0\"/><weather size=\"\" id=\"\" url=\"\"/><sun ath=\"\" atv=\"\"/></pano>");
            String sceneId = work.get("id").getAsInt() + "0" + (i + 1);
            scenes.append("<scene name=\"scene_").append(i + 1).append("\" scene_id=\"").append(sceneId)
                    .append("\"><preview url=\"%cdnDomain1%/resource/prod/").append(escape(work.get("pid").getAsString()))
                    .append('/').append(sceneId).append("/preview.jpg\"/></scene>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><krpano><config><panos>" + panos + "</panos></config>" + scenes + "</krpano>";
    }

    /** A plain scene picture: sky over ground, as a JPEG. */
    private static byte[] scenePicture() {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x8EC5E8));
        g.fillRect(0, 0, 64, 16);
        g.setColor(new Color(0x6B8E4E));
        g.fillRect(0, 16, 64, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void register(YunServer server) {
        Store store = server.store;
        Data data = of(server);

        // --- works and videos of a channel: its panoramas (the channel page plays each in the panorama player) or videos
        server.open("GET", "channels/(\\d+)/(products|videos)", request -> {
            int channelId = Integer.parseInt(request.group(1));
            boolean video = request.group(2).equals("videos");
            List<JsonObject> found = new ArrayList<>();
            synchronized (data) {
                for (JsonObject item : video ? data.videos : data.works) {
                    if (item.get("channelId").getAsInt() == channelId && (video || item.get("type").getAsInt() == PANO)) {
                        found.add(item);
                    }
                }
            }
            found.sort(Comparator.comparingLong((JsonObject o) -> o.get("createDate").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject item : slice(found, page(request))) {
                list.add(listBean(data, item, video));
            }
            JsonObject result = new JsonObject();
            result.addProperty("count", found.size());
            result.add("list", list);
            return YunServer.Reply.ok(result);
        });

        // --- a video's player data ---------------------------------------------------------------------
        server.open("GET", "video/json/([^/]+)", request -> {
            JsonObject video = data.video(request.group(1));
            if (video == null) {
                return YunServer.Reply.fail("video not found");
            }
            JsonObject property = new JsonObject();
            for (String key : new String[] {"id", "vid", "name", "remark", "keywords", "thumbUrl", "selected", "templateId", "createDate"}) {
                property.add(key, video.get(key));
            }
            property.add("updateDate", video.get("createDate"));
            JsonObject product = new JsonObject();
            product.add("authorId", video.get("authorId"));
            product.add("likeCount", video.get("likeCount"));
            product.add("pvCount", video.get("pvCount"));
            product.addProperty("process", 0);
            product.addProperty("status", 0);
            product.add("property", property);
            JsonObject author = data.author(video.get("authorId").getAsInt());
            product.addProperty("authorUid", author.get("uid").getAsString());
            JsonObject result = new JsonObject();
            result.add("author", author);
            result.add("product", product);
            synchronized (data) {
                video.addProperty("pvCount", video.get("pvCount").getAsInt() + 1);
            }
            return YunServer.Reply.ok(result);
        });

        // --- the web pages the players show ----------------------------------------------------------
        server.open("GET", "(t|vr|model|dy3d)/([^/?]+)", request -> {
            JsonObject work = data.work(request.group(2));
            if (work == null) {
                return YunServer.Reply.status(404, "<html><body>not found</body></html>");
            }
            synchronized (data) {
                work.addProperty("pvCount", work.get("pvCount").getAsInt() + 1);
            }
            JsonObject property = new JsonObject();
            for (String key : new String[] {"id", "pid", "name", "remark", "keywords", "thumbUrl", "type", "selected"}) {
                property.add(key, work.get(key));
            }
            property.add("createDate", work.get("createDate"));
            JsonObject product = new JsonObject();
            product.add("authorId", work.get("authorId"));
            product.add("pvCount", work.get("pvCount"));
            product.add("likeCount", work.get("likeCount"));
            product.add("property", property);
            // the work's page settings: no logo of its own, the author shown
            JsonObject logo = new JsonObject();
            logo.addProperty("enabled", 0);
            logo.addProperty("url", "");
            JsonObject switches = new JsonObject();
            switches.addProperty("showAuth", 1);
            JsonObject config = new JsonObject();
            config.add("logo", logo);
            config.add("switch", switches);
            product.add("config", config);
            JsonObject bean = new JsonObject();
            bean.add("author", data.author(work.get("authorId").getAsInt()));
            bean.add("product", product);
            return page(request.group(1), work.get("pid").getAsString(), text(work, "name"), text(work, "remark"), bean);
        });
        server.open("GET", "(v|video)/([^/?]+)", request -> {
            JsonObject video = data.video(request.group(2));
            return video == null ? YunServer.Reply.status(404, "<html><body>not found</body></html>")
                    : page("video", video.get("vid").getAsString(), text(video, "name"), text(video, "remark"));
        });
        // a work's scene pictures under panoimg/, where the krpano XML above puts them: its preview and cube faces
        server.open("GET", "resource/prod/([^/]+)/(\\d+)/(preview|mobile_[fblrud])\\.jpg", request -> data.work(request.group(1)) == null
                ? YunServer.Reply.status(404, "") : YunServer.Reply.bytes("image/jpeg", scenePicture()));
        // a published tour's data, as the author page's cover reads it
        server.open("GET", "covers/([^/]+)\\.json", request -> {
            JsonObject tour;
            synchronized (data) {
                tour = data.tourData.get(request.group(1));
            }
            return tour == null ? YunServer.Reply.status(404, YunServer.Reply.failBody("no such tour"))
                    : YunServer.Reply.status(200, tour.toString());
        });

        // --- authors -----------------------------------------------------------------------------------
        server.open("GET", "author/([^/]+)", request -> {
            Store.Account account = accountByUid(store, request.group(1));
            return account == null ? YunServer.Reply.fail("author not found")
                    : YunServer.Reply.ok(authorInfo(data, account));
        });
        server.open("GET", "author/([^/]+)/products", request -> {
            Store.Account account = accountByUid(store, request.group(1));
            if (account == null) {
                return YunServer.Reply.fail("author not found");
            }
            List<JsonObject> found = new ArrayList<>();
            synchronized (data) {
                for (JsonObject work : data.works) {
                    if (work.get("authorId").getAsInt() == account.id && LibraryRoutes.onHomePage(work)) {
                        found.add(work);
                    }
                }
            }
            // sort 1: the most viewed first; otherwise the newest first; the works pinned to the top before all
            found.sort(LibraryRoutes.pinnedFirst("1".equals(request.param("sort"))
                    ? Comparator.comparingInt((JsonObject o) -> o.get("pvCount").getAsInt()).reversed()
                    : Comparator.comparingLong((JsonObject o) -> o.get("createDate").getAsLong()).reversed()));
            JsonArray list = new JsonArray();
            for (JsonObject work : slice(found, page(request))) {
                JsonObject bean = new JsonObject();
                bean.add("id", work.get("id"));
                bean.add("dataType", work.get("type"));
                bean.add("dataId", work.get("id"));
                bean.add("dataHashid", work.get("pid"));
                for (String key : new String[] {"name", "thumbUrl", "remark", "sceneCount", "pvCount", "likeCount", "selected", "createDate", "top"}) {
                    bean.add(key, work.get(key));
                }
                bean.addProperty("status", 1);
                bean.addProperty("privilege", 1);
                bean.addProperty("expired", 0);
                bean.add("joinDate", work.get("createDate"));
                list.add(bean);
            }
            JsonObject result = new JsonObject();
            result.addProperty("count", found.size());
            result.add("list", list);
            return YunServer.Reply.ok(result);
        });
        server.open("GET", "author/([^/]+)/videos", request -> {
            Store.Account account = accountByUid(store, request.group(1));
            if (account == null) {
                return YunServer.Reply.fail("author not found");
            }
            List<JsonObject> found = new ArrayList<>();
            synchronized (data) {
                for (JsonObject video : data.videos) {
                    if (video.get("authorId").getAsInt() == account.id) {
                        found.add(video);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject video : slice(found, page(request))) {
                JsonObject bean = listBean(data, video, true);
                bean.remove("author");
                list.add(bean);
            }
            return YunServer.Reply.ok(list);
        });

        // --- search ------------------------------------------------------------------------------------
        server.open("GET", "search", request -> {
            int type = Integer.parseInt(request.param("type") == null ? "1" : request.param("type"));
            String text = request.param("text");
            boolean selectedOnly = "1".equals(request.param("selected"));
            List<JsonObject> results = new ArrayList<>();
            synchronized (data) {
                if (type == SEARCH_AUTHOR) {
                    synchronized (store) {
                        for (Store.Account account : store.accounts.values()) {
                            String nickname = text(account.property(), "nickname");
                            if (!nickname.isEmpty() && (text == null || nickname.toLowerCase(Locale.ROOT)
                                    .contains(text.toLowerCase(Locale.ROOT)))) {
                                JsonObject author = data.author(account.id);
                                author.addProperty("remark", text(account.property(), "remark"));
                                author.addProperty("cityName", text(account.property(), "cityName"));
                                author.add("popularity", authorInfo(data, account).get("popularity"));
                                JsonArray products = new JsonArray();
                                for (JsonObject work : data.works) {
                                    if (work.get("authorId").getAsInt() == account.id && products.size() < 3) {
                                        JsonObject p = new JsonObject();
                                        p.add("pid", work.get("pid"));
                                        p.add("name", work.get("name"));
                                        p.add("thumbUrl", work.get("thumbUrl"));
                                        p.add("selected", work.get("selected"));
                                        products.add(p);
                                    }
                                }
                                author.add("products", products);
                                results.add(author);
                            }
                        }
                    }
                } else if (type == SEARCH_VIDEO) {
                    for (JsonObject video : data.videos) {
                        if (matches(video, text) && (!selectedOnly || video.get("selected").getAsInt() == 1)) {
                            results.add(searchResult(data, video, video.get("vid").getAsString()));
                        }
                    }
                } else {
                    int kind = type == SEARCH_PANO ? PANO : type == SEARCH_MODEL ? MODEL : TOUR;
                    for (JsonObject work : data.works) {
                        if (work.get("type").getAsInt() == kind && matches(work, text)
                                && (!selectedOnly || work.get("selected").getAsInt() == 1)) {
                            results.add(searchResult(data, work, work.get("pid").getAsString()));
                        }
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject result : slice(results, page(request))) {
                list.add(result);
            }
            return YunServer.Reply.ok(list);
        });
        server.open("GET", "search/suggest", request -> {
            String text = request.param("text");
            int type = Integer.parseInt(request.param("type") == null ? "1" : request.param("type"));
            JsonArray names = new JsonArray();
            synchronized (data) {
                List<JsonObject> pool = type == SEARCH_VIDEO ? data.videos : data.works;
                for (JsonObject item : pool) {
                    if (text != null && !text.isEmpty() && matches(item, text) && names.size() < 8
                            && !names.contains(item.get("name"))) {
                        names.add(item.get("name"));
                    }
                }
            }
            return YunServer.Reply.ok(names);
        });
        server.open("GET", "search/config", request -> {
            JsonArray list = new JsonArray();
            synchronized (data) {
                data.searchConfig.forEach(list::add);
            }
            return YunServer.Reply.ok(list);
        });

        // --- banners -----------------------------------------------------------------------------------
        server.open("GET", "banners", request -> {
            JsonArray list = new JsonArray();
            synchronized (data) {
                int position = Integer.parseInt(request.param("position") == null ? "0" : request.param("position"));
                data.banners.getOrDefault(position, new ArrayList<>()).forEach(list::add);
            }
            return YunServer.Reply.ok(list);
        });

        // --- reports -----------------------------------------------------------------------------------
        server.open("GET", "report/reason", request -> {
            JsonArray list = new JsonArray();
            synchronized (data) {
                data.reportReasons.forEach(list::add);
            }
            return YunServer.Reply.ok(list);
        });
        server.open("POST", "report", request -> {
            String reasonId = request.param("reasonId");
            String dataId = request.param("dataId");
            synchronized (data) {
                boolean known = false;
                for (JsonObject reason : data.reportReasons) {
                    known |= reason.get("id").getAsString().equals(reasonId);
                }
                if (!known) {
                    return YunServer.Reply.fail("choose a reason");
                }
                if (dataId == null || dataId.isEmpty()) {
                    return YunServer.Reply.fail("no work reported");
                }
                JsonObject report = new JsonObject();
                report.addProperty("id", store.nextId());
                for (String key : new String[] {"type", "dataId", "reasonId", "content", "mobile", "memberId"}) {
                    report.addProperty(key, request.param(key) == null ? "" : request.param(key));
                }
                data.reports.add(report);
            }
            return YunServer.Reply.ok(new JsonObject());
        });

        // --- messages (the member's and, for team accounts, the team member's) -------------------------
        for (String prefix : new String[] {"member/my/message", "team/member/message"}) {
            server.member("GET", prefix + "/unread/category", request -> {
                JsonObject counts = new JsonObject();
                for (String type : new String[] {"0", "1", "2"}) {
                    counts.addProperty(type, 0);
                }
                synchronized (data) {
                    for (JsonObject message : data.messagesOf(request.account)) {
                        if (message.get("status").getAsInt() == 0) {
                            String type = message.get("type").getAsString();
                            counts.addProperty(type, counts.has(type) ? counts.get(type).getAsInt() + 1 : 1);
                        }
                    }
                }
                return YunServer.Reply.ok(counts);
            });
            server.member("GET", prefix + "/unread/list", request -> {
                JsonArray list = new JsonArray();
                synchronized (data) {
                    for (JsonObject message : data.messagesOf(request.account)) {
                        if (message.get("status").getAsInt() == 0) {
                            JsonObject item = message.deepCopy();
                            item.addProperty("id", message.get("id").getAsString());
                            item.addProperty("createDate", message.get("createDate").getAsString());
                            list.add(item);
                        }
                    }
                }
                return YunServer.Reply.ok(list);
            });
            server.member("GET", prefix + "/(\\w+)", request -> {
                JsonArray list = new JsonArray();
                synchronized (data) {
                    List<JsonObject> own = new ArrayList<>(data.messagesOf(request.account));
                    own.sort(Comparator.comparingLong((JsonObject o) -> o.get("createDate").getAsLong()).reversed());
                    for (JsonObject message : own) {
                        if (message.get("type").getAsString().equals(request.group(1))) {
                            list.add(message);
                        }
                    }
                }
                return YunServer.Reply.ok(list);
            });
            server.member("POST", prefix + "/a/(\\w+)", request -> {
                int marked = 0;
                synchronized (data) {
                    for (JsonObject message : data.messagesOf(request.account)) {
                        if (message.get("type").getAsString().equals(request.group(1))
                                && message.get("status").getAsInt() == 0) {
                            message.addProperty("status", 1);
                            marked++;
                        }
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("marked", marked);
                return YunServer.Reply.ok(result);
            });
        }
    }
}
