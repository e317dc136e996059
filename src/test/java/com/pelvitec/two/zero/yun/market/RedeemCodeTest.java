package com.pelvitec.two.zero.yun.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.page.vip.presenter.ExchangeCodePresenter;
import com.pelvitec.two.zero.yun.page.vip.presenter.view.IExchangeCodeImpl;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yunserver.MarketStore;
import yunserver.YunServer;

/** Redeeming a code on the redeem page: a stored code gives its package's right once; others are refused. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeTest {

    @Test
    public void aStoredCodeIsUsedOnceAndGivesItsRight() {
        YunServer server = AppRunner.server();
        MarketStore.Package model = server.store.market.addPackage(server.store.nextId(), "3D model professional", "98.00", "3dmodel", 3, 30);
        server.store.market.addCode("R3D-" + model.id(), model.id());
        MarketTestSupport.login(server);
        View view = new View();
        ExchangeCodePresenter presenter = new ExchangeCodePresenter(view);

        presenter.exchangeCodeExchange("NO-SUCH-CODE");
        assertEquals("failed:invalid redeem code", view.next(0, "failed:"));
        assertFalse(UserUtil.INSTANCE.is3DmodelVip());

        int from = view.size();
        presenter.exchangeCodeExchange("R3D-" + model.id());
        view.next(from, "exchangeCodeSuccess");
        presenter.get3dRightsVip();
        MarketTestSupport.await(() -> UserUtil.INSTANCE.is3DmodelVip());
        assertTrue(UserUtil.INSTANCE.is720Vip());
        assertFalse(UserUtil.INSTANCE.isVip());

        MarketTestSupport.login(server);
        from = view.size();
        presenter.exchangeCodeExchange("R3D-" + model.id());
        assertEquals("failed:this redeem code has been used", view.next(from, "failed:"));
    }

    static final class View extends MarketTestSupport.Calls implements IExchangeCodeImpl {
        @Override public void showLoading(boolean loading) { }
        @Override public void hideLoading(boolean loading) { }
        @Override public void showFailedMsg(String failedMsg) { add("failed:" + failedMsg); }
        @Override public void noNetHandling() { add("noNet"); }
        @Override public void errorHandling() { add("error"); }
        @Override public void serverUpgradeHandling() { add("serverUpgrade"); }
        @Override public void loginFailure() { add("loginFailure"); }
        @Override public void updateUserInfo(LoginResult.Data.Member userInfo) { add("updateUserInfo"); }
        @Override public void exchangeCodeSuccess() { add("exchangeCodeSuccess"); }
    }
}
