/*
 * The replacement server's paths of the market, VIP purchase, orders, addresses and redeem codes (part of the
 * replacement of the app's cloud API, see YunServer; data in MarketStore). Orders are created unpaid; the pay
 * parameter paths answer with parameters for the payment apps, which cannot complete a payment here, so an order
 * stays unpaid until a payment notification (MarketStore.markPaid, called only by a test) marks it paid.
 */
package yunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class MarketRoutes {
    private MarketRoutes() {
    }

    static void register(YunServer server) {
        Store store = server.store;
        MarketStore market = store.market;

        server.open("GET", "app/market/info", request -> {
            synchronized (market) {
                JsonObject info = market.info.deepCopy();
                for (String list : new String[] {"marketBanner", "productService", "selectedService"}) {
                    if (!info.has(list)) {
                        info.add(list, new JsonArray());
                    }
                }
                return YunServer.Reply.ok(info);
            }
        });
        server.open("GET", "market/page/(\\d+)", request -> {
            synchronized (market) {
                JsonObject page = market.pages.get(Integer.parseInt(request.group(1)));
                return page == null ? YunServer.Reply.fail("no such page") : YunServer.Reply.ok(page);
            }
        });
        server.open("GET", "page/packages", request -> {
            JsonArray list = new JsonArray();
            synchronized (market) {
                for (MarketStore.Package p : market.packages.values()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("packageId", p.id());
                    item.add("name", p.detail.get("name"));
                    item.add("remark", p.detail.get("remark"));
                    item.addProperty("appThumb", "");
                    item.addProperty("webThumb", "");
                    item.addProperty("buyOptions", "");
                    item.addProperty("iosInternalPay", 0);
                    item.addProperty("iosProductId", "");
                    list.add(item);
                }
            }
            return YunServer.Reply.ok(list);
        });
        server.open("GET", "page/packages/(\\d+)", request -> {
            synchronized (market) {
                MarketStore.Package p = market.packages.get(Integer.parseInt(request.group(1)));
                return p == null ? YunServer.Reply.fail("no such package") : YunServer.Reply.ok(p.detail);
            }
        });

        // Orders: buyPackage, buyPackageLevel (an upgrade at its discounted price), buyPackageRealtime (a price
        // worked out by the app). Each answers the new order's number.
        server.member("POST", "member/my/package/cash", request -> buy(market, request, null));
        server.member("POST", "member/level/upgrade/cash", request -> buy(market, request, "afterDiscountPrice"));
        server.member("POST", "member/my/package/realtime-order/cash", request -> buy(market, request, "price"));

        server.member("GET", "member/pay/app/(\\d+)/([A-Za-z0-9]+)", request -> {
            MarketStore.Order order = unpaidOrder(market, request, request.group(2));
            if (order == null) {
                return YunServer.Reply.fail("order not found or not awaiting payment");
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("orderNo", order.orderNo());
            pay.addProperty("payment", order.bean.get("payment").getAsString());
            // The prepayId and sign are made up here: the prepayId is a random id and the sign is
            // a Java string hash of the order number and nonce. WeChat Pay instead issues the
            // prepay id from its own order API and checks a signature made with the merchant key.
            // So the WeChat app cannot complete a payment with these parameters.
            pay.addProperty("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("notifyUrl", "member/pay/notify/wechat");
            pay.addProperty("sign", Integer.toHexString((order.orderNo() + pay.get("nonceStr").getAsString()).hashCode()));
            return YunServer.Reply.ok(pay);
        });
        server.member("POST", "member/pay/alipay-app/(\\d+)/([A-Za-z0-9]+)", request -> {
            MarketStore.Order order = unpaidOrder(market, request, request.group(2));
            if (order == null) {
                return YunServer.Reply.fail("order not found or not awaiting payment");
            }
            JsonObject pay = new JsonObject();
            // This orderStr has no app_id and no sign, and Alipay requires both for an app
            // payment. So the Alipay app cannot pay with it, and the order stays unpaid.
            pay.addProperty("orderStr", "out_trade_no=" + order.orderNo() + "&total_amount="
                    + order.bean.get("payment").getAsString() + "&subject=" + order.bean.get("title").getAsString());
            return YunServer.Reply.ok(pay);
        });

        server.member("GET", "member/my/cash/orders", request -> {
            JsonArray list = new JsonArray();
            for (MarketStore.Order order : market.ordersOf(request.account.id)) {
                list.add(order.bean.deepCopy());
            }
            return YunServer.Reply.ok(list);
        });
        server.member("GET", "member/my/cash/orders/([A-Za-z0-9]+)", request -> {
            synchronized (market) {
                MarketStore.Order order = market.orders.get(request.group(1));
                if (order == null || order.accountId != request.account.id) {
                    return YunServer.Reply.fail("order not found");
                }
                return YunServer.Reply.ok(order.bean.deepCopy());
            }
        });

        server.member("GET", "member/my/addresses",
                request -> YunServer.Reply.ok(YunServer.GSON.toJsonTree(market.addressesOf(request.account.id))));
        server.member("POST", "member/my/address", request -> {
            String refused = refuseAddress(request, true);
            if (refused != null) {
                return YunServer.Reply.fail(refused);
            }
            JsonObject address = new JsonObject();
            address.addProperty("id", store.nextId());
            synchronized (market) {
                fill(market, request, address);
                market.addressesOf(request.account.id).add(address);
            }
            return YunServer.Reply.ok(address);
        });
        server.member("POST", "member/my/address/(\\d+)", request -> {
            String refused = refuseAddress(request, false);
            if (refused != null) {
                return YunServer.Reply.fail(refused);
            }
            synchronized (market) {
                JsonObject address = findAddress(market, request);
                if (address == null) {
                    return YunServer.Reply.fail("address not found");
                }
                fill(market, request, address);
                return YunServer.Reply.ok(address);
            }
        });
        server.member("DELETE", "member/my/address/(\\d+)", request -> {
            synchronized (market) {
                JsonObject address = findAddress(market, request);
                if (address == null) {
                    return YunServer.Reply.fail("address not found");
                }
                market.addressesOf(request.account.id).remove(address);
                return YunServer.Reply.ok(new JsonObject());
            }
        });

        server.member("POST", "member/my/consume/exchange", request -> {
            String text = request.param("code") == null ? "" : request.param("code").trim();
            synchronized (market) {
                MarketStore.Code code = market.codes.get(text);
                if (code == null) {
                    return YunServer.Reply.fail("invalid redeem code");
                }
                if (code.usedBy != 0) {
                    return YunServer.Reply.fail("this redeem code has been used");
                }
                MarketStore.Package p = market.packages.get(code.packageId);
                code.usedBy = request.account.id;
                market.grant(store, request.account, p);
                long now = System.currentTimeMillis() / 1000;
                JsonObject record = new JsonObject();
                record.addProperty("id", store.nextId());
                record.addProperty("orderNo", "EX" + now + record.get("id").getAsInt());
                record.add("title", p.detail.get("name"));
                record.addProperty("remark", "");
                record.addProperty("payment", "0");
                record.add("originPayment", p.detail.get("cashRealPrice"));
                record.addProperty("createDate", now);
                record.addProperty("payDate", now);
                record.addProperty("status", MarketStore.PAID);
                record.addProperty("exchangeCode", code.code);
                record.addProperty("packageId", p.id());
                record.add("packageName", p.detail.get("name"));
                market.records.computeIfAbsent(request.account.id, id -> new JsonArray()).add(record);
                return YunServer.Reply.ok(record);
            }
        });
        server.member("GET", "member/my/exchange/records", request -> {
            synchronized (market) {
                JsonArray records = market.records.get(request.account.id);
                return YunServer.Reply.ok(records == null ? new JsonArray() : records.deepCopy());
            }
        });
    }

    private static YunServer.Reply buy(MarketStore market, YunServer.Request request, String priceParam) {
        int packageId;
        int payMethod;
        try {
            packageId = Integer.parseInt(request.param("packageId"));
            payMethod = Integer.parseInt(request.param("payMethod"));
        } catch (RuntimeException e) {
            return YunServer.Reply.fail("packageId and payMethod are required");
        }
        MarketStore.Package p;
        synchronized (market) {
            p = market.packages.get(packageId);
        }
        if (p == null) {
            return YunServer.Reply.fail("no such package");
        }
        String payment = p.detail.get("cashRealPrice").getAsString();
        if (priceParam != null && request.param(priceParam) != null) {
            payment = request.param(priceParam);
        }
        MarketStore.Order order = market.createOrder(request.account, p, payMethod, request.param("title"),
                request.param("remark"), payment, request.param("addressInfo"));
        return YunServer.Reply.ok(new com.google.gson.JsonPrimitive(order.orderNo()));
    }

    private static MarketStore.Order unpaidOrder(MarketStore market, YunServer.Request request, String orderNo) {
        synchronized (market) {
            MarketStore.Order order = market.orders.get(orderNo);
            return order == null || order.accountId != request.account.id || order.status() != MarketStore.UNPAID
                    ? null : order;
        }
    }

    /** A new address needs a name, a mobile and an address; a change may leave any out but not blank them. */
    private static String refuseAddress(YunServer.Request request, boolean all) {
        for (String field : new String[] {"name", "mobile", "address"}) {
            String value = request.param(field);
            if ((all && value == null) || (value != null && value.trim().isEmpty())) {
                return field + " is required";
            }
        }
        return null;
    }

    private static void fill(MarketStore market, YunServer.Request request, JsonObject address) {
        for (String field : new String[] {"name", "mobile", "address"}) {
            if (request.param(field) != null) {
                address.addProperty(field, request.param(field));
            }
        }
        if (request.param("defaulted") != null) {
            int defaulted = Integer.parseInt(request.param("defaulted"));
            if (defaulted == 1) {
                for (JsonObject other : market.addressesOf(request.account.id)) {
                    other.addProperty("defaulted", 0);
                }
            }
            address.addProperty("defaulted", defaulted);
        } else if (!address.has("defaulted")) {
            address.addProperty("defaulted", 0);
        }
    }

    private static JsonObject findAddress(MarketStore market, YunServer.Request request) {
        int id = Integer.parseInt(request.group(1));
        for (JsonObject address : market.addressesOf(request.account.id)) {
            if (address.get("id").getAsInt() == id) {
                return address;
            }
        }
        return null;
    }
}
