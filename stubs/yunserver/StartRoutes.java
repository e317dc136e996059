/*
 * The replacement server's paths on the app's start path (see YunServer): the OMS release check and the
 * release's file (store.releaseFile) at the url the check names, the account and team profile, the tour/3D/dy3d
 * rights, the storage summary and the channels.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(YunServer server) {
        Store store = server.store;
        server.open("GET", "api/android/get/version", request -> store.release == null
                ? YunServer.Reply.fail("no release published")
                : YunServer.Reply.ok(store.release));
        server.open("GET", "[^/]+\\.apk", request -> {
            JsonObject release = store.release;
            File file = store.releaseFile;
            if (release == null || file == null
                    || !release.get("url").getAsString().equals(server.url() + request.host + "/" + request.path)) {
                return YunServer.Reply.status(404, YunServer.Reply.failBody("no such release file"));
            }
            try {
                return YunServer.Reply.bytes("application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        server.member("GET", "member/my/account", request -> YunServer.Reply.ok(request.account.member));
        // The team member's name and avatar; an account without a team answers its own (as POST team/member/data).
        server.member("GET", "team/member/data", request -> YunServer.Reply.ok(request.account.team == null
                ? AccountRoutes.ownMember(request.account) : request.account.team));
        server.member("GET", "member/my/(tour|3dmodel|dy3d)-rights",
                request -> YunServer.Reply.ok(request.account.rights.get(request.group(1))));
        server.member("GET", "member/storage/summary", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("levelStorage", request.account.levelStorage);
            data.addProperty("shoppingStorage", request.account.shoppingStorage);
            data.addProperty("usedStorage", request.account.usedStorage);
            return YunServer.Reply.ok(data);
        });
        server.open("GET", "channels", request -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject channel : store.channels) {
                    String type = request.param("type");
                    if (type == null || !channel.has("type") || type.equals(channel.get("type").getAsString())) {
                        list.add(channel);
                    }
                }
            }
            return YunServer.Reply.ok(list);
        });
    }
}
