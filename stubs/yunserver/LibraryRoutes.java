/*
 * Replacement server paths of the product library and the home-page works (part of the replacement of the
 * app's cloud API, see YunServer): works of the library's four kinds (0 panoramas of LegacyStore, 1 tours of
 * RoamRoutes, 2 3D models and 3 3D spaces kept here) added to the member's home page, pinned to its top and
 * taken off it; the 3D model albums and models; the 3D host's project list (othink/project_list). The home
 * page is the author page's list (author/{id}/products in BrowseRoutes): an added work joins the published
 * works (BrowseRoutes.Data.works) with "home" 1, a removed one keeps its place there with "home" 0.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class LibraryRoutes {
    private static final int PAGE_SIZE = 20;
    private static final Map<YunServer, Data> DATA = new WeakHashMap<>();

    private LibraryRoutes() {
    }

    /** The library data of one server. */
    public static synchronized Data of(YunServer server) {
        return DATA.computeIfAbsent(server, s -> new Data(s.store));
    }

    /** 3D models with their albums, and the 3D host's projects, kept in memory. */
    public static final class Data {
        private final Store store;
        /** 3D models in the shape of the app's CloudProductBean plus "ownerId" and "albumId". */
        public final List<JsonObject> models = new ArrayList<>();
        /** 3D model albums: {id, name, parentId, ownerId, createDate, updateDate}. */
        public final List<JsonObject> modelAlbums = new ArrayList<>();
        /** 3D spaces and their folders: {id, name, cover, type, create_time, update_time, folder, fid, ownerId}. */
        public final List<JsonObject> projects = new ArrayList<>();

        Data(Store store) {
            this.store = store;
        }

        public synchronized JsonObject addModelAlbum(Store.Account owner, String name, int parentId) {
            JsonObject album = new JsonObject();
            album.addProperty("id", store.nextId());
            album.addProperty("name", name);
            album.addProperty("parentId", parentId);
            album.addProperty("ownerId", owner.id);
            album.addProperty("createDate", System.currentTimeMillis() / 1000);
            album.addProperty("updateDate", System.currentTimeMillis() / 1000);
            modelAlbums.add(album);
            return album;
        }

        public synchronized JsonObject addModel(Store.Account owner, String name, int albumId) {
            int id = store.nextId();
            JsonObject model = new JsonObject();
            model.addProperty("id", id);
            model.addProperty("tid", "m" + Integer.toString(id, 36));
            model.addProperty("name", name);
            model.addProperty("thumbUrl", "models/" + id + ".jpg");
            model.addProperty("status", 1);
            model.addProperty("sceneCount", 1);
            model.addProperty("createDate", System.currentTimeMillis() / 1000);
            model.addProperty("updateDate", System.currentTimeMillis() / 1000);
            model.addProperty("ownerId", owner.id);
            model.addProperty("albumId", albumId);
            models.add(model);
            return model;
        }

        /** A 3D space, or a folder of them (folder true), in the folder fid ("" the top). */
        public synchronized JsonObject addProject(Store.Account owner, String name, boolean folder, String fid) {
            int id = store.nextId();
            JsonObject project = new JsonObject();
            project.addProperty("id", "p" + Integer.toString(id, 36));
            project.addProperty("name", name);
            project.addProperty("cover", "projects/" + id + ".jpg");
            project.addProperty("type", folder ? "folder" : "space");
            project.addProperty("create_time", System.currentTimeMillis() / 1000);
            project.addProperty("update_time", System.currentTimeMillis() / 1000);
            project.addProperty("folder", folder);
            project.addProperty("fid", fid);
            project.addProperty("ownerId", owner.id);
            projects.add(project);
            return project;
        }
    }

    /** Whether a published work shows on its author's home page (taken off it: "home" 0). */
    static boolean onHomePage(JsonObject work) {
        return !work.has("home") || work.get("home").getAsInt() != 0;
    }

    /** The author page's order: pinned works ("top" 1) first, then the given order. */
    static Comparator<JsonObject> pinnedFirst(Comparator<JsonObject> then) {
        return Comparator.comparingInt((JsonObject o) -> o.has("top") ? -o.get("top").getAsInt() : 0).thenComparing(then);
    }

    static void register(YunServer server) {
        Data library = of(server);
        BrowseRoutes.Data published = BrowseRoutes.of(server);
        LegacyStore legacy = server.store.legacy;

        // Adds works of one kind (type) to the home page: data is the JSON list of {dataId, dataHashid, type, createDate}.
        server.member("POST", "member/my/homepage", request -> {
            int type = WorksRoutes.parseInt(request.param("type"), -1);
            JsonArray reqs;
            try {
                reqs = JsonParser.parseString(request.param("data") == null ? "" : request.param("data")).getAsJsonArray();
            } catch (RuntimeException e) {
                return YunServer.Reply.fail("No works chosen");
            }
            if (reqs.size() == 0) {
                return YunServer.Reply.fail("No works chosen");
            }
            List<JsonObject> sources = new ArrayList<>();
            for (JsonElement element : reqs) {
                JsonObject source = source(server, library, legacy, request.account, type,
                        element.getAsJsonObject().get("dataHashid").getAsString());
                if (source == null) {
                    return YunServer.Reply.fail("No such work");
                }
                sources.add(source);
            }
            synchronized (published) {
                for (int i = 0; i < sources.size(); i++) {
                    JsonObject req = reqs.get(i).getAsJsonObject();
                    String hashid = req.get("dataHashid").getAsString();
                    JsonObject work = null;
                    for (JsonObject w : published.works) {
                        if (w.get("authorId").getAsInt() == request.account.id && w.get("pid").getAsString().equals(hashid)) {
                            work = w;
                        }
                    }
                    if (work == null) {
                        JsonObject source = sources.get(i);
                        work = new JsonObject();
                        work.addProperty("id", server.store.nextId());
                        work.addProperty("pid", hashid);
                        work.addProperty("type", type);
                        work.addProperty("name", BrowseRoutes.text(source, "name"));
                        work.addProperty("remark", BrowseRoutes.text(source, "remark"));
                        work.addProperty("keywords", BrowseRoutes.text(source, "keywords"));
                        work.addProperty("thumbUrl", source.has("thumbUrl") ? BrowseRoutes.text(source, "thumbUrl") : BrowseRoutes.text(source, "cover"));
                        work.addProperty("channelId", 0);
                        work.addProperty("authorId", request.account.id);
                        work.addProperty("pvCount", 0);
                        work.addProperty("likeCount", 0);
                        work.addProperty("selected", 0);
                        work.addProperty("sceneCount", source.has("sceneCount") ? source.get("sceneCount").getAsInt() : 1);
                        work.add("createDate", req.get("createDate"));
                        published.works.add(work);
                    }
                    work.addProperty("home", 1);
                    work.addProperty("top", 0);
                }
            }
            return YunServer.Reply.ok(new JsonObject());
        });
        // Takes works off the home page; ids is a comma list of the home page's work ids (",5,7" as well).
        server.member("POST", "member/my/homepage/delete", request -> {
            List<JsonObject> found = new ArrayList<>();
            synchronized (published) {
                for (String id : (request.param("ids") == null ? "" : request.param("ids")).split(",")) {
                    if (id.trim().isEmpty()) {
                        continue;
                    }
                    JsonObject work = homeWork(published, request.account, id.trim());
                    if (work == null) {
                        return YunServer.Reply.fail("No such work");
                    }
                    found.add(work);
                }
                if (found.isEmpty()) {
                    return YunServer.Reply.fail("No works chosen");
                }
                for (JsonObject work : found) {
                    work.addProperty("home", 0);
                    work.addProperty("top", 0);
                }
            }
            return YunServer.Reply.ok(new JsonObject());
        });
        // Pins a home-page work to the top (top 1) or unpins it (top 0).
        server.member("POST", "member/my/homepage/top", request -> {
            synchronized (published) {
                JsonObject work = homeWork(published, request.account, request.param("id") == null ? "" : request.param("id"));
                if (work == null) {
                    return YunServer.Reply.fail("No such work");
                }
                work.addProperty("top", WorksRoutes.parseInt(request.param("top"), 0) == 0 ? 0 : 1);
            }
            return YunServer.Reply.ok(new JsonObject());
        });

        // 3D model albums in the shape of the app's AlbumsBean: the album albumId (0 the top) and its children.
        server.member("GET", "member/my/3dmodel-albums", request -> {
            int albumId = WorksRoutes.parseInt(request.param("albumId"), 0);
            synchronized (library) {
                JsonObject album = null;
                for (JsonObject a : library.modelAlbums) {
                    if (a.get("ownerId").getAsInt() == request.account.id && a.get("id").getAsInt() == albumId) {
                        album = a;
                    }
                }
                if (albumId != 0 && album == null) {
                    return YunServer.Reply.fail("The album does not exist");
                }
                JsonObject data = new JsonObject();
                data.addProperty("id", albumId);
                data.addProperty("parentId", album == null ? 0 : album.get("parentId").getAsInt());
                data.addProperty("name", album == null ? "" : album.get("name").getAsString());
                JsonArray children = new JsonArray();
                for (JsonObject a : library.modelAlbums) {
                    if (a.get("ownerId").getAsInt() == request.account.id && a.get("parentId").getAsInt() == albumId) {
                        children.add(a);
                    }
                }
                data.add("children", children);
                return YunServer.Reply.ok(data);
            }
        });
        // The member's 3D models in an album, newest first (sort 1: oldest first), a page at a time.
        server.member("GET", "member/my/3dmodels", request -> {
            int albumId = WorksRoutes.parseInt(request.param("albumId"), 0);
            List<JsonObject> found = new ArrayList<>();
            synchronized (library) {
                for (JsonObject model : library.models) {
                    if (model.get("ownerId").getAsInt() == request.account.id && model.get("albumId").getAsInt() == albumId) {
                        found.add(model);
                    }
                }
            }
            Comparator<JsonObject> byDate = Comparator.comparingLong(o -> o.get("createDate").getAsLong());
            found.sort(WorksRoutes.parseInt(request.param("sort"), 0) == 1 ? byDate : byDate.reversed());
            return YunServer.Reply.ok(page(found, WorksRoutes.parseInt(request.param("page"), 1)));
        });
        // The 3D host's list of the member's spaces and folders in the folder fid: {code, msg, data {total, page, limit, list}}.
        server.member("GET", "othink/project_list", request -> {
            String fid = request.param("fid") == null ? "" : request.param("fid");
            int page = WorksRoutes.parseInt(request.param("page"), 1);
            List<JsonObject> found = new ArrayList<>();
            synchronized (library) {
                boolean folderKnown = fid.isEmpty();
                for (JsonObject project : library.projects) {
                    if (project.get("ownerId").getAsInt() != request.account.id) {
                        continue;
                    }
                    if (project.get("id").getAsString().equals(fid) && project.get("folder").getAsBoolean()) {
                        folderKnown = true;
                    }
                    if (project.get("fid").getAsString().equals(fid)) {
                        found.add(project);
                    }
                }
                JsonObject body = new JsonObject();
                if (!folderKnown) {
                    body.addProperty("code", 1);
                    body.addProperty("msg", "No such folder");
                    return YunServer.Reply.status(200, body.toString());
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", found.size());
                data.addProperty("page", page);
                data.addProperty("limit", PAGE_SIZE);
                data.add("list", page(found, page));
                body.addProperty("code", 0);
                body.addProperty("msg", "");
                body.add("data", data);
                return YunServer.Reply.status(200, body.toString());
            }
        });
    }

    /** The library work a home-page request names, owned by the member, or null. */
    private static JsonObject source(YunServer server, Data library, LegacyStore legacy, Store.Account account, int type, String hashid) {
        switch (type) {
            case 0:
                synchronized (legacy) {
                    JsonObject product = legacy.product(hashid);
                    return product != null && product.get("memberId").getAsInt() == account.id ? product : null;
                }
            case 1: {
                RoamRoutes.Data roam = RoamRoutes.of(server);
                synchronized (roam) {
                    JsonObject tour = roam.tours.get(hashid);
                    return tour != null && tour.has("ownerId") && tour.get("ownerId").getAsInt() == account.id ? tour : null;
                }
            }
            case 2:
                synchronized (library) {
                    for (JsonObject model : library.models) {
                        if (model.get("tid").getAsString().equals(hashid) && model.get("ownerId").getAsInt() == account.id) {
                            return model;
                        }
                    }
                }
                return null;
            case 3:
                synchronized (library) {
                    for (JsonObject project : library.projects) {
                        if (project.get("id").getAsString().equals(hashid) && project.get("ownerId").getAsInt() == account.id
                                && !project.get("folder").getAsBoolean()) {
                            return project;
                        }
                    }
                }
                return null;
            default:
                return null;
        }
    }

    /** The member's work on the home page with this id, or null. */
    private static JsonObject homeWork(BrowseRoutes.Data published, Store.Account account, String id) {
        for (JsonObject work : published.works) {
            if (work.get("id").getAsString().equals(id) && work.get("authorId").getAsInt() == account.id && onHomePage(work)) {
                return work;
            }
        }
        return null;
    }

    private static JsonArray page(List<JsonObject> all, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        return list;
    }
}
