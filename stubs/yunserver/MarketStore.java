/*
 * The market's data on the replacement server (part of the replacement of the app's cloud API, see YunServer
 * and MarketRoutes): the market page, the service pages, the packages with the rights they give, the cash
 * orders, the delivery addresses, the redeem codes and the redeem records, per account.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketStore {
    /** Order statuses as the app reads them: 1 waits for payment, 2 is paid and handled by the server. */
    public static final int UNPAID = 1;
    public static final int PAID = 2;

    /** The market page in the shape of the app's MarketServerBean (marketBanner, productService, selectedService). */
    public JsonObject info = new JsonObject();
    /** Service pages by id, in the shape of the app's MarketDetailBean. */
    public final Map<Integer, JsonObject> pages = new LinkedHashMap<>();
    public final Map<Integer, Package> packages = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<Integer, List<JsonObject>> addresses = new LinkedHashMap<>();
    public final Map<String, Code> codes = new LinkedHashMap<>();
    public final Map<Integer, JsonArray> records = new LinkedHashMap<>();
    private int orderSeq = 1000;

    /** A package for sale: its detail (PackageDetailsBean shape) and the right it gives ("tour", "3dmodel", "dy3d"). */
    public static final class Package {
        public final JsonObject detail = new JsonObject();
        public final String kind;
        public final int level;
        public final int days;

        Package(String kind, int level, int days) {
            this.kind = kind;
            this.level = level;
            this.days = days;
        }

        public int id() {
            return detail.get("id").getAsInt();
        }
    }

    /** A cash order: the OrderBean shape the app reads, kept with the account that made it. */
    public static final class Order {
        public final int accountId;
        public final int packageId;
        public final JsonObject bean = new JsonObject();

        Order(int accountId, int packageId) {
            this.accountId = accountId;
            this.packageId = packageId;
        }

        public String orderNo() {
            return bean.get("orderNo").getAsString();
        }

        public int status() {
            return bean.get("status").getAsInt();
        }
    }

    /** A redeem code: the package it gives, and the account that used it (0 while unused). */
    public static final class Code {
        public final String code;
        public final int packageId;
        public int usedBy;

        Code(String code, int packageId) {
            this.code = code;
            this.packageId = packageId;
        }
    }

    public synchronized Package addPackage(int id, String name, String price, String kind, int level, int days) {
        Package p = new Package(kind, level, days);
        p.detail.addProperty("id", id);
        p.detail.addProperty("name", name);
        p.detail.addProperty("remark", "");
        p.detail.addProperty("beiPrice", "0");
        p.detail.addProperty("cashOriginPrice", price);
        p.detail.addProperty("cashRealPrice", price);
        p.detail.addProperty("needHandle", 0);
        p.detail.add("billUnits", new JsonArray());
        packages.put(id, p);
        return p;
    }

    public synchronized Code addCode(String code, int packageId) {
        Code c = new Code(code, packageId);
        codes.put(code, c);
        return c;
    }

    synchronized Order createOrder(Store.Account account, Package p, int payMethod, String title, String remark,
                                   String payment, String addressInfo) {
        Order order = new Order(account.id, p.id());
        long now = System.currentTimeMillis() / 1000;
        String orderNo = "YO" + now + (++orderSeq);
        order.bean.addProperty("id", orderSeq);
        order.bean.addProperty("orderNo", orderNo);
        order.bean.addProperty("packageId", p.id());
        order.bean.addProperty("packageName", p.detail.get("name").getAsString());
        order.bean.addProperty("title", title == null ? "" : title);
        order.bean.addProperty("remark", remark == null ? "" : remark);
        order.bean.addProperty("payment", Double.parseDouble(payment));
        order.bean.addProperty("payMethod", payMethod);
        order.bean.addProperty("source", 2);
        order.bean.addProperty("status", UNPAID);
        order.bean.addProperty("needHandle", p.detail.get("needHandle").getAsInt());
        order.bean.addProperty("createDate", now);
        order.bean.addProperty("updateDate", now);
        order.bean.addProperty("payDate", 0);
        order.bean.addProperty("invoiced", 0);
        order.bean.addProperty("payNo", "");
        order.bean.addProperty("addressInfo", addressInfo == null ? "" : addressInfo);
        order.bean.addProperty("deliveryInfo", "");
        orders.put(orderNo, order);
        return order;
    }

    /**
     * What the payment provider's notification does: the order is paid and its package's right is given to the
     * account. Nothing in the app or the server calls this; only a test does, as the provider would.
     */
    public synchronized boolean markPaid(Store store, String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.status() != UNPAID) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        order.bean.addProperty("status", PAID);
        order.bean.addProperty("payDate", now);
        order.bean.addProperty("payNo", "PN" + orderNo);
        grant(store, store.accounts.get(order.accountId), packages.get(order.packageId));
        return true;
    }

    /** Adds the package's right to the account's rights of its kind, from now for the package's days. */
    synchronized void grant(Store store, Store.Account account, Package p) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject right = new JsonObject();
        right.addProperty("id", store.nextId());
        right.addProperty("level", p.level);
        right.addProperty("startDate", now);
        right.addProperty("endDate", now + p.days * 86400L);
        right.addProperty("createDate", now);
        right.addProperty("updateDate", now);
        right.addProperty("expired", 0);
        synchronized (store) {
            account.rights.get(p.kind).add(right);
        }
    }

    synchronized List<Order> ordersOf(int accountId) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.accountId == accountId) {
                list.add(order);
            }
        }
        return list;
    }

    synchronized List<JsonObject> addressesOf(int accountId) {
        return addresses.computeIfAbsent(accountId, id -> new ArrayList<>());
    }
}
