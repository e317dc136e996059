package com.pelvitec.two.zero.yun.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.vip.ExchangeCodeFragment;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yunserver.MarketStore;
import yunserver.YunServer;

/** The redeem page: a stored code gives its package's right once; unknown and used codes are refused on the page. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeTest {

    @Test
    public void aStoredCodeIsUsedOnceAndGivesItsRight() {
        YunServer server = AppRunner.server();
        // 3 is the 3D-model level the code grants; is3DmodelVip is checked after the redeem.
        MarketStore.Package model = server.store.market.addPackage(server.store.nextId(), "3D model professional", "98.00", "3dmodel", 3, 30);
        // Built from the package id, so each run's code is new to the server.
        String code = "R3D-" + model.id();
        server.store.market.addCode(code, model.id());
        MarketTestSupport.login(server);

        Fragment page = open();
        // The server's own message is shown verbatim on the page.
        assertEquals("invalid redeem code", redeem(page, "NO-SUCH-CODE"));
        assertFalse(UserUtil.INSTANCE.is3DmodelVip());

        // "" means the field was cleared, i.e. the code was accepted.
        assertEquals("", redeem(page, code));
        MarketTestSupport.await(() -> UserUtil.INSTANCE.is3DmodelVip());
        assertTrue(UserUtil.INSTANCE.is720Vip());
        assertFalse(UserUtil.INSTANCE.isVip());
        // The page asks for the rights and the profile once more 5 s later; let that happen here.
        AppRunner.idle(5500);
        assertTrue(UserUtil.INSTANCE.is3DmodelVip());

        // login() creates another account, so the code is now refused because it was used, not
        // because of who holds it.
        MarketTestSupport.login(server);
        assertEquals("this redeem code has been used", redeem(open(), code));
    }

    /**
     * A new host each time; the page keeps no state between redeems.
     */
    private static Fragment open() {
        MarketScreensTest.Host host = Robolectric.buildActivity(MarketScreensTest.Host.class).setup().get();
        host.loadRootFragment(MarketScreensTest.CONTAINER, new ExchangeCodeFragment());
        Fragment page = MarketScreensTest.awaitTop(host, ExchangeCodeFragment.class);
        AppRunner.idle(200);
        return page;
    }

    /** Types the code and presses "Redeem"; returns the error the page shows, or "" once the field is cleared on success. */
    private static String redeem(Fragment page, String code) {
        EditText field = page.requireView().findViewById(R.id.etCode);
        View button = page.requireView().findViewById(R.id.btnExchange);
        View error = page.requireView().findViewById(R.id.llError);
        field.setText(code);
        // The button must already be enabled with text in the field; a disabled button would make
        // the tap do nothing.
        assertTrue(button.isEnabled());
        AppRunner.tap(button);
        // Either an error shows or the field clears; whichever comes first ends the wait.
        MarketTestSupport.await(() -> error.getVisibility() == View.VISIBLE || field.getText().length() == 0);
        return error.getVisibility() == View.VISIBLE
                ? ((TextView) page.requireView().findViewById(R.id.tvError)).getText().toString() : "";
    }
}
