/*
 * Drives the market's Android screens under Robolectric against an in-process YunServer, whose
 * market store each test first seeds with packages, pages, addresses or orders. Tests reach a
 * screen the way the app does: from a Dart call on the home activity, from an OrderConfirmActivity
 * intent, or by loading fragments into a RoamHost. They then tap views through AppRunner and wait
 * with MarketTestSupport.await until views or store contents change. A payment only completes when
 * the server's order is marked paid with markPaid and the WeChat answer is fed through
 * weChatAnswers, in that order; answering first leaves the order page in place. Other tests
 * rebuild pages with RestoreHost and check that they keep their values.
 */
package com.pelvitec.two.zero.yun.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.RestoreHost;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.page.main.HomeActivity;
import com.pelvitec.two.zero.yun.page.market.AddressListDialogFragment;
import com.pelvitec.two.zero.yun.page.market.MarketDetailFragment;
import com.pelvitec.two.zero.yun.page.market.OrderConfirmActivity;
import com.pelvitec.two.zero.yun.page.market.OrderConfirmFragment;
import com.pelvitec.two.zero.yun.page.market.PackageListDialogFrament;
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment;
import com.pelvitec.two.zero.yun.page.market.bean.MarketDetailBean;
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean;
import com.pelvitec.two.zero.yun.page.mine.AddAddressFragment;
import com.pelvitec.two.zero.yun.page.mine.OrderDetailFragment;
import com.pelvitec.two.zero.yun.page.mine.OrderManagerFragment;
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean;
import com.pelvitec.two.zero.yun.page.vip.DeliveryAddressFragment;
import com.pelvitec.two.zero.yun.page.vip.PackageListFragment;
import com.pelvitec.two.zero.yun.page.vip.PaymentSuccessFragment;
import com.pelvitec.two.zero.yun.page.vip.PhotoPreviewFragment;
import com.pelvitec.two.zero.yun.page.vip.QuestionFragment;
import com.pelvitec.two.zero.yun.page.vip.bean.DeliveryAddressBean;
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean;
import com.pelvitec.two.zero.yun.page.vip.bean.QuestionBean;
import com.pelvitec.two.zero.yun.util.UserUtil;
import com.pelvitec.two.zero.yun.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import me.yokeyword.fragmentation.SupportActivity;
import yunserver.MarketStore;
import yunserver.Store;
import yunserver.YunServer;

