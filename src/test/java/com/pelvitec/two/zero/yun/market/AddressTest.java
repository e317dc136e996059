package com.pelvitec.two.zero.yun.market;

import static org.junit.Assert.assertEquals;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean;
import com.pelvitec.two.zero.yun.page.mine.presenter.AddressPresenter;
import com.pelvitec.two.zero.yun.page.mine.view.IAddressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import yunserver.YunServer;

/** The delivery addresses of "My addresses": added, listed, changed and deleted, per account. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void anAddressIsAddedListedChangedAndDeleted() {
        YunServer server = AppRunner.server();
        MarketTestSupport.login(server);
        View view = new View();
        AddressPresenter presenter = new AddressPresenter(view);

        presenter.addAddress("Li Lei", "13800000000", "1 Park Road", 1);
        view.next(0, "addAddressSuccess");
        int from = view.size();
        presenter.getAddressList();
        assertEquals("list:Li Lei/1 Park Road/1", view.next(from, "list:"));

        from = view.size();
        presenter.changeAddress(view.list.get(0).getId(), "Han Meimei", null, null, -1);
        view.next(from, "changeAddressSuccess");
        from = view.size();
        presenter.getAddressList();
        assertEquals("list:Han Meimei/1 Park Road/1", view.next(from, "list:"));

        from = view.size();
        presenter.deleteAddress(view.list.get(0).getId());
        view.next(from, "deleteAddressSuccess");
        from = view.size();
        presenter.getAddressList();
        assertEquals("list:", view.next(from, "list:"));
    }

    @Test
    public void anAddressWithoutANameIsRefusedAndAnotherAccountSeesNone() {
        YunServer server = AppRunner.server();
        MarketTestSupport.login(server);
        View view = new View();
        AddressPresenter presenter = new AddressPresenter(view);
        presenter.addAddress("", "13800000000", "1 Park Road", 0);
        assertEquals("failed:name is required", view.next(0, "failed:"));

        presenter.addAddress("Li Lei", "13800000000", "1 Park Road", 0);
        view.next(0, "addAddressSuccess");
        MarketTestSupport.login(server);
        int from = view.size();
        presenter.getAddressList();
        assertEquals("list:", view.next(from, "list:"));
    }

    static final class View extends MarketTestSupport.Calls implements IAddressView {
        ArrayList<AddressBean> list;

        @Override public void showLoading(boolean loading) { }
        @Override public void hideLoading(boolean loading) { }
        @Override public void showFailedMsg(String failedMsg) { add("failed:" + failedMsg); }
        @Override public void noNetHandling() { add("noNet"); }
        @Override public void errorHandling() { add("error"); }
        @Override public void serverUpgradeHandling() { add("serverUpgrade"); }
        @Override public void loginFailure() { add("loginFailure"); }
        @Override public void deleteAddressSuccess() { add("deleteAddressSuccess"); }
        @Override public void changeAddressSuccess() { add("changeAddressSuccess"); }
        @Override public void addAddressSuccess() { add("addAddressSuccess"); }

        @Override
        public void getAddressListSuccess(ArrayList<AddressBean> datas) {
            list = datas;
            StringBuilder text = new StringBuilder("list:");
            for (AddressBean a : datas) {
                text.append(a.getName()).append('/').append(a.getAddress()).append('/').append(a.getDefaulted());
            }
            add(text.toString());
        }
    }
}
