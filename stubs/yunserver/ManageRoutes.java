/*
 * Replacement server paths of works management beside WorksRoutes (part of the replacement of the app's
 * cloud API, see YunServer): the member's videos and their albums (listed, created, renamed, deleted, moved,
 * searched; a video deleted), and the summary of the member's works. The works and their albums are the ones
 * LegacyStore keeps; the videos are the member's videos BrowseRoutes keeps (authorId, albumId 0 when unset), and
 * the video albums are kept in memory, per server, in ManageRoutes.Data. A video album's parent is its parentId
 * (0 the top).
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
        return DATA.computeIfAbsent(server, s -> new Data(BrowseRoutes.of(s)));
    }

    /** The members' videos and video albums, kept in memory. */
    public static final class Data {
        /** Video albums: {id, name, memberId, parentId, createDate, updateDate}. */
        public final List<JsonObject> albums = new ArrayList<>();
        /**
         * The videos (BrowseRoutes' {id, vid, name, remark, keywords, thumbUrl, authorId, selected, pvCount,
         * likeCount, createDate}), with what management adds: albumId, status (2 private), process (0 in review,
         * 1 ready, 2 refused), updateDate.
         */
        public final BrowseRoutes.Data browse;

        Data(BrowseRoutes.Data browse) {
            this.browse = browse;
        }

        /** Publishes a ready, public video of the member and puts it in the album; returns it. */
        public synchronized JsonObject addVideo(Store.Account member, String name, int albumId) {
            JsonObject video = browse.publishVideo(member, name, "", 0);
            synchronized (browse) {
                video.addProperty("albumId", albumId);
            }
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
            synchronized (browse) {
                for (JsonObject video : browse.videos) {
                    if (video.get("authorId").getAsInt() == memberId) {
                        list.add(video);
                    }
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
            int albumId = WorksRoutes.parseInt(request.param("albumId"), 0);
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
                sort(children, WorksRoutes.parseInt(request.param("sort"), 0));
                JsonArray list = new JsonArray();
                children.forEach(list::add);
                level.add("children", list);
                return YunServer.Reply.ok(level);
            }
        });
        server.member("GET", "member/my/video/albums/(-?\\d+)/videos", request -> {
            int albumId = Integer.parseInt(request.group(1));
            int filter = WorksRoutes.parseInt(request.param("filter"), 0);
            List<JsonObject> found = new ArrayList<>();
            synchronized (data) {
                for (JsonObject video : data.videos(request.account.id)) {
                    if (albumId(video) == albumId && kept(video, filter)) {
                        found.add(video);
                    }
                }
                sort(found, WorksRoutes.parseInt(request.param("sort"), 0));
                return YunServer.Reply.ok(page(found, WorksRoutes.parseInt(request.param("page"), 1)));
            }
        });
        server.member("POST", "member/my/video/album", request -> {
            String name = request.param("name");
            if (name == null || name.trim().isEmpty()) {
                return YunServer.Reply.fail("The album name is empty");
            }
            int parentId = WorksRoutes.parseInt(request.param("parentId"), 0);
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
                    if (albumId(video) == id) {
                        synchronized (data.browse) {
                            video.addProperty("albumId", parent);
                        }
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
                synchronized (data.browse) {
                    data.browse.videos.remove(video);
                }
                return YunServer.Reply.ok(new JsonObject());
            }
        });
        // An album may not go into itself or into one of its own albums.
        server.member("POST", "member/my/videos/move", request -> {
            int target = WorksRoutes.parseInt(request.param("albumId"), 0);
            synchronized (data) {
                if (target != 0 && data.album(request.account.id, target) == null) {
                    return YunServer.Reply.fail("No such album");
                }
                List<JsonObject> albums = new ArrayList<>();
                for (String id : WorksRoutes.split(request.param("moveAlbumIds"))) {
                    JsonObject album = data.album(request.account.id, WorksRoutes.parseInt(id, -1));
                    if (album == null || within(data, request.account.id, target, album.get("id").getAsInt())) {
                        return YunServer.Reply.fail("This album cannot be moved there");
                    }
                    albums.add(album);
                }
                List<JsonObject> videos = new ArrayList<>();
                for (String id : WorksRoutes.split(request.param("videoIds"))) {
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
                synchronized (data.browse) {
                    videos.forEach(video -> video.addProperty("albumId", target));
                }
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
                return YunServer.Reply.ok(page(found, WorksRoutes.parseInt(request.param("page"), 1)));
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
                    if (number(video, "selected", 0) == 1) {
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
                return number(video, "status", 1) == 2;
            case 2:
                return number(video, "selected", 0) == 1;
            case 3:
                return number(video, "process", 1) == 0;
            case 4:
                return number(video, "process", 1) == 2;
            default:
                return true;
        }
    }

    /** The app's sorts, newest first: 0 by last change (the creation when never changed), else by creation. */
    private static void sort(List<JsonObject> items, int sort) {
        items.sort(Comparator.comparingLong((JsonObject item) -> sort == 0 && item.has("updateDate")
                ? item.get("updateDate").getAsLong() : number(item, "createDate", 0)).reversed());
    }

    private static int albumId(JsonObject video) {
        return (int) number(video, "albumId", 0);
    }

    private static long number(JsonObject item, String key, long otherwise) {
        return item.has(key) ? item.get(key).getAsLong() : otherwise;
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
            item.addProperty("process", number(video, "process", 1));
            item.addProperty("status", number(video, "status", 1));
            item.add("likeCount", video.get("likeCount"));
            item.add("pvCount", video.get("pvCount"));
            JsonObject property = new JsonObject();
            for (String key : new String[] {"id", "vid", "name", "createDate", "updateDate", "remark", "thumbUrl", "keywords", "selected"}) {
                if (video.has(key)) {
                    property.add(key, video.get(key));
                }
            }
            item.add("property", property);
            list.add(item);
        }
        return list;
    }

    private static int parentId(JsonObject album) {
        return album.has("parentId") ? album.get("parentId").getAsInt() : 0;
    }
}
