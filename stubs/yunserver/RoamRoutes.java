/*
 * The replacement server's paths for the VR tour (roam) editor (part of the replacement of the app's cloud API,
 * see YunServer): the member's tours (get, list, search, save with scenes, hotspots, masks, effects, music,
 * logo and global settings, scenes added from uploaded panoramas and videos, publish to a channel, delete), tour albums, refinement records, the UI templates the
 * member holds, the media library (image and audio albums and files), the system music catalogue with its tags
 * and the channels a tour can be published to. Data is kept in memory, per server, in RoamRoutes.Data.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class RoamRoutes {
    /** Items per page of the paged lists. */
    static final int PAGE_SIZE = 20;

    /** Form fields of a tour save that carry JSON (the rest are plain values). */
    private static final String[] JSON_FIELDS = {
            "scenes", "category", "startAnime", "flag", "categoryConfig", "config", "logo", "sandBox", "autoRotate"};
    private static final String[] INT_FIELDS = {"templateId", "publishPlatform", "channelId", "privilege"};
    private static final String[] TEXT_FIELDS = {"name", "remark", "subChannel", "keywords"};

    private static final Map<YunServer, Data> DATA = new WeakHashMap<>();

    private RoamRoutes() {
    }

    /** The roam data of one server. */
    public static synchronized Data of(YunServer server) {
        return DATA.computeIfAbsent(server, s -> new Data(s.store));
    }

    /** Tours, albums, media and catalogues, kept in memory. */
    public static final class Data {
        private final Store store;
        /**
         * tid to tour, in the shape of the app's RoamBean plus "ownerId" and "albumId" (dates in seconds, as the app's
         * lists read them); "shareConfig" (title, remark, thumb) is served from the tour's name, remark and cover
         * unless the tour holds its own.
         */
        public final Map<String, JsonObject> tours = new LinkedHashMap<>();
        /** Tour albums: {id, name, ownerId, createDate, updateDate}. */
        public final List<JsonObject> tourAlbums = new ArrayList<>();
        /** Media library albums per kind ("images", "audios"): {id, name, parentId, ownerId}. */
        public final Map<String, List<JsonObject>> mediaAlbums = new LinkedHashMap<>();
        /** Media per kind: the app's MediaBean plus "albumId" and "ownerId". */
        public final Map<String, List<JsonObject>> medias = new LinkedHashMap<>();
        /** UI template ids each account holds (bought or granted). */
        public final Map<Integer, List<Integer>> templates = new LinkedHashMap<>();
        /** Refinement records per account: {id, process, createDate}. */
        public final Map<Integer, List<JsonObject>> refines = new LinkedHashMap<>();
        /** The system music catalogue (MediaBean plus "tagId") and its tags ({id, name}). */
        public final List<JsonObject> systemMusics = new ArrayList<>();
        public final List<JsonObject> musicTags = new ArrayList<>();
        /** Channels a tour can be published to, in the shape of the app's RoamChannelsBean. */
        public final List<JsonObject> publishChannels = new ArrayList<>();

        Data(Store store) {
            this.store = store;
            mediaAlbums.put("images", new ArrayList<>());
            mediaAlbums.put("audios", new ArrayList<>());
            medias.put("images", new ArrayList<>());
            medias.put("audios", new ArrayList<>());
        }

        /** Stores a tour for the account; returns it. The tour is the app's RoamBean as JSON. */
        public synchronized JsonObject putTour(Store.Account owner, JsonObject tour) {
            if (!tour.has("tid")) {
                tour.addProperty("tid", "t" + store.nextId());
            }
            if (!tour.has("id")) {
                tour.addProperty("id", store.nextId());
            }
            long now = seconds();
            if (!tour.has("createDate")) {
                tour.addProperty("createDate", now);
            }
            tour.addProperty("updateDate", now);
            tour.addProperty("ownerId", owner.id);
            if (!tour.has("scenes")) {
                tour.add("scenes", new JsonArray());
            }
            // A tour never given settings carries config as an empty string, which the app reads as no settings.
            if (!tour.has("config")) {
                tour.addProperty("config", "");
            }
            tours.put(tour.get("tid").getAsString(), tour);
            return tour;
        }

        public synchronized JsonObject tour(String tid) {
            return tours.get(tid);
        }

        public synchronized JsonObject addTourAlbum(Store.Account owner, String name) {
            JsonObject album = new JsonObject();
            album.addProperty("id", store.nextId());
            album.addProperty("name", name);
            album.addProperty("ownerId", owner.id);
            album.addProperty("createDate", seconds());
            album.addProperty("updateDate", seconds());
            tourAlbums.add(album);
            return album;
        }

        public synchronized JsonObject addMediaAlbum(Store.Account owner, String kind, String name, int parentId) {
            JsonObject album = new JsonObject();
            album.addProperty("id", store.nextId());
            album.addProperty("name", name);
            album.addProperty("parentId", parentId);
            album.addProperty("ownerId", owner.id);
            album.addProperty("createDate", seconds());
            album.addProperty("updateDate", seconds());
            mediaAlbums.get(kind).add(album);
            return album;
        }

        public synchronized JsonObject addMedia(Store.Account owner, String kind, int albumId, String name, String url) {
            JsonObject media = new JsonObject();
            media.addProperty("id", store.nextId());
            media.addProperty("name", name);
            media.addProperty("url", url);
            media.addProperty("albumId", albumId);
            media.addProperty("ownerId", owner.id);
            media.addProperty("createDate", seconds());
            media.addProperty("updateDate", seconds());
            medias.get(kind).add(media);
            return media;
        }

        public synchronized JsonObject addMusicTag(String name) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", store.nextId());
            tag.addProperty("name", name);
            musicTags.add(tag);
            return tag;
        }

        public synchronized JsonObject addSystemMusic(int tagId, String name, String url, boolean free) {
            JsonObject music = new JsonObject();
            music.addProperty("id", store.nextId());
            music.addProperty("name", name);
            music.addProperty("url", url);
            music.addProperty("tagId", tagId);
            music.addProperty("free", free ? 1 : 0);
            systemMusics.add(music);
            return music;
        }

        public synchronized JsonObject addPublishChannel(String name, String... tags) {
            JsonObject channel = new JsonObject();
            channel.addProperty("channelId", store.nextId());
            channel.addProperty("channelName", name);
            channel.addProperty("channelThumb", "");
            channel.addProperty("isInput", false);
            channel.addProperty("inputName", "");
            channel.addProperty("dictionaryType", "");
            JsonArray list = new JsonArray();
            for (String tag : tags) {
                list.add(tag);
            }
            channel.add("tags", list);
            publishChannels.add(channel);
            return channel;
        }

        public synchronized List<Integer> templatesOf(Store.Account account) {
            return templates.computeIfAbsent(account.id, id -> new ArrayList<>());
        }
    }

    static void register(YunServer server) {
        Data data = of(server);
        // A tour: the member's own tours only. The team API reads the same tours.
        for (String base : new String[] {"member/my/tour/", "team/app/tours/"}) {
            server.member("GET", base + "([^/]+)", request -> {
                JsonObject tour = ownTour(data, request, request.group(1));
                return tour == null ? YunServer.Reply.fail("作品不存在") : YunServer.Reply.ok(served(tour));
            });
            server.member("POST", base + "([^/]+)", request -> {
                synchronized (data) {
                    JsonObject tour = ownTour(data, request, request.group(1));
                    if (tour == null) {
                        return YunServer.Reply.fail("作品不存在");
                    }
                    save(tour, request);
                    return YunServer.Reply.ok(served(tour));
                }
            });
            server.member("DELETE", base + "([^/]+)", request -> {
                synchronized (data) {
                    JsonObject tour = ownTour(data, request, request.group(1));
                    if (tour == null) {
                        return YunServer.Reply.fail("作品不存在");
                    }
                    data.tours.remove(request.group(1));
                    return YunServer.Reply.ok(new JsonObject());
                }
            });
        }
        // Scenes made from uploaded panoramas (type 1) or videos (type 0), added to a tour: data is a JSON array of
        // {type, materialId, categoryId, sort}; answers the new scenes' ids in the same order.
        server.member("POST", "(?:member/my/tour|team/app/tours)/([^/]+)/scene", request -> {
            JsonArray added;
            try {
                added = JsonParser.parseString(request.param("data")).getAsJsonArray();
            } catch (RuntimeException e) {
                return YunServer.Reply.fail("没有场景");
            }
            UploadRoutes.Data uploads = UploadRoutes.of(server);
            synchronized (data) {
                JsonObject tour = ownTour(data, request, request.group(1));
                if (tour == null) {
                    return YunServer.Reply.fail("作品不存在");
                }
                JsonArray ids = new JsonArray();
                for (JsonElement element : added) {
                    JsonObject item = element.getAsJsonObject();
                    int type = intOf(item, "type");
                    JsonObject task = uploads.task(request.account.id, type == 1 ? "pano" : "video", BrowseRoutes.text(item, "materialId"));
                    if (task == null || task.get("status").getAsInt() != 3) {
                        return YunServer.Reply.fail("素材 " + BrowseRoutes.text(item, "materialId") + " 尚未上传");
                    }
                    JsonObject scene = new JsonObject();
                    int id = data.store.nextId();
                    scene.addProperty("id", id);
                    scene.addProperty("materialId", intOf(item, "materialId"));
                    scene.addProperty("panoId", BrowseRoutes.text(item, "materialId"));
                    scene.addProperty("type", type);
                    scene.addProperty("categoryId", intOf(item, "categoryId"));
                    scene.addProperty("sort", intOf(item, "sort"));
                    scene.addProperty("name", task.get("name").getAsString());
                    scene.addProperty("thumbUrl", UploadRoutes.BUCKET + "/" + task.get("key").getAsString());
                    scene.add("hotspot", new JsonArray());
                    tour.getAsJsonArray("scenes").add(scene);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("id", id);
                    ids.add(answer);
                }
                tour.addProperty("updateDate", seconds());
                return YunServer.Reply.ok(ids);
            }
        });
        server.member("GET", "(member/my|team/app)/tours", request -> {
            int albumId = intParam(request, "albumId", 0);
            List<JsonObject> list = new ArrayList<>();
            synchronized (data) {
                for (JsonObject tour : data.tours.values()) {
                    if (owned(tour, request) && (albumId == 0 || intOf(tour, "albumId") == albumId)) {
                        list.add(tour);
                    }
                }
            }
            return YunServer.Reply.ok(page(products(list, intParam(request, "sort", 0)), request));
        });
        server.member("GET", "member/my/tours/search", request -> {
            String keyword = textParam(request, "keyword");
            List<JsonObject> list = new ArrayList<>();
            synchronized (data) {
                for (JsonObject tour : data.tours.values()) {
                    if (owned(tour, request) && BrowseRoutes.text(tour, "name").contains(keyword)) {
                        list.add(tour);
                    }
                }
            }
            return YunServer.Reply.ok(page(products(list, 0), request));
        });

        // Tour albums, in the shape of the app's AlbumsBean (data.children).
        server.member("GET", "member/my/tour-albums", request -> {
            JsonObject root = new JsonObject();
            root.addProperty("id", 0);
            root.addProperty("parentId", 0);
            root.addProperty("name", "");
            JsonArray children = new JsonArray();
            synchronized (data) {
                for (JsonObject album : data.tourAlbums) {
                    if (owned(album, request)) {
                        children.add(album);
                    }
                }
            }
            root.add("children", children);
            return YunServer.Reply.ok(root);
        });
        server.member("GET", "member/my/tour-albums/search", request -> {
            String keyword = textParam(request, "keyword");
            JsonArray list = new JsonArray();
            synchronized (data) {
                for (JsonObject album : data.tourAlbums) {
                    if (owned(album, request) && BrowseRoutes.text(album, "name").contains(keyword)) {
                        JsonObject found = album.deepCopy();
                        int count = 0;
                        for (JsonObject tour : data.tours.values()) {
                            if (intOf(tour, "albumId") == intOf(album, "id")) {
                                count++;
                            }
                        }
                        found.addProperty("count", count);
                        list.add(found);
                    }
                }
            }
            return YunServer.Reply.ok(list);
        });
        server.member("POST", "member/my/tour-albums/(\\d+)", request -> {
            String name = textParam(request, "name").trim();
            if (name.isEmpty()) {
                return YunServer.Reply.fail("相册名称不能为空");
            }
            synchronized (data) {
                JsonObject album = ownAlbum(data.tourAlbums, request);
                if (album == null) {
                    return YunServer.Reply.fail("相册不存在");
                }
                album.addProperty("name", name);
                album.addProperty("updateDate", seconds());
                return YunServer.Reply.ok(album);
            }
        });
        server.member("DELETE", "member/my/tour-albums/(\\d+)", request -> {
            synchronized (data) {
                JsonObject album = ownAlbum(data.tourAlbums, request);
                if (album == null) {
                    return YunServer.Reply.fail("相册不存在");
                }
                data.tourAlbums.remove(album);
                // The album's tours stay, outside any album.
                for (JsonObject tour : data.tours.values()) {
                    if (intOf(tour, "albumId") == intOf(album, "id")) {
                        tour.addProperty("albumId", 0);
                    }
                }
                return YunServer.Reply.ok(new JsonObject());
            }
        });

        // Refinement records: data {count, list}; applying marks a record as in process.
        server.member("GET", "member/my/tour-refines", request -> {
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (data) {
                for (JsonObject refine : data.refines.getOrDefault(request.account.id, new ArrayList<>())) {
                    list.add(refine);
                }
            }
            result.addProperty("count", list.size());
            result.add("list", list);
            return YunServer.Reply.ok(result);
        });
        server.member("POST", "member/my/tour-refines/([^/]+)", request -> {
            synchronized (data) {
                for (JsonObject refine : data.refines.getOrDefault(request.account.id, new ArrayList<>())) {
                    if (request.group(1).equals(BrowseRoutes.text(refine, "id"))) {
                        if (intOf(refine, "process") != 0) {
                            return YunServer.Reply.fail("已申请精修");
                        }
                        refine.addProperty("process", 1);
                        return YunServer.Reply.ok(refine);
                    }
                }
            }
            return YunServer.Reply.fail("精修记录不存在");
        });

        // The UI templates the member holds: a list of template ids.
        server.member("GET", "member/my/templates", request -> {
            JsonArray list = new JsonArray();
            synchronized (data) {
                for (Integer id : data.templatesOf(request.account)) {
                    list.add(id);
                }
            }
            return YunServer.Reply.ok(list);
        });

        // The media library (images and audios): albums under a parent, files of an album, search by name.
        server.member("GET", "member/my/media/(images|audios)/albums", request -> {
            int parentId = intParam(request, "parentId", 0);
            JsonObject root = new JsonObject();
            root.addProperty("id", parentId);
            root.addProperty("parentId", 0);
            root.addProperty("name", "");
            JsonArray children = new JsonArray();
            synchronized (data) {
                for (JsonObject album : data.mediaAlbums.get(request.group(1))) {
                    if (owned(album, request) && intOf(album, "parentId") == parentId) {
                        children.add(album);
                    }
                }
            }
            root.add("children", children);
            return YunServer.Reply.ok(root);
        });
        server.member("GET", "member/my/media/(images|audios)", request -> {
            int albumId = intParam(request, "albumId", 0);
            List<JsonObject> list = new ArrayList<>();
            synchronized (data) {
                for (JsonObject media : data.medias.get(request.group(1))) {
                    if (owned(media, request) && (albumId == 0 || intOf(media, "albumId") == albumId)) {
                        list.add(media);
                    }
                }
            }
            return YunServer.Reply.ok(page(list, request));
        });
        server.member("GET", "member/my/media/search", request -> {
            String kind = "1".equals(request.param("type")) ? "audios" : "images";
            String keyword = textParam(request, "keyword");
            List<JsonObject> list = new ArrayList<>();
            synchronized (data) {
                for (JsonObject media : data.medias.get(kind)) {
                    if (owned(media, request) && BrowseRoutes.text(media, "name").contains(keyword)) {
                        list.add(media);
                    }
                }
            }
            return YunServer.Reply.ok(page(list, request));
        });

        // The system music catalogue: by tag, and only the free ones when free=1.
        server.open("GET", "system/music-tags", request -> {
            synchronized (data) {
                return YunServer.Reply.ok(toArray(data.musicTags));
            }
        });
        server.open("GET", "system/musics", request -> {
            int tagId = intParam(request, "tagId", 0);
            boolean onlyFree = "1".equals(request.param("free"));
            JsonArray list = new JsonArray();
            synchronized (data) {
                for (JsonObject music : data.systemMusics) {
                    if ((tagId == 0 || intOf(music, "tagId") == tagId) && (!onlyFree || intOf(music, "free") == 1)) {
                        list.add(music);
                    }
                }
            }
            return YunServer.Reply.ok(list);
        });

        server.open("GET", "tour/publish-channels", request -> {
            synchronized (data) {
                return YunServer.Reply.ok(toArray(data.publishChannels));
            }
        });
    }

    /** Writes the posted fields into the stored tour; deletedSceneIds drops those scenes. */
    private static void save(JsonObject tour, YunServer.Request request) {
        for (String field : JSON_FIELDS) {
            String value = request.param(field);
            if (value != null) {
                JsonElement parsed = value.isEmpty() ? new JsonObject() : JsonParser.parseString(value);
                tour.add(field, parsed);
            }
        }
        for (String field : INT_FIELDS) {
            String value = request.param(field);
            if (value != null && !value.isEmpty()) {
                tour.addProperty(field, Integer.parseInt(value.trim()));
            }
        }
        for (String field : TEXT_FIELDS) {
            String value = request.param(field);
            if (value != null) {
                tour.addProperty(field, value);
            }
        }
        String deleted = request.param("deletedSceneIds");
        if (deleted != null && !deleted.isEmpty() && tour.has("scenes")) {
            List<String> ids = List.of(deleted.split(","));
            JsonArray kept = new JsonArray();
            for (JsonElement scene : tour.getAsJsonArray("scenes")) {
                if (!ids.contains(BrowseRoutes.text(scene.getAsJsonObject(), "id"))) {
                    kept.add(scene);
                }
            }
            tour.add("scenes", kept);
        }
        if (request.param("channelId") != null) {
            JsonObject channel = new JsonObject();
            channel.addProperty("id", intOf(tour, "channelId"));
            tour.add("channel", channel);
        }
        tour.addProperty("updateDate", seconds());
    }

    /** Tours as the app's CloudProductBean list: sort 0 newest update first, otherwise newest created first. */
    private static List<JsonObject> products(List<JsonObject> tours, int sort) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject tour : tours) {
            JsonObject product = new JsonObject();
            for (String key : new String[] {"id", "tid", "name", "remark", "thumbUrl", "keywords", "privilege",
                    "expired", "expireDate", "createDate", "updateDate", "publishPlatform", "subChannel", "channel"}) {
                if (tour.has(key)) {
                    product.add(key, tour.get(key));
                }
            }
            product.addProperty("sceneCount", tour.has("scenes") ? tour.getAsJsonArray("scenes").size() : 0);
            product.addProperty("shareConfig", shareConfig(tour));
            list.add(product);
        }
        String key = sort == 0 ? "updateDate" : "createDate";
        list.sort(Comparator.comparingLong((JsonObject o) -> o.has(key) ? o.get(key).getAsLong() : 0L).reversed());
        return list;
    }

    /** The tour as the app reads it: a copy with its share settings, "shareConfig", the JSON text of RoamBean.ShareConfig. */
    private static JsonObject served(JsonObject tour) {
        JsonObject copy = tour.deepCopy();
        copy.addProperty("shareConfig", shareConfig(tour));
        return copy;
    }

    /** The tour's share settings: its own when it holds them, otherwise its name, remark and cover. */
    static String shareConfig(JsonObject tour) {
        JsonElement own = tour.get("shareConfig");
        if (own != null && own.isJsonObject()) {
            return own.toString();
        }
        if (own != null && own.isJsonPrimitive() && !own.getAsString().isEmpty()) {
            return own.getAsString();
        }
        JsonObject share = new JsonObject();
        share.addProperty("title", BrowseRoutes.text(tour, "name"));
        share.addProperty("remark", BrowseRoutes.text(tour, "remark"));
        share.addProperty("thumb", BrowseRoutes.text(tour, "thumbUrl"));
        share.addProperty("qrMediaId", 0);
        share.addProperty("qrMediaUrl", "");
        return share.toString();
    }

    /** Now in seconds, the unit of the dates the app's lists read. */
    private static long seconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** Page "page" (from 1; 0 counts as 1) of the list. */
    private static JsonArray page(List<JsonObject> list, YunServer.Request request) {
        int page = Math.max(1, intParam(request, "page", 1));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            result.add(list.get(i));
        }
        return result;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static JsonObject ownTour(Data data, YunServer.Request request, String tid) {
        JsonObject tour = data.tour(tid);
        return tour != null && owned(tour, request) ? tour : null;
    }

    private static JsonObject ownAlbum(List<JsonObject> albums, YunServer.Request request) {
        int id = Integer.parseInt(request.group(1));
        for (JsonObject album : albums) {
            if (intOf(album, "id") == id && owned(album, request)) {
                return album;
            }
        }
        return null;
    }

    private static boolean owned(JsonObject item, YunServer.Request request) {
        return intOf(item, "ownerId") == request.account.id;
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static int intParam(YunServer.Request request, String name, int fallback) {
        String value = request.param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String textParam(YunServer.Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value;
    }
}
