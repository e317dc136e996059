/*
 * The replacement server's paths on the app's start path (see YunServer): the OMS release check, the
 * account and team profile, the tour/3D/dy3d rights, the storage summary and the channels.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(YunServer server) {
        Store store = server.store;
        server.open("GET", "api/android/get/version", request -> store.release == null
                ? YunServer.Reply.fail("no release published")
                : YunServer.Reply.ok(store.release));
        server.member("GET", "member/my/account", request -> YunServer.Reply.ok(request.account.member));
        server.member("GET", "team/member/data", request -> request.account.team == null
                ? YunServer.Reply.fail("not a team member")
                : YunServer.Reply.ok(request.account.team));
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
