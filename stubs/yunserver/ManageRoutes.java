/*
 * Replacement server paths of works management beside WorksRoutes (part of the replacement of the app's
 * cloud API, see YunServer): the member's videos and their albums (listed, created, renamed, deleted, moved,
 * searched; a video deleted), and the summary of the member's works. The works and their albums are the ones
 * LegacyStore keeps; the videos and video albums are kept in memory, per server, in ManageRoutes.Data.
 * A video album's parent is its parentId (0 the top).
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ManageRoutes {
    /** Videos per page (the app's lists take a shorter page as the last one). */
    static final int PAGE_SIZE = 30;

    private static final Map<YunServer, Data> DATA = new WeakHashMap<>();

    private ManageRoutes() {
    }

    /** The videos and video albums of one server. */
    public static synchronized Data of(YunServer server) {
        return DATA.computeIfAbsent(server, s -> new Data(s.store));
    }

    /** The members' videos and video albums, kept in memory. */
    public static final class Data {
        private final Store store;
        /** Video albums: {id, name, memberId, parentId, createDate, updateDate}. */
        public final List<JsonObject> albums = new ArrayList<>();
        /**
         * Videos: {id, vid, name, remark, keywords, thumbUrl, albumId, memberId, status (2 private), process
         * (0 in review, 1 ready, 2 refused), selected, pvCount, likeCount, createDate, updateDate}.
         */
        public final List<JsonObject> videos = new ArrayList<>();

        Data(Store store) {
            this.store = store;
        }

        /** Adds a ready, public video of the member in the album; returns it. */
        public synchronized JsonObject addVideo(int memberId, String name, int albumId) {
            int id = store.nextId();
            long now = System.currentTimeMillis() / 1000;
            JsonObject video = new JsonObject();
            video.addProperty("id", id);
            video.addProperty("vid", "v" + Integer.toString(id, 36));
            video.addProperty("name", name);
            video.addProperty("remark", "");
            video.addProperty("keywords", "");
            video.addProperty("thumbUrl", "thumbs/v" + id + ".jpg");
            video.addProperty("albumId", albumId);
            video.addProperty("memberId", memberId);
            video.addProperty("status", 1);
            video.addProperty("process", 1);
            video.addProperty("selected", 0);
            video.addProperty("pvCount", 0);
            video.addProperty("likeCount", 0);
            video.addProperty("createDate", now);
            video.addProperty("updateDate", now);
            videos.add(video);
            return video;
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

        public synchronized List<JsonObject> videos(int memberId) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject video : videos) {
                if (video.get("memberId").getAsInt() == memberId) {
                    list.add(video);
                }
            }
            return list;
        }

        public synchronized JsonObject album(int memberId, int id) {
            for (JsonObject album : albums(memberId)) {
                if (album.get("id").getAsInt() == id) {
                    return album;
                }
            }
            return null;
        }

        public synchronized JsonObject video(int memberId, String vid) {
            for (JsonObject video : videos(memberId)) {
                if (video.get("vid").getAsString().equals(vid)) {
                    return video;
                }
            }
            return null;
        }
    }

    static void register(YunServer server) {
        Data data = of(server);
        server.member("GET", "member/my/video/albums", request -> {
            int albumId = parseInt(request.param("albumId"), 0);
            synchronized (data) {
                JsonObject album = data.album(request.account.id, albumId);
                if (albumId != 0 && album == null) {
                    return YunServer.Reply.fail("The album does not exist");
                }
                JsonObject level = new JsonObject();
                level.addProperty("id", albumId);
                level.addProperty("parentId", album == null ? 0 : parentId(album));
                level.addProperty("name", album == null ? "" : album.get("name").getAsString());
                List<JsonObject> children = new ArrayList<>();
                for (JsonObject child : data.albums(request.account.id)) {
                    if (parentId(child) == albumId) {
                        children.add(child);
                    }
                }
                sort(children, parseInt(request.param("sort"), 0));
                JsonArray list = new JsonArray();
                children.forEach(list::add);
                level.add("children", list);
                return YunServer.Reply.ok(level);
            }
        });
        server.member("GET", "member/my/video/albums/(-?\\d+)/videos", request -> {
            int albumId = Integer.parseInt(request.group(1));
            int filter = parseInt(request.param("filter"), 0);
            List<JsonObject> found = new ArrayList<>();
            synchronized (data) {
                for (JsonObject video : data.videos(request.account.id)) {
                    if (video.get("albumId").getAsInt() == albumId && kept(video, filter)) {
                        found.add(video);
                    }
                }
                sort(found, parseInt(request.param("sort"), 0));
                return YunServer.Reply.ok(page(found, parseInt(request.param("page"), 1)));
            }
        });
        server.member("POST", "member/my/video/album", request -> {
            String name = request.param("name");
            if (name == null || name.trim().isEmpty()) {
                return YunServer.Reply.fail("The album name is empty");
            }
            int parentId = parseInt(request.param("parentId"), 0);
            JsonObject album = new JsonObject();
            synchronized (data) {
                if (parentId != 0 && data.album(request.account.id, parentId) == null) {
                    return YunServer.Reply.fail("The album does not exist");
                }
                long now = System.currentTimeMillis() / 1000;
                album.addProperty("id", server.store.nextId());
                album.addProperty("name", name);
                album.addProperty("memberId", request.account.id);
                album.addProperty("parentId", parentId);
                album.addProperty("createDate", now);
                album.addProperty("updateDate", now);
                data.albums.add(album);
            }
            JsonObject created = new JsonObject();
            created.addProperty("albumId", album.get("id").getAsInt());
            created.addProperty("name", name);
            return YunServer.Reply.ok(created);
        });
        server.member("POST", "member/my/videos/album/(\\d+)", request -> {
            String name = request.param("name");
            if (name == null || name.trim().isEmpty()) {
                return YunServer.Reply.fail("The album name is empty");
            }
            synchronized (data) {
                JsonObject album = data.album(request.account.id, Integer.parseInt(request.group(1)));
                if (album == null) {
                    return YunServer.Reply.fail("No such album");
                }
                album.addProperty("name", name);
                album.addProperty("updateDate", System.currentTimeMillis() / 1000);
                return YunServer.Reply.ok(album);
            }
        });
        // An album's own albums and videos go up to its parent.
        server.member("DELETE", "member/my/videos/album/(\\d+)", request -> {
            synchronized (data) {
                JsonObject album = data.album(request.account.id, Integer.parseInt(request.group(1)));
                if (album == null) {
                    return YunServer.Reply.fail("No such album");
                }
                int id = album.get("id").getAsInt();
                int parent = parentId(album);
                for (JsonObject child : data.albums(request.account.id)) {
                    if (parentId(child) == id) {
                        child.addProperty("parentId", parent);
                    }
                }
                for (JsonObject video : data.videos(request.account.id)) {
                    if (video.get("albumId").getAsInt() == id) {
                        video.addProperty("albumId", parent);
                    }
                }
                data.albums.remove(album);
                return YunServer.Reply.ok(new JsonObject());
            }
        });
        server.member("POST", "member/my/video/([^/]+)/delete", request -> {
            synchronized (data) {
                JsonObject video = data.video(request.account.id, request.group(1));
                if (video == null) {
                    return YunServer.Reply.fail("No such video");
                }
                data.videos.remove(video);
                return YunServer.Reply.ok(new JsonObject());
            }
        });
        // An album may not go into itself or into one of its own albums.
        server.member("POST", "member/my/videos/move", request -> {
            int target = parseInt(request.param("albumId"), 0);
            synchronized (data) {
                if (target != 0 && data.album(request.account.id, target) == null) {
                    return YunServer.Reply.fail("No such album");
                }
                List<JsonObject> albums = new ArrayList<>();
                for (String id : split(request.param("moveAlbumIds"))) {
                    JsonObject album = data.album(request.account.id, parseInt(id, -1));
                    if (album == null || within(data, request.account.id, target, album.get("id").getAsInt())) {
                        return YunServer.Reply.fail("This album cannot be moved there");
                    }
                    albums.add(album);
                }
                List<JsonObject> videos = new ArrayList<>();
                for (String id : split(request.param("videoIds"))) {
                    JsonObject video = null;
                    for (JsonObject candidate : data.videos(request.account.id)) {
                        if (candidate.get("id").getAsString().equals(id)) {
                            video = candidate;
                        }
                    }
                    if (video == null) {
                        return YunServer.Reply.fail("No such video");
                    }
                    videos.add(video);
                }
                albums.forEach(album -> album.addProperty("parentId", target));
                videos.forEach(video -> video.addProperty("albumId", target));
            }
            return YunServer.Reply.ok(new JsonObject());
        });
        server.member("GET", "member/my/search/videos", request -> {
            String keywords = request.param("keywords") == null ? "" : request.param("keywords");
            List<JsonObject> found = new ArrayList<>();
            synchronized (data) {
                for (JsonObject video : data.videos(request.account.id)) {
                    if (video.get("name").getAsString().contains(keywords)) {
                        found.add(video);
                    }
                }
                return YunServer.Reply.ok(page(found, parseInt(request.param("page"), 1)));
            }
        });
        server.member("GET", "member/my/search/video/albums", request -> {
            String keywords = request.param("keywords") == null ? "" : request.param("keywords");
            JsonArray found = new JsonArray();
            synchronized (data) {
                for (JsonObject album : data.albums(request.account.id)) {
                    if (album.get("name").getAsString().contains(keywords)) {
                        found.add(album);
                    }
                }
            }
            return YunServer.Reply.ok(found);
        });
        // How many works and videos the member has, and how many of them are featured.
        server.member("GET", "member/my/products/summary", request -> {
            int works = 0;
            int featuredWorks = 0;
            LegacyStore legacy = server.store.legacy;
            synchronized (legacy) {
                for (JsonObject product : legacy.products.values()) {
                    if (product.get("memberId").getAsInt() == request.account.id) {
                        works++;
                        if (product.has("selected") && product.get("selected").getAsInt() == 1) {
                            featuredWorks++;
                        }
                    }
                }
            }
            int videos = 0;
            int featuredVideos = 0;
            synchronized (data) {
                for (JsonObject video : data.videos(request.account.id)) {
                    videos++;
                    if (video.get("selected").getAsInt() == 1) {
                        featuredVideos++;
                    }
                }
            }
            JsonObject summary = new JsonObject();
            summary.add("product", count(works, featuredWorks));
            summary.add("video", count(videos, featuredVideos));
            summary.add("liveRoom", new JsonObject());
            summary.add("signPano", new JsonObject());
            summary.add("matrix", new JsonObject());
            summary.add("pano", new JsonObject());
            return YunServer.Reply.ok(summary);
        });
    }

    /** Whether the album `target` is the album `id` or lies inside it. */
    private static boolean within(Data data, int memberId, int target, int id) {
        int current = target;
        while (current != 0) {
            if (current == id) {
                return true;
            }
            JsonObject album = data.album(memberId, current);
            current = album == null ? 0 : parentId(album);
        }
        return false;
    }

    /** The app's filters: 0 all, 1 private, 2 featured, 3 in review, 4 refused. */
    private static boolean kept(JsonObject video, int filter) {
        switch (filter) {
            case 1:
                return video.get("status").getAsInt() == 2;
            case 2:
                return video.get("selected").getAsInt() == 1;
            case 3:
                return video.get("process").getAsInt() == 0;
            case 4:
                return video.get("process").getAsInt() == 2;
            default:
                return true;
        }
    }

    /** The app's sorts, newest first: 0 by last change, 1 by creation. */
    private static void sort(List<JsonObject> items, int sort) {
        String key = sort == 1 ? "createDate" : "updateDate";
        items.sort(Comparator.comparingLong((JsonObject item) -> item.has(key) ? item.get(key).getAsLong() : 0).reversed());
    }

    private static JsonObject count(int total, int selected) {
        JsonObject count = new JsonObject();
        count.addProperty("total", total);
        count.addProperty("selected", selected);
        return count;
    }

    /** One page of videos in the shape of the app's VideoBean.Data. */
    private static JsonArray page(List<JsonObject> videos, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(videos.size(), page * PAGE_SIZE); i++) {
            JsonObject video = videos.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[] {"process", "status", "likeCount", "pvCount"}) {
                item.add(key, video.get(key));
            }
            JsonObject property = new JsonObject();
            for (String key : new String[] {"id", "vid", "name", "createDate", "updateDate", "remark", "thumbUrl", "keywords", "selected"}) {
                property.add(key, video.get(key));
            }
            item.add("property", property);
            list.add(item);
        }
        return list;
    }

    private static int parentId(JsonObject album) {
        return album.has("parentId") ? album.get("parentId").getAsInt() : 0;
    }

    private static String[] split(String values) {
        return values == null || values.trim().isEmpty() ? new String[0] : values.split(",");
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