/** The market's screens as a user goes through them: browse, open a service, confirm an order, pay. */
@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest {

    /**
     * The same container id as RoamHost's, so fragments loaded by Host and by RestoreHost sit in
     * one place and findFragmentById(CONTAINER) finds them.
     */
    static final int CONTAINER = RoamHost.CONTAINER;

    /** A plain host for the market's fragments, as the app's own fragment activities hold them. */
    public static class Host extends RoamHost {
    }

    /**
     * The store assigns the package id through nextId. The 3 passed here is the level that
     * getTourVipLevel reports once an order for this package has been paid.
     */
    private static MarketStore.Package tourPackage(YunServer server) {
        return server.store.market.addPackage(server.store.nextId(), "Tour professional", "398.00", "tour", 3, 365);
    }

    /** The order the account has made, once it is there. */
    private static MarketStore.Order awaitOrder(YunServer server, Store.Account account) {
        // A one-element array lets the polling lambda store its result. The loop does not stop at
        // the first match, so if the account has several orders, the last one iterated is
        // returned.
        MarketStore.Order[] found = new MarketStore.Order[1];
        MarketTestSupport.await(() -> {
            // The orders map is read while holding the market store's monitor, because the app's
            // requests to the server run while this check polls.
            synchronized (server.store.market) {
                for (MarketStore.Order order : server.store.market.orders.values()) {
                    if (order.accountId == account.id) {
                        found[0] = order;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * getTopFragment returns the fragmentation library's interface type, so it is cast to the
     * androidx Fragment that the views are read from.
     */
    private static Fragment top(SupportActivity host) {
        return (Fragment) host.getTopFragment();
    }

    /**
     * Polls until the top fragment is of the wanted type and only then casts, so a screen that is
     * still opening is not read too early.
     */
    static Fragment awaitTop(SupportActivity host, Class<?> type) {
        MarketTestSupport.await(() -> type.isInstance(host.getTopFragment()));
        return top(host);
    }

    /**
     * requireView throws until the fragment has a view, which is why callers await the screen
     * first. The id must name a TextView.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void aServiceFromTheMarketBannerIsChosenAndOrderedButStaysUnpaid() {
        YunServer server = AppRunner.server();
        MarketStore.Package pro = tourPackage(server);
        MarketStore.Package basic = server.store.market.addPackage(server.store.nextId(), "Tour basic", "98.00", "tour", 1, 365);
        int pageId = server.store.nextId();
        // One product-service entry that ties the professional package to the detail page through
        // packageId and pageId.
        JsonObject item = new JsonObject();
        item.addProperty("packageId", pro.id());
        item.addProperty("pageId", pageId);
        item.addProperty("title", "Tour professional");
        item.addProperty("image", server.url() + "market/tour.png");
        JsonObject category = new JsonObject();
        category.addProperty("name", "Tours");
        category.add("list", new JsonArray());
        category.getAsJsonArray("list").add(item);
        // Replaces productService in the market info with a single category named "Tours" that
        // holds the one entry.
        server.store.market.info.add("productService", new JsonArray());
        server.store.market.info.getAsJsonArray("productService").add(category);
        JsonObject page = new JsonObject();
        page.addProperty("id", pageId);
        page.addProperty("name", "Professional tours");
        page.addProperty("content", "<p>Tours without limits</p>");
        page.add("packageInfo", new JsonArray());
        // The order of packageInfo is the order of rows on the package sheet: the professional
        // package is row 0 and the basic package is row 1.
        page.getAsJsonArray("packageInfo").add(packageInfo(server, pro, "One year of professional tours"));
        page.getAsJsonArray("packageInfo").add(packageInfo(server, basic, "One year of basic tours"));
        server.store.market.pages.put(pageId, page);
        Store.Account account = MarketTestSupport.login(server);

        // The market page's banner that leads to the purchase: the list of all services.
        HomeActivity home = MarketTestSupport.home();
        // The Dart side reports a tap on banner 0 with a purchase link, which opens
        // ProductServiceListFragment.
        MarketTestSupport.dart("marketHomePageTapBanner", java.util.List.of("{\"link\":\"app-link://purchase\"}", "0"));
        Fragment list = awaitTop(home, ProductServiceListFragment.class);
        RecyclerView right = list.requireView().findViewById(R.id.rv_right);
        // Waits for more than one row in the right-hand list before tapping the image of its first
        // row.
        MarketTestSupport.await(() -> right.getChildCount() > 1);
        AppRunner.tap(right.getChildAt(0).findViewById(R.id.image));

        Fragment detail = awaitTop(home, MarketDetailFragment.class);
        MarketTestSupport.await(() -> text(detail, R.id.tv_packageName).equals("Tour professional"));
        // The detail page shows the package's price string as stored, "398.00", with a ¥ prefix.
        assertEquals("¥398.00", text(detail, R.id.tv_price));
        assertEquals("One year of professional tours", text(detail, R.id.tv_package_explan));

        // The other package, chosen on the package sheet.
        AppRunner.scrollTo(detail.requireView().findViewById(R.id.tv_select_package));
        AppRunner.tap(detail.requireView().findViewById(R.id.tv_select_package));
        AppRunner.idle(300);
        // The package sheet is a child of the detail fragment, under the tag "packagelist_flag".
        // OrderConfirmFragment uses the same tag for its address list.
        PackageListDialogFrament sheet = (PackageListDialogFrament) detail.getChildFragmentManager().findFragmentByTag("packagelist_flag");
        RecyclerView packages = sheet.requireView().findViewById(R.id.recyclerView);
        MarketTestSupport.await(() -> packages.getChildCount() == 2);
        // Row 1 is the basic package, because packageInfo listed it second.
        AppRunner.tap(packages.getChildAt(1));
        AppRunner.tap(sheet.requireView().findViewById(R.id.btn_sure));
        AppRunner.idle(300);
        assertEquals("Tour basic", text(detail, R.id.tv_packageName));
        assertEquals("¥98.00", text(detail, R.id.tv_price_bottom));
        assertEquals("One year of basic tours", text(detail, R.id.tv_package_explan));

        AppRunner.tap(detail.requireView().findViewById(R.id.btn_buy));
        Fragment confirm = awaitTop(home, OrderConfirmFragment.class);
        AppRunner.idle(300);
        // The order page shows its label prefix followed by the package chosen on the sheet, not
        // the one the detail page opened with.
        assertEquals("套餐名称：Tour basic", text(confirm, R.id.tv_packageName));
        AppRunner.tap(confirm.requireView().findViewById(R.id.btn_pay));
        MarketStore.Order order = awaitOrder(server, account);
        // Gives the app time to handle the order response before asserting that nothing has moved
        // on.
        AppRunner.idle(500);

        // WeChat Pay was asked for, but nothing answers without the WeChat app: the order waits.
        assertEquals(basic.id(), order.packageId);
        assertEquals(MarketStore.UNPAID, order.status());
        assertTrue(home.getTopFragment() instanceof OrderConfirmFragment);
        assertFalse(UserUtil.INSTANCE.isVip());
    }

    @Test
    public void theServiceAndOrderPagesComeBackAfterTheSystemEndedTheApp() {
        YunServer server = AppRunner.server();
        MarketStore.Package pro = tourPackage(server);
        int pageId = server.store.nextId();
        JsonObject page = new JsonObject();
        page.addProperty("id", pageId);
        page.addProperty("name", "Professional tours");
        page.add("packageInfo", new JsonArray());
        page.getAsJsonArray("packageInfo").add(packageInfo(server, pro, "One year of professional tours"));
        server.store.market.pages.put(pageId, page);
        MarketTestSupport.login(server);
        MarketServerBean.ProductService.ListBean service = new MarketServerBean.ProductService.ListBean();
        service.setPackageId(pro.id());
        service.setPageId(pageId);
        // Converts the package's detail JSON into the bean that the screens take, the same way
        // orderPage builds its intent extra.
        PackageDetailsBean bean = new Gson().fromJson(pro.detail.toString(), PackageDetailsBean.class);
        MarketDetailBean shown = new MarketDetailBean();
        shown.setName("Professional tours");

        // The service page with its package sheet open.
        RoamHost host = RestoreHost.recreate(h -> {
            // The detail fragment is handed only the package and page ids; the package name is
            // loaded again after recreation, which is why the test awaits it.
            h.loadRootFragment(CONTAINER, new MarketDetailFragment(service));
            AppRunner.idle(300);
            Fragment detail = h.getSupportFragmentManager().findFragmentById(CONTAINER);
            // The sheet is given a one-item package list, with that item as the current choice,
            // and the page bean whose name becomes the sheet's title.
            new PackageListDialogFrament(new java.util.ArrayList<>(java.util.List.of(bean)), bean, shown).show(detail.getChildFragmentManager());
        });
        Fragment detail = host.getSupportFragmentManager().findFragmentById(CONTAINER);
        MarketTestSupport.await(() -> text(detail, R.id.tv_packageName).equals("Tour professional"));
        PackageListDialogFrament sheet = (PackageListDialogFrament) detail.getChildFragmentManager().findFragmentByTag("packagelist_flag");
        assertEquals("Professional tours", text(sheet, R.id.tv_title));
        // The sheet's chosen package survives the recreation.
        assertEquals("Tour professional", sheet.getMSelectPackageDetailsBean().getName());

        // The order page with a discount price, its address list open, and the new-address form started from it.
        AddressBean address = new AddressBean();
        address.setName("Li Lei");
        host = RestoreHost.recreate(h -> {
            // The 80 passed here is the order total: it shows as "¥80.0", formatted as a number,
            // where the detail page shows the stored string.
            h.loadRootFragment(CONTAINER, new OrderConfirmFragment(bean, 80, null, 2, 5, false));
            AppRunner.idle(300);
            OrderConfirmFragment confirm = (OrderConfirmFragment) h.getSupportFragmentManager().findFragmentById(CONTAINER);
            new AddressListDialogFragment(address, confirm).show(confirm.getChildFragmentManager());
            AppRunner.idle(300);
            // The form is pushed on top of the order page while the address dialog is still open,
            // so both must find the same restored order page again.
            confirm.start(new AddAddressFragment(address, confirm));
        });
        OrderConfirmFragment confirm = host.findFragment(OrderConfirmFragment.class);
        assertEquals("套餐名称：Tour professional", text(confirm, R.id.tv_packageName));
        assertEquals("¥80.0", text(confirm, R.id.tv_total_price));
        AddressListDialogFragment addresses = (AddressListDialogFragment) confirm.getChildFragmentManager().findFragmentByTag("packagelist_flag");
        assertEquals("Li Lei", addresses.getMSelectBean().getName());
        // assertSame checks that the dialog's and the form's references point at the restored
        // order page itself, not at a copy of it.
        assertSame(confirm, addresses.getMOrderConfirmFragment());
        assertSame(confirm, ((AddAddressFragment) host.getTopFragment()).getMOrderConfirmFragment());
    }

    /**
     * One packageInfo entry. Its remark is the text the detail page shows in tv_package_explan,
     * and the thumb is a URL under the server's address.
     */
    private static JsonObject packageInfo(YunServer server, MarketStore.Package pkg, String remark) {
        JsonObject info = new JsonObject();
        info.addProperty("packageId", pkg.id());
        info.addProperty("remark", remark);
        info.addProperty("thumb", server.url() + "market/tour-thumb.png");
        return info;
    }

    /** The order screen, handed a package as the purchase sheet hands it. */
    private static OrderConfirmActivity orderPage(MarketStore.Package pkg) {
        // The bean travels as the "data" extra. setup() takes the activity through create, start
        // and resume before it is returned.
        PackageDetailsBean bean = new Gson().fromJson(pkg.detail.toString(), PackageDetailsBean.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        intent.putExtra("data", bean);
        return Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void theOrderScreensBackArrowClosesIt() {
        OrderConfirmActivity activity = orderPage(tourPackage(AppRunner.server()));
        AppRunner.tap(awaitTop(activity, OrderConfirmFragment.class).requireView().findViewById(R.id.iv_back));
        AppRunner.idle(300);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWeChatOrderPaidAfterADartWeChatPayShowsItsSuccess() {
        YunServer server = AppRunner.server();
        MarketStore.Package pro = tourPackage(server);
        Store.Account account = MarketTestSupport.login(server);
        HomeActivity home = MarketTestSupport.home();
        // A Dart page's WeChat Pay, which WeChat answers (cancelled).
        DartExecutor.CallFromDart dartPay = FlutterEngineCache.getInstance().get("main-EngineID").getDartExecutor()
                .invokeFromDart("720yun.flutter.io/nativeRouter", "wechatPay",
                        java.util.List.of("{\"prepayId\":\"wx1\",\"nonceStr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", "", ""));
        // -2 is the cancel code; once the entry activity handles it, the pending Dart call has
        // received its reply.
        weChatAnswers(-2);
        assertTrue(dartPay.isAnswered());

        // Then the order screen's own WeChat order, paid.
        MarketTestSupport.dart("purchasePackages", java.util.List.of(pro.detail.toString(), "", ""));
        AppRunner.tap(awaitTop(home, OrderConfirmFragment.class).requireView().findViewById(R.id.btn_pay));
        String orderNo = awaitOrder(server, account).orderNo();
        AppRunner.idle(300);
        // markPaid returns true here for an order that was still unpaid, and it runs before the
        // WeChat answer of 0 that leads to the success page.
        assertTrue(server.store.market.markPaid(server.store, orderNo));
        weChatAnswers(0);
        awaitTop(home, PaymentSuccessFragment.class);
    }

    @Test
    public void theSuccessPageShowsOnlyOnceTheServerHasThePayment() {
        YunServer server = AppRunner.server();
        MarketStore.Package pro = tourPackage(server);
        Store.Account account = MarketTestSupport.login(server);
        OrderConfirmActivity activity = orderPage(pro);
        Fragment confirm = awaitTop(activity, OrderConfirmFragment.class);
        AppRunner.idle(300);
        AppRunner.tap(confirm.requireView().findViewById(R.id.btn_pay));
        String orderNo = awaitOrder(server, account).orderNo();
        AppRunner.idle(300);

        // A "paid" answer from the payment app alone is not trusted: the order is asked for, and it is unpaid.
        weChatAnswers(0);
        AppRunner.idle(1000);
        assertTrue(activity.getTopFragment() instanceof OrderConfirmFragment);
        assertEquals(MarketStore.UNPAID, server.store.market.orders.get(orderNo).status());
        assertFalse(UserUtil.INSTANCE.isVip());

        // The provider's notification, which only a test sends here; then the payment app's answer.
        assertTrue(server.store.market.markPaid(server.store, orderNo));
        weChatAnswers(0);
        Fragment success = awaitTop(activity, PaymentSuccessFragment.class);
        MarketTestSupport.await(() -> UserUtil.INSTANCE.isVip());
        // 3 is the level the package was created with in tourPackage.
        assertEquals(3, UserUtil.INSTANCE.getTourVipLevel());

        // "View the order": paid, and as the package needs no handling, done.
        AppRunner.tap(success.requireView().findViewById(R.id.tvCheckOrder));
        // The detail row joins the order number and its status with a space. The status reads as
        // done because the package has no needHandle flag.
        assertEquals(orderNo + " 已完成", firstDetailRow(awaitTop(activity, OrderDetailFragment.class)));
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderIsListedUnpaid() {
        YunServer server = AppRunner.server();
        MarketStore.Package pro = tourPackage(server);
        // A package that is delivered: the order page asks for an address.
        pro.detail.addProperty("needHandle", 1);
        Store.Account account = MarketTestSupport.login(server);
        server.store.market.addresses.put(account.id, new java.util.ArrayList<>(java.util.List.of(
                address(server, "Li Lei", "1 Park Road", 1), address(server, "Han Meimei", "2 Lake Road", 0))));

        // The Dart purchase sheet hands the package to the order page.
        HomeActivity activity = MarketTestSupport.home();
        MarketTestSupport.dart("purchasePackages", java.util.List.of(pro.detail.toString(), "", ""));
        Fragment confirm = awaitTop(activity, OrderConfirmFragment.class);
        // "Li Lei" is the address flagged as default, so it is the one the order page picks before
        // any choice is made.
        MarketTestSupport.await(() -> text(confirm, R.id.tv_addr_name).equals("Li Lei"));
        AppRunner.tap(confirm.requireView().findViewById(R.id.tv_select_other_addr));
        AppRunner.idle(300);
        Fragment addresses = confirm.getChildFragmentManager().findFragmentByTag("packagelist_flag");
        RecyclerView rows = addresses.requireView().findViewById(R.id.recyclerView);
        MarketTestSupport.await(() -> rows.getChildCount() == 2);
        // Row 1 is the second address in the account's list.
        AppRunner.tap(rows.getChildAt(1));
        AppRunner.idle(300);
        assertEquals("Han Meimei", text(confirm, R.id.tv_addr_name));

        AppRunner.scrollTo(confirm.requireView().findViewById(R.id.btn_alipay));
        AppRunner.tap(confirm.requireView().findViewById(R.id.btn_alipay));
        // The order page shows the price as a number, 398.0, after the payment label.
        assertEquals("支付宝支付 ¥398.0", text(confirm, R.id.btn_pay));
        AppRunner.tap(confirm.requireView().findViewById(R.id.btn_pay));
        MarketStore.Order order = awaitOrder(server, account);
        // The chosen address is sent with the order; the address helper prefixes the street with
        // the city, so the stored text contains the street.
        assertTrue(order.bean.get("addressInfo").getAsString().contains("2 Lake Road"));
        // The Alipay SDK answers without a payment (no Alipay here): the page shows its answer, cancelled or failed.
        String[] answer = new String[1];
        // The assignment inside the lambda keeps the dialog text for the assertion message; a null
        // from alipayAnswer keeps the wait polling.
        MarketTestSupport.await(() -> (answer[0] = alipayAnswer(activity)) != null);
        assertFalse(answer[0], answer[0].startsWith("code=9000"));
        // payMethod is 1 for an order paid after the Alipay button was chosen.
        assertEquals(1, order.bean.get("payMethod").getAsInt());
        assertEquals(MarketStore.UNPAID, order.status());
        assertTrue(activity.getTopFragment() instanceof OrderConfirmFragment);
        assertFalse(UserUtil.INSTANCE.isVip());

        // "My orders" lists it as awaiting payment; its page says the same.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.loadRootFragment(CONTAINER, new OrderManagerFragment());
        RecyclerView orders = awaitTop(host, OrderManagerFragment.class).requireView().findViewById(R.id.recyclerView);
        MarketTestSupport.await(() -> orders.getChildCount() == 1);
        assertEquals("待付款", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        AppRunner.tap(orders.getChildAt(0).findViewById(R.id.rl_item));
        assertEquals(order.orderNo() + " 待付款", firstDetailRow(awaitTop(host, OrderDetailFragment.class)));
    }

    @Test
    public void theMembershipPagesComeBackWithTheirValuesWhenTheSystemRecreatesThem() {
        MarketStore.Package pro = tourPackage(AppRunner.server());
        // The package list's first answer is awaited before the process ends: it does not outlive its view.
        PackageListFragment first = new PackageListFragment(pro.id());
        Fragment list = RestoreHost.recreate(host -> {
            host.loadRootFragment(CONTAINER, first);
            MarketTestSupport.await(() -> first.getView() != null && text(first, R.id.tvTitle).startsWith("Tour professional:"));
        }).getSupportFragmentManager().findFragmentById(CONTAINER);
        MarketTestSupport.await(() -> text(list, R.id.tvTitle).startsWith("Tour professional:"));
        Fragment question = RestoreHost.page(new QuestionFragment(new QuestionBean("How long?", "One year.")));
        assertEquals("How long?", text(question, R.id.tvQuestion));
        assertEquals("One year.", text(question, R.id.tvAnswer));
        ImageView photo = RestoreHost.<Fragment>page(new PhotoPreviewFragment(R.mipmap.yun)).requireView().findViewById(R.id.img);
        // Checks that the preview's drawable was created from the resource id the fragment was
        // handed.
        assertEquals(R.mipmap.yun, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // The address page shows nothing of the address it is handed: it comes back.
        assertTrue(RestoreHost.page(new DeliveryAddressFragment(
                new DeliveryAddressBean("Li Lei", "13800000000", "Beijing", "1 Park Road"))) instanceof DeliveryAddressFragment);
        // The order number given to the success page reaches OrderDetailFragment as its "orderNo"
        // argument when the order link is tapped.
        Fragment success = RestoreHost.page(new PaymentSuccessFragment("NO42"));
        AppRunner.tap(success.requireView().findViewById(R.id.tvCheckOrder));
        Fragment order = awaitTop((SupportActivity) success.requireActivity(), OrderDetailFragment.class);
        assertEquals("NO42", order.requireArguments().getString("orderNo"));
    }

    /**
     * Each address gets a fresh store id. A defaulted value of 1 marks the account's default
     * address.
     */
    private static JsonObject address(YunServer server, String name, String street, int defaulted) {
        JsonObject address = new JsonObject();
        address.addProperty("id", server.store.nextId());
        address.addProperty("name", name);
        address.addProperty("mobile", "13800000000");
        address.addProperty("address", "Beijing " + street);
        address.addProperty("defaulted", defaulted);
        return address;
    }

    /** The order page's first row: the order number and its status. */
    private static String firstDetailRow(Fragment detail) {
        // Waits for at least one row. The result joins tv_desc and tv_status, for example the
        // order number, a space, and the status text.
        RecyclerView rows = detail.requireView().findViewById(R.id.recyclerview);
        MarketTestSupport.await(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        return ((TextView) row.findViewById(R.id.tv_desc)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status)).getText();
    }

    /** The dialog the order page shows for an Alipay result other than paid, if one is shown. */
    private static String alipayAnswer(android.app.Activity activity) {
        // Returns the first visible text that starts with "code=" or equals the cancel or failure
        // string resource. It returns null when none is shown, and callers keep polling on null.
        for (String text : AppRunner.visibleTexts(activity)) {
            if (text.startsWith("code=") || text.equals(activity.getString(R.string.package_list_cancel_pay))
                    || text.equals(activity.getString(R.string.package_list_pay_failed))) {
                return text;
            }
        }
        return null;
    }

    /** What the WeChat app does after a payment: it opens the app's WXPayEntryActivity with its answer. */
    private static void weChatAnswers(int errCode) {
        // Each answer builds a new entry activity. The assertion requires it to finish itself
        // after handling onResp.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }
}
