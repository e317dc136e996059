/*
 * Replacement server paths of the works part (works management, the single-panorama editor and the
 * uploads): the panoramas of the stored works (pano/{id}/xml); albums listed, created, renamed, deleted
 * and searched; works listed by album, moved, searched and deleted (a VIP work only with the SMS code
 * sent for it); the member's home-page cover. The works and albums are the ones LegacyStore keeps
 * (LegacyRoutes answers member/my/product/{pid}); an album's parent is its parentId (0 the top).
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class WorksRoutes {
    /** Works per page (the management screens take a page shorter than 30 as the last one). */
    private static final int PAGE_SIZE = 30;
    private static final Random RANDOM = new Random();

    private WorksRoutes() {
    }

    static void register(YunServer server) {
        LegacyStore legacy = server.store.legacy;
        // The panorama of a scene: where the player finds its tiles.
        server.member("GET", "pano/([^/]+)/xml", request -> {
            String panoId = request.group(1);
            synchronized (legacy) {
                for (JsonObject product : legacy.products.values()) {
                    if (product.get("memberId").getAsInt() != request.account.id || !product.has("scenes")) {
                        continue;
                    }
                    for (JsonElement scene : product.getAsJsonArray("scenes")) {
                        JsonObject s = scene.getAsJsonObject();
                        if (s.has("panoId") && panoId.equals(s.get("panoId").getAsString())) {
                            JsonObject data = new JsonObject();
                            data.addProperty("id", panoId);
                            data.addProperty("cdn", server.url());
                            data.addProperty("path", "panos/" + product.get("pid").getAsString() + "/" + panoId);
                            return YunServer.Reply.ok(data);
                        }
                    }
                }
            }
            return YunServer.Reply.fail("No such panorama");
        });
        server.member("GET", "member/my/albums", request -> {
            int albumId = parseInt(request.param("albumId"), 0);
            synchronized (legacy) {
                JsonObject data = new JsonObject();
                JsonObject album = album(legacy, request.account.id, albumId);
                if (albumId != 0 && album == null) {
                    return YunServer.Reply.fail("The album does not exist");
                }
                data.addProperty("id", albumId);
                data.addProperty("parentId", album == null ? 0 : parentId(album));
                data.addProperty("name", album == null ? "" : album.get("name").getAsString());
                JsonArray children = new JsonArray();
                for (JsonObject child : legacy.albums(request.account.id)) {
                    if (parentId(child) == albumId) {
                        children.add(child);
                    }
                }
                data.add("children", children);
                return YunServer.Reply.ok(data);
            }
        });
        server.member("GET", "member/my/albums/(-?\\d+)/products", request -> {
            int albumId = Integer.parseInt(request.group(1));
            int page = parseInt(request.param("page"), 1);
            List<JsonObject> works = new ArrayList<>();
            synchronized (legacy) {
                for (JsonObject product : legacy.products.values()) {
                    if (product.get("memberId").getAsInt() == request.account.id
                            && product.get("albumId").getAsInt() == albumId) {
                        works.add(product);
                    }
                }
            }
            return YunServer.Reply.ok(page(works, page));
        });
        server.member("POST", "member/my/album", request -> {
            String name = request.param("name");
            if (name == null || name.trim().isEmpty()) {
                return YunServer.Reply.fail("The album name is empty");
            }
            JsonObject album = new JsonObject();
            synchronized (legacy) {
                album.addProperty("id", server.store.nextId());
                album.addProperty("name", name);
                album.addProperty("memberId", request.account.id);
                album.addProperty("parentId", parseInt(request.param("parentId"), 0));
                album.addProperty("createDate", System.currentTimeMillis() / 1000);
                legacy.albums.add(album);
            }
            JsonObject data = new JsonObject();
            data.addProperty("albumId", album.get("id").getAsInt());
            data.addProperty("name", name);
            return YunServer.Reply.ok(data);
        });
        server.member("POST", "member/my/products/album/(\\d+)", request -> {
            String name = request.param("name");
            if (name == null || name.trim().isEmpty()) {
                return YunServer.Reply.fail("The album name is empty");
            }
            synchronized (legacy) {
                JsonObject album = album(legacy, request.account.id, Integer.parseInt(request.group(1)));
                if (album == null) {
                    return YunServer.Reply.fail("No such album");
                }
                album.addProperty("name", name);
                return YunServer.Reply.ok(album);
            }
        });
        // An album's own albums and works go up to its parent.
        server.member("DELETE", "member/my/products/album/(\\d+)", request -> {
            synchronized (legacy) {
                JsonObject album = album(legacy, request.account.id, Integer.parseInt(request.group(1)));
                if (album == null) {
                    return YunServer.Reply.fail("No such album");
                }
                int id = album.get("id").getAsInt();
                int parent = parentId(album);
                for (JsonObject child : legacy.albums(request.account.id)) {
                    if (parentId(child) == id) {
                        child.addProperty("parentId", parent);
                    }
                }
                for (JsonObject product : legacy.products.values()) {
                    if (product.get("memberId").getAsInt() == request.account.id && product.get("albumId").getAsInt() == id) {
                        product.addProperty("albumId", parent);
                    }
                }
                legacy.albums.remove(album);
                return YunServer.Reply.ok(new JsonObject());
            }
        });
        server.member("POST", "member/my/product/delete/sms", request -> {
            String mobile = request.param("mobile");
            if (mobile == null || mobile.isEmpty()) {
                return YunServer.Reply.fail("No phone number");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (legacy) {
                legacy.codes.put(mobile, code);
            }
            server.log("code to " + mobile + ": " + code);
            return YunServer.Reply.ok(new JsonObject());
        });
        // A work whose VIP rights are in force (expired 0) goes only with the code last sent to the member's phone.
        server.member("POST", "member/my/product/([^/]+)/delete", request -> {
            synchronized (legacy) {
                JsonObject product = legacy.product(request.group(1));
                if (product == null || product.get("memberId").getAsInt() != request.account.id) {
                    return YunServer.Reply.fail("No such work");
                }
                if (product.has("expired") && product.get("expired").getAsInt() == 0) {
                    String mobile = request.account.property().get("mobile").getAsString();
                    String code = request.param("smsCode");
                    if (code == null || code.isEmpty() || !code.equals(legacy.codes.get(mobile))) {
                        return YunServer.Reply.fail("Wrong verification code");
                    }
                    legacy.codes.remove(mobile);
                }
                legacy.products.remove(product.get("pid").getAsString());
                return YunServer.Reply.ok(new JsonObject());
            }
        });
        server.member("POST", "member/my/products/move", request -> {
            int target = parseInt(request.param("albumId"), 0);
            synchronized (legacy) {
                if (target != 0 && album(legacy, request.account.id, target) == null) {
                    return YunServer.Reply.fail("No such album");
                }
                for (String id : split(request.param("moveAlbumIds"))) {
                    JsonObject album = album(legacy, request.account.id, parseInt(id, -1));
                    if (album == null || album.get("id").getAsInt() == target) {
                        return YunServer.Reply.fail("This album cannot be moved there");
                    }
                    album.addProperty("parentId", target);
                }
                for (String id : split(request.param("productIds"))) {
                    JsonObject product = null;
                    for (JsonObject work : legacy.products.values()) {
                        if (work.get("id").getAsString().equals(id) && work.get("memberId").getAsInt() == request.account.id) {
                            product = work;
                        }
                    }
                    if (product == null) {
                        return YunServer.Reply.fail("No such work");
                    }
                    product.addProperty("albumId", target);
                }
            }
            return YunServer.Reply.ok(new JsonObject());
        });
        server.member("GET", "member/my/search/products", request -> {
            String keywords = request.param("keywords") == null ? "" : request.param("keywords");
            List<JsonObject> works = new ArrayList<>();
            synchronized (legacy) {
                for (JsonObject product : legacy.products.values()) {
                    if (product.get("memberId").getAsInt() == request.account.id
                            && product.get("name").getAsString().contains(keywords)) {
                        works.add(product);
                    }
                }
            }
            return YunServer.Reply.ok(page(works, parseInt(request.param("page"), 1)));
        });
        server.member("GET", "member/my/search/albums", request -> {
            String keywords = request.param("keywords") == null ? "" : request.param("keywords");
            JsonArray albums = new JsonArray();
            synchronized (legacy) {
                for (JsonObject album : legacy.albums(request.account.id)) {
                    if (album.get("name").getAsString().contains(keywords)) {
                        albums.add(album);
                    }
                }
            }
            return YunServer.Reply.ok(albums);
        });
        // The home-page cover: one of the member's works (coverEnabled 1) or none.
        server.member("POST", "member/my/cover", request -> {
            String pid = request.param("pid");
            int enabled = parseInt(request.param("coverEnabled"), 0);
            synchronized (legacy) {
                if (enabled == 1) {
                    JsonObject product = legacy.product(pid);
                    if (product == null || product.get("memberId").getAsInt() != request.account.id) {
                        return YunServer.Reply.fail("No such work");
                    }
                }
                JsonObject property = request.account.property();
                property.addProperty("coverPid", enabled == 1 ? pid : "");
                property.addProperty("coverType", parseInt(request.param("coverType"), 0));
                property.addProperty("coverEnabled", enabled);
            }
            return YunServer.Reply.ok(new JsonObject());
        });
    }

    private static int parentId(JsonObject album) {
        return album.has("parentId") ? album.get("parentId").getAsInt() : 0;
    }

    private static JsonObject album(LegacyStore legacy, int memberId, int id) {
        for (JsonObject album : legacy.albums(memberId)) {
            if (album.get("id").getAsInt() == id) {
                return album;
            }
        }
        return null;
    }

    /** One page of works in the shape of the app's ProductsBean.Data. */
    private static JsonArray page(List<JsonObject> works, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(works.size(), page * PAGE_SIZE); i++) {
            JsonObject product = works.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("status", product.get("status").getAsInt());
            item.addProperty("likeCount", product.get("likeCount").getAsInt());
            item.addProperty("pvCount", product.get("pvCount").getAsInt());
            item.addProperty("expired", product.has("expired") ? product.get("expired").getAsInt() : 1);
            // When the work's VIP rights end, in seconds (the VIP delete dialog shows the date); 0 when none is kept.
            item.addProperty("expireDate", product.has("expireDate") ? product.get("expireDate").getAsLong() : 0);
            JsonObject property = new JsonObject();
            for (String key : new String[] {"id", "pid", "name", "remark", "thumbUrl", "keywords"}) {
                if (product.has(key)) {
                    property.add(key, product.get(key));
                }
            }
            // The store keeps milliseconds; the management lists read seconds.
            property.addProperty("createDate", product.get("createDate").getAsLong() / 1000);
            item.add("property", property);
            list.add(item);
        }
        return list;
    }

    static String[] split(String values) {
        return values == null || values.trim().isEmpty() ? new String[0] : values.split(",");
    }

    static int parseInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
