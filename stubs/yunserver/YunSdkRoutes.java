/*
 * Stands in for the platform paths of the upload SDK's video page (sdk.upload.VideoUploader): the thumbnail
 * (member/my/video/thumb, a multipart "file", answered with its url) and the video with its title and that
 * thumbnail (member/my/video, a multipart "video"), which becomes the member's video in the first version's
 * video list (store.legacy.videos, not selected).
 */
package yunserver;

import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class YunSdkRoutes {
    private YunSdkRoutes() {
    }

    static void register(YunServer server) {
        Store store = server.store;
        LegacyStore legacy = store.legacy;
        // The thumbnails uploaded and not yet given to a video.
        Set<String> thumbs = ConcurrentHashMap.newKeySet();
        server.member("POST", "member/my/video/thumb", request -> {
            String type = request.header("Content-Type");
            String file = type == null ? null : LegacyRoutes.multipartField(request.body, type, "file");
            if (LegacyRoutes.isEmpty(file)) {
                return YunServer.Reply.fail("No thumbnail");
            }
            String url = "video/thumb/" + request.account.id + "-" + store.nextId() + ".jpg";
            thumbs.add(url);
            server.log("stored " + url + " (" + file.length() + " chars)");
            JsonObject data = new JsonObject();
            data.addProperty("thumbUrl", url);
            return YunServer.Reply.ok(data);
        });
        server.member("POST", "member/my/video", request -> {
            String type = request.header("Content-Type");
            if (type == null || !type.startsWith("multipart/")) {
                return YunServer.Reply.fail("No video");
            }
            String name = LegacyRoutes.multipartField(request.body, type, "name");
            String thumbUrl = LegacyRoutes.multipartField(request.body, type, "thumbUrl");
            String video = LegacyRoutes.multipartField(request.body, type, "video");
            if (LegacyRoutes.isEmpty(name) || name.trim().isEmpty()) {
                return YunServer.Reply.fail("The title is empty");
            }
            if (LegacyRoutes.isEmpty(video)) {
                return YunServer.Reply.fail("No video");
            }
            JsonObject entry = new JsonObject();
            synchronized (legacy) {
                // The thumbnail must be one this member uploaded here, and serves one video.
                if (thumbUrl == null || !thumbUrl.startsWith("video/thumb/" + request.account.id + "-")
                        || !thumbs.remove(thumbUrl)) {
                    return YunServer.Reply.fail("No thumbnail");
                }
                String vid = Integer.toHexString(store.nextId());
                entry.addProperty("vid", vid);
                entry.addProperty("name", name);
                entry.addProperty("memberId", request.account.id);
                entry.addProperty("member_nickname", request.account.property().has("nickname")
                        ? request.account.property().get("nickname").getAsString() : "");
                entry.addProperty("mobile_thumb", thumbUrl);
                entry.addProperty("mobile_track", "video/" + vid + ".mp4");
                entry.addProperty("is_selected", 0);
                legacy.videos.add(entry);
            }
            server.log("stored video/" + entry.get("vid").getAsString() + ".mp4 (" + video.length() + " chars)");
            JsonObject data = new JsonObject();
            data.add("vid", entry.get("vid"));
            return YunServer.Reply.ok(data);
        });
    }
}
