/*
 * The replacement server's data, kept in memory (part of the replacement of the app's cloud API, see
 * YunServer): accounts with their tokens, rights and storage, the published app release and the channels.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class Store {
    private final AtomicInteger ids = new AtomicInteger(10000);
    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new LinkedHashMap<>();
    /** The newest app release the OMS host offers, or null when none is published. */
    public JsonObject release;
    /** The file (the APK) served at the release's url, or null. */
    public volatile File releaseFile;
    public final List<JsonObject> channels = new ArrayList<>();
    /** While the platform is being upgraded every path answers 204 with no body. */
    public volatile boolean upgrading;
    /** The data of the 1.x screens' paths (LegacyRoutes). */
    public final LegacyStore legacy = new LegacyStore();
    /** The market, orders, addresses and redeem codes (MarketRoutes). */
    public final MarketStore market = new MarketStore();

    public int nextId() {
        return ids.incrementAndGet();
    }

    public static final class Account {
        public final int id;
        public final String uid;
        public String password;
        /** The profile in the shape of the app's LoginResult.Data.Member. */
        public final JsonObject member = new JsonObject();
        /** Rights per kind ("tour", "3dmodel", "dy3d"): lists of {id, level, startDate, endDate, expired...}. */
        public final Map<String, JsonArray> rights = new LinkedHashMap<>();
        /** Bytes of space given by the level and bought; used is the sum of what the account stored. */
        public long levelStorage = 100L * 1024 * 1024;
        public long shoppingStorage;
        public long usedStorage;
        /** The account's team membership in the shape of the app's TeamUserInfo, or null. */
        public JsonObject team;
        /** Further teams the account is a member of, in the shape of the app's TeamInfo (member/my/teams). */
        public final JsonArray teams = new JsonArray();

        Account(int id, String password) {
            this.id = id;
            this.uid = "u" + id;
            this.password = password;
            JsonObject property = new JsonObject();
            property.addProperty("id", id);
            property.addProperty("uid", uid);
            property.addProperty("nickname", "");
            property.addProperty("mobile", "");
            property.addProperty("email", "");
            member.add("property", property);
            member.addProperty("status", 1);
            for (String kind : new String[] {"tour", "3dmodel", "dy3d"}) {
                // Every account holds the free level (0) of each kind; the app reads the first entry.
                JsonObject free = new JsonObject();
                free.addProperty("id", id);
                free.addProperty("level", 0);
                free.addProperty("expired", 0);
                JsonArray list = new JsonArray();
                list.add(free);
                rights.put(kind, list);
            }
        }

        public JsonObject property() {
            return member.getAsJsonObject("property");
        }
    }

    public synchronized Account createAccount(String password) {
        Account account = new Account(nextId(), password);
        accounts.put(account.id, account);
        return account;
    }

    /** Issues a new token for the account, as a login does. */
    public synchronized String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** Deletes the account and ends all its sessions. */
    public synchronized void removeAccount(Account account) {
        accounts.remove(account.id);
        tokens.values().removeIf(owner -> owner == account);
    }

    public synchronized Account accountForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized Account findAccount(String property, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (account.property().has(property) && value.equals(account.property().get(property).getAsString())) {
                return account;
            }
        }
        return null;
    }
}
