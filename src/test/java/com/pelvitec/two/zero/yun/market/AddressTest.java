/*
 * Runs the address list and its add form inside MarketScreensTest's host activity for an account
 * logged in by MarketTestSupport. The add button pushes the form, where mobile and street detail
 * are typed and the region is picked through four list levels. The name is typed last because it
 * is what enables saving. Back on the list, one row is checked, then put in edit mode, made the
 * default and deleted through a confirm dialog. Each server-side change is awaited by polling a
 * locked copy of the account's stored addresses.
 */
package com.pelvitec.two.zero.yun.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvinor.pack.baselib.widget.EditView;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.mine.AddAddressFragment;
import com.pelvitec.two.zero.yun.page.mine.AddressListFragment;
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import yunserver.Store;
import yunserver.YunServer;

/** "My addresses": an address is added on its form, made the default, and deleted, on the account's list. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void anAddressIsAddedMadeDefaultAndDeleted() {
        YunServer server = AppRunner.server();
        Store.Account account = MarketTestSupport.login(server);
        MarketScreensTest.Host host = Robolectric.buildActivity(MarketScreensTest.Host.class).setup().get();
        host.loadRootFragment(MarketScreensTest.CONTAINER, new AddressListFragment());
        Fragment list = MarketScreensTest.awaitTop(host, AddressListFragment.class);
        AppRunner.idle(300);

        AppRunner.tap(list.requireView().findViewById(R.id.btn_add));
        Fragment form = MarketScreensTest.awaitTop(host, AddAddressFragment.class);
        AppRunner.idle(300);
        // The form's save button has the same id, btn_add, as the list's add button, so it must be
        // looked up in the form's view, not the list's.
        View save = form.requireView().findViewById(R.id.btn_add);
        edit(form, R.id.et_mobile).setText("13800000000");
        edit(form, R.id.et_detailAddr).setText("1 Park Road");
        // The region comes from its picker: province, city, district, street.
        View region = edit(form, R.id.et_address).findViewById(com.jalvinor.pack.baselib.R.id.edit_text);
        // The region EditView wraps an inner edit_text from the base library, and focusing it is
        // what opens the picker. The visible-and-sized check fails early with a clear message if
        // that inner field could never take focus.
        assertTrue("the region field can't be reached", region.isShown() && region.getWidth() > 0 && region.getHeight() > 0);
        region.requestFocus();
        AppRunner.idle(300);
        // Each level's list is looked up from the window's decor view because the picker lives
        // outside the form fragment. Tapping child 0 at every level makes the chosen region the
        // first entry of each list.
        for (int level : new int[] {R.id.province_list, R.id.city_list, R.id.area_list, R.id.street_list}) {
            RecyclerView picker = host.getWindow().getDecorView().findViewById(level);
            MarketTestSupport.await(() -> picker.isShown() && picker.getChildCount() > 0);
            AppRunner.tap(picker.getChildAt(0).findViewById(R.id.item_layout));
            AppRunner.idle(200);
        }
        // The field joins the four picked names with "/", while the list row below joins them with
        // spaces and appends the street detail with no separator.
        assertEquals("Beijing/Beijing/Dongcheng/Donghuamen Street", edit(form, R.id.et_address).getText());
        // Without a name the form cannot be saved.
        assertFalse(save.isEnabled());
        edit(form, R.id.et_user).setText("Li Lei");
        // Only now, with the name set, does save become enabled, so the order of the typing above
        // matters for these two checks.
        assertTrue(save.isEnabled());
        AppRunner.tap(save);

        MarketScreensTest.awaitTop(host, AddressListFragment.class);
        // rows comes from the original list fragment, so the check depends on that same instance
        // returning to the top once the form closes.
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        MarketTestSupport.await(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("Li Lei", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Beijing Beijing Dongcheng Donghuamen Street1 Park Road",
                ((TextView) row.findViewById(R.id.tv_address)).getText().toString());

        // Manage puts the rows in edit mode; its label turns to the one that ends it.
        TextView manage = list.requireView().findViewById(R.id.tv_manage);
        // Manage switches the list into edit mode; the flag is read straight from the adapter's
        // first AddressBean, and the default box and delete text are tapped only after it is set.
        AppRunner.tap(manage);
        assertEquals("完成", manage.getText().toString());
        assertTrue(((AddressBean) ((MultiTypeAdapter) rows.getAdapter()).getItems().get(0)).isEdit());

        AppRunner.tap(row.findViewById(R.id.cb_def));
        // The server marks the default with an integer 1 under "defaulted", and the value is
        // polled because the request is asynchronous.
        MarketTestSupport.await(() -> stored(server, account).get(0).get("defaulted").getAsInt() == 1);

        AppRunner.tap(row.findViewById(R.id.tv_delet));
        AppRunner.idle(200);
        // The delete confirmation is a base library dialog, hence confirm_text from the base
        // library's R rather than the app's.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(com.jalvinor.pack.baselib.R.id.confirm_text));
        MarketTestSupport.await(() -> stored(server, account).isEmpty());
        AppRunner.idle(300);
        // The idle gives the RecyclerView a layout pass after the data is emptied, so it holds no
        // child rows.
        assertEquals(0, rows.getChildCount());
    }

    /**
     * Returns the base library's EditView. Its getText() is compared directly with a String in
     * this test, and its setText fills the wrapped field.
     */
    private static EditView edit(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    /**
     * Copies the account's address list while holding the store's market monitor, so the polling
     * test thread reads a snapshot rather than a list the server side may be changing. An account
     * with no list yields an empty copy.
     */
    private static List<JsonObject> stored(YunServer server, Store.Account account) {
        synchronized (server.store.market) {
            return new java.util.ArrayList<>(server.store.market.addresses.getOrDefault(account.id, new java.util.ArrayList<>()));
        }
    }
}
