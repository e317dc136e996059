/*
 * Stands in for the first app version's message socket (a socket.io server): engine.io 3 long-polling on
 * "socket.io/" with the socket.io 1.x packets the tab screen uses. The member authenticates ("auth" with the
 * login's token, answered by "authSuccess") and asks for "unReadMessages", answered with the counts of the
 * member's unread messages per type {opocus, talk, discuss, like, system} (api/my/message/mark-read clears them).
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class LegacySocket {
    /** The message types in the order of their numbers (1 to 5). */
    static final String[] TYPES = {"opocus", "talk", "discuss", "like", "system"};

    private static final class Session {
        final LinkedBlockingQueue<String> outgoing = new LinkedBlockingQueue<>();
        Store.Account account;
        /** The namespace the client joined, as written before an event's data ("/platform/,"), or "". */
        String nsp = "";
    }

    private LegacySocket() {
    }

    /** The open sessions; the upload socket's session knows its account from the handshake's token. */
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();

    static void register(YunServer server) {
        Map<String, Session> sessions = SESSIONS;
        server.open("GET", "", request -> {
            if (!"socket.io".equals(request.host)) {
                return YunServer.Reply.status(404, YunServer.Reply.failBody("no such path: " + request.host));
            }
            String sid = request.param("sid");
            if (sid == null) {
                sid = Integer.toHexString(server.store.nextId()) + Long.toHexString(System.nanoTime());
                Session opened = new Session();
                opened.account = request.param("token") == null ? null : server.store.accountForToken(request.param("token"));
                // Sessions are never removed, even after a close packet or missed pings, unlike
                // engine.io, which closes a session whose pings stop for pingTimeout.
                sessions.put(sid, opened);
                JsonObject open = new JsonObject();
                open.addProperty("sid", sid);
                // No transport upgrade is offered, so the client stays on long-polling; engine.io
                // 3 offers "websocket" here by default.
                open.add("upgrades", new JsonArray());
                open.addProperty("pingInterval", 25000);
                open.addProperty("pingTimeout", 60000);
                return text(payload(List.of("0" + open, "40")));
            }
            Session session = sessions.get(sid);
            if (session == null) {
                return YunServer.Reply.status(400, "unknown sid");
            }
            List<String> packets = new ArrayList<>();
            try {
                String first = session.outgoing.poll(10, TimeUnit.SECONDS);
                if (first != null) {
                    packets.add(first);
                    session.outgoing.drainTo(packets);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return text(payload(packets.isEmpty() ? List.of("6") : packets));
        });
        server.open("POST", "", request -> {
            Session session = "socket.io".equals(request.host) && request.param("sid") != null
                    ? sessions.get(request.param("sid")) : null;
            if (session == null) {
                return YunServer.Reply.status(400, "unknown sid");
            }
            for (String packet : packets(request.body)) {
                receive(server, session, packet);
            }
            return text("ok");
        });
    }

    private static void receive(YunServer server, Session session, String packet) {
        if (packet.equals("2")) {
            session.outgoing.add("3");
        } else if (packet.startsWith("40")) {
            // A namespace's connect may carry the query ("40/platform/?token=...,"); the answer names the namespace.
            String nsp = packet.substring(2).replaceFirst("[?,].*$", "");
            session.outgoing.add("40" + nsp);
            session.nsp = nsp.isEmpty() ? "" : nsp + ",";
        } else if (packet.startsWith("42")) {
            JsonArray event = JsonParser.parseString(packet.substring(2)).getAsJsonArray();
            String name = event.get(0).getAsString();
            if (name.equals("auth") && event.size() > 1) {
                JsonObject auth = event.get(1).getAsJsonObject();
                session.account = auth.has("token") ? server.store.accountForToken(auth.get("token").getAsString()) : null;
                session.outgoing.add(session.account == null ? "42[\"authFailure\"]" : "42[\"authSuccess\"]");
            } else if (name.equals("unReadMessages") && session.account != null) {
                JsonArray answer = new JsonArray();
                answer.add("unReadMessages");
                answer.add(unread(server.store.legacy, session.account.id));
                session.outgoing.add("42" + answer);
            }
        }
    }

    /** Sends an event with its data to the account's open sockets (the upload socket's making results). */
    static void emit(Store.Account account, String event, JsonObject data) {
        for (Session session : SESSIONS.values()) {
            if (session.account == account) {
                JsonArray packet = new JsonArray();
                packet.add(event);
                packet.add(data);
                session.outgoing.add("42" + session.nsp + packet);
            }
        }
    }

    /** The member's unread messages per type. */
    static JsonObject unread(LegacyStore legacy, int memberId) {
        int[] counts = new int[TYPES.length];
        synchronized (legacy) {
            for (JsonObject message : legacy.messages) {
                int type = message.get("type").getAsInt();
                if (message.get("memberId").getAsInt() == memberId && !message.has("read") && type >= 1 && type <= TYPES.length) {
                    counts[type - 1]++;
                }
            }
        }
        JsonObject unread = new JsonObject();
        for (int i = 0; i < TYPES.length; i++) {
            unread.addProperty(TYPES[i], counts[i]);
        }
        return unread;
    }

    /** The engine.io 3 text payload: each packet as "length:packet". */
    private static String payload(List<String> packets) {
        StringBuilder payload = new StringBuilder();
        for (String packet : packets) {
            payload.append(packet.length()).append(':').append(packet);
        }
        return payload.toString();
    }

    private static List<String> packets(String payload) {
        List<String> packets = new ArrayList<>();
        int i = 0;
        while (i < payload.length()) {
            int colon = payload.indexOf(':', i);
            if (colon < 0) {
                break;
            }
            int length = Integer.parseInt(payload.substring(i, colon));
            packets.add(payload.substring(colon + 1, colon + 1 + length));
            i = colon + 1 + length;
        }
        return packets;
    }

    private static YunServer.Reply text(String body) {
        return YunServer.Reply.bytes("text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
