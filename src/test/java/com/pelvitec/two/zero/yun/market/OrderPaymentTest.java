package com.pelvitec.two.zero.yun.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.page.market.bean.MarketDetailBean;
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean;
import com.pelvitec.two.zero.yun.page.market.presenter.MarketPresenter;
import com.pelvitec.two.zero.yun.page.market.view.IMarkentView;
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean;
import com.pelvitec.two.zero.yun.page.vip.bean.AppBuyBean;
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean;
import com.pelvitec.two.zero.yun.util.UserUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import yunserver.MarketStore;
import yunserver.Store;
import yunserver.YunServer;

/** Buying a package as the order screen does it: order, pay parameters, the payment apps, the status poll. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {

    @Test
    public void anOrderStaysUnpaidUntilTheProviderNotifiesThenRightsReload() {
        YunServer server = AppRunner.server();
        MarketStore.Package pro = server.store.market.addPackage(server.store.nextId(), "Tour professional", "398.00", "tour", 3, 365);
        Store.Account account = MarketTestSupport.login(server);
        View view = new View();
        MarketPresenter presenter = new MarketPresenter(view);

        presenter.buyPackage(pro.id(), 2, "Tour professional", "", null);
        String orderNo = view.next(0, "buyPackageSuccess:").substring("buyPackageSuccess:".length());

        int from = view.size();
        presenter.appBuy(orderNo);
        view.next(from, "appBuySuccess:");
        AppBuyBean params = view.appBuy;
        assertEquals(orderNo, params.getOrderNo());
        // The WeChat OpenSDK sends nothing without the WeChat app, so no payment result comes back.
        IWXAPI wx = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.prepayId = params.getPrepayId();
        req.nonceStr = params.getNonceStr();
        req.timeStamp = params.getTimestamp();
        req.sign = params.getSign();
        assertFalse(wx.sendReq(req));

        from = view.size();
        presenter.appAlipayBuy(orderNo);
        assertTrue(view.next(from, "appAlipayBuySuccess:").contains(orderNo));

        from = view.size();
        presenter.getOrderDetail(orderNo);
        assertEquals("getOrderSuccess:1", view.next(from, "getOrderSuccess:"));
        // Only the free level (0) that every account holds.
        for (com.google.gson.JsonElement right : account.rights.get("tour")) {
            assertEquals(0, right.getAsJsonObject().get("level").getAsInt());
        }
        assertFalse(UserUtil.INSTANCE.isVip());

        // The payment provider's notification, as only a test may send it here.
        assertTrue(server.store.market.markPaid(server.store, orderNo));
        from = view.size();
        presenter.getOrderDetail(orderNo);
        assertEquals("getOrderSuccess:2", view.next(from, "getOrderSuccess:"));
        presenter.getToolRightsVip();
        MarketTestSupport.await(() -> UserUtil.INSTANCE.isVip());
        assertEquals(3, UserUtil.INSTANCE.getTourVipLevel());
    }

    static final class View extends MarketTestSupport.Calls implements IMarkentView {
        AppBuyBean appBuy;

        @Override public void showLoading(boolean loading) { }
        @Override public void hideLoading(boolean loading) { }
        @Override public void showFailedMsg(String failedMsg) { add("failed:" + failedMsg); }
        @Override public void noNetHandling() { add("noNet"); }
        @Override public void errorHandling() { add("error"); }
        @Override public void serverUpgradeHandling() { add("serverUpgrade"); }
        @Override public void loginFailure() { add("loginFailure"); }
        @Override public void getMarketData(MarketServerBean data) { add("getMarketData"); }
        @Override public void getOrderSuccess(Integer status) { add("getOrderSuccess:" + status); }
        @Override public void getMarketDetailData(MarketDetailBean data) { add("getMarketDetailData:" + data.getName()); }
        @Override public void getPackageSuccess(PackageDetailsBean bean) { add("getPackageSuccess:" + bean.getName()); }
        @Override public void getPackageSuccess(PackageDetailsBean bean, int index) { add("getPackageSuccess:" + bean.getName()); }
        @Override public void appBuySuccess(AppBuyBean appBuyBean) { appBuy = appBuyBean; add("appBuySuccess:" + appBuyBean.getOrderNo()); }
        @Override public void buyPackageSuccess(String orderNo) { add("buyPackageSuccess:" + orderNo); }
        @Override public void appAlipayBuySuccess(String orderStr) { add("appAlipayBuySuccess:" + orderStr); }
        @Override public void getAddressListSuccess(ArrayList<AddressBean> datas) { add("getAddressListSuccess:" + datas.size()); }
    }
}
