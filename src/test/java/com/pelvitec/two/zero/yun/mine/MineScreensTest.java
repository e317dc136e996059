/*
 * Tests the mine page and the screens reached from it inside a RoamHost subclass, against the
 * shared in-process server. Before each test a fresh account is logged in through the app's own
 * log-in API. Each test opens the mine page as a child of the main page. It then moves on through
 * the side menu popup, the cover dialog, a payment bus event or an author page, and checks either
 * the host's top fragment or the text of a view. Everything asynchronous goes through the local
 * await, which advances the main looper in 50 ms steps for up to 15 s of wall time.
 */
package com.pelvitec.two.zero.yun.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.api.ApiBiz;
import com.pelvitec.two.zero.yun.api.ApiVip;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener;
import com.pelvitec.two.zero.yun.basiclib.util.AppBus;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.page.author.AuthorFragment;
import com.pelvitec.two.zero.yun.page.author.AuthorRoamsFragment;
import com.pelvitec.two.zero.yun.page.author.AuthorVideosFragment;
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment;
import com.pelvitec.two.zero.yun.page.follow.RoamPlayerFragment;
import com.pelvitec.two.zero.yun.page.login.listener.ILoginApiResultListener;
import com.pelvitec.two.zero.yun.page.main.MainFragment;
import com.pelvitec.two.zero.yun.page.management.ProductManagementFragment;
import com.pelvitec.two.zero.yun.page.mine.AddressListFragment;
import com.pelvitec.two.zero.yun.page.mine.ConfigFragment;
import com.pelvitec.two.zero.yun.page.mine.MineFragment;
import com.pelvitec.two.zero.yun.page.mine.OrderManagerFragment;
import com.pelvitec.two.zero.yun.page.set.AccountSettingFragment;
import com.pelvitec.two.zero.yun.page.set.AdManmagerFragment;
import com.pelvitec.two.zero.yun.page.set.SetFragment;
import com.pelvitec.two.zero.yun.page.vip.ExchangeCodeFragment;
import com.pelvitec.two.zero.yun.page.vip.event.PaymentSuccessBusEvent;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import yunserver.BrowseRoutes;
import yunserver.MarketStore;
import yunserver.Store;
import yunserver.YunServer;

/** The mine page of the logged-in user, its side menu, its reload after a payment, and an author's page. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * The container id passed to loadRootFragment, taken from RoamHost so root fragments land in
     * the host's own layout.
     */
    static final int CONTAINER = RoamHost.CONTAINER;

    /**
     * A distinct activity class for Robolectric to build; it adds nothing to RoamHost.
     */
    public static class Host extends RoamHost {
    }

    /**
     * Replaced in every setUp, together with account, so each test works on its own new account.
     */
    private YunServer server;
    private Store.Account account;

    @Before
    public void setUp() {
        server = AppRunner.server();
        account = server.store.createAccount("secret-m");
        // The mobile number is the account id padded to four digits after a fixed prefix. For id
        // 12 the suffix is "0012", which gives each test's account its own number; an id above
        // 9999 adds digits.
        String mobile = "1380000" + String.format("%04d", account.id);
        account.property().addProperty("mobile", mobile);
        account.property().addProperty("nickname", "Member " + account.id);
        // Logging in after mobile and nickname are set lets the log-in find the account by that
        // mobile, and makes the saved user carry the nickname.
        logIn(mobile, "secret-m");
    }

    @Test
    public void theMinePageShowsTheUserAndPlanTheServerHolds() {
        // Renamed on the server after the log-in: the page shows the server's profile once loaded.
        account.property().addProperty("nickname", "Renamed " + account.id);
        MineFragment mine = openMine();
        // The expected string is the receiver of equals, so a null from text, before the view
        // exists, only keeps the wait going.
        await(() -> ("Renamed " + account.id).equals(text(mine, R.id.nickname)));
        // For an account with no bought package the plan title is this literal; the payment test
        // starts from the same value.
        assertEquals("体验版", text(mine, R.id.vip_title));
        assertEquals(View.VISIBLE, mine.requireView().findViewById(R.id.rl_vip).getVisibility());
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, which the screenshot at the end of
     * this test needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAccountWithoutATeamSeesItsOwnNicknameAndNoError() throws Exception {
        MineFragment mine = openMine();
        Host host = (Host) mine.requireActivity();
        String name = "Member " + account.id;
        View menu = openMenu(mine).getContentView();
        // With no team, the menu's team user name falls back to the account's own nickname; the
        // wait covers the request that fills it.
        await(() -> name.equals(((TextView) menu.findViewById(R.id.tvTeamUserName)).getText().toString()));
        // Every dialog shown so far is searched, not just the latest, so an error text shown at
        // any point fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(AppRunner.find(dialog.getWindow().getDecorView(), TextView.class, "not a team member"));
        }
        AppRunner.tapInSight(menu.findViewById(R.id.rlInfo));
        await(() -> host.getTopFragment() instanceof AccountSettingFragment);
        AppRunner.idle(300);
        // text returns null if the settings fragment has no view yet; the idle before it gives the
        // fragment time to create one.
        assertEquals(name, text((Fragment) host.getTopFragment(), R.id.nickname_edit));
        AppRunner.idle(1000);
        // The idle before the capture gives the settings screen time to finish drawing; the PNG is
        // written under target/screens.
        AppRunner.savePng(host, new java.io.File("target/screens/account-setting.png"));
    }

    @Test
    public void theSideMenuRowsAndTheCoverOpenTheirScreens() {
        MineFragment mine = openMine();
        Host host = (Host) mine.requireActivity();
        // Each call reopens the popup, opens one screen and goes back to the main page, so every
        // row starts from the same state.
        assertMenuOpens(mine, R.id.rlSet, SetFragment.class);
        assertMenuOpens(mine, R.id.rlOrder, OrderManagerFragment.class);
        assertMenuOpens(mine, R.id.rlConfig, ConfigFragment.class);
        assertMenuOpens(mine, R.id.rlInfo, AccountSettingFragment.class);
        assertMenuOpens(mine, R.id.rlAddress, AddressListFragment.class);
        assertMenuOpens(mine, R.id.rlExchangeCode, ExchangeCodeFragment.class);

        // The cover's menu leads to the management page, to choose the work shown as the cover.
        AppRunner.scrollTo(mine.requireView().findViewById(R.id.set_cover_tv));
        // The scroll just before brings the cover text into view, since it can lie below the
        // visible part of the page.
        AppRunner.tap(mine.requireView().findViewById(R.id.set_cover_tv));
        // The menu option is found by the text of its string resource inside the dialog's decor
        // view, so the check follows any change to that string.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                mine.getString(R.string.author_choice_cover_dialog_menu_set_text));
        await(() -> host.getTopFragment() instanceof ProductManagementFragment);
    }

    @Test
    public void theAdPagesMembersPromptIsOpaqueAfterTheMinePageFadedItsBar() {
        MineFragment mine = openMine();
        Host host = (Host) mine.requireActivity();
        AppRunner.tapInSight(openMenu(mine).getContentView().findViewById(R.id.rlSet));
        await(() -> host.getTopFragment() instanceof SetFragment);
        AppRunner.tap(((Fragment) host.getTopFragment()).requireView().findViewById(R.id.ad_manager));
        await(() -> host.getTopFragment() instanceof AdManmagerFragment);
        // Not a member: turning the splash ad off brings the members' prompt.
        AppRunner.tap(((Fragment) host.getTopFragment()).requireView().findViewById(R.id.st_aplsh));
        // The short idle lets the members' prompt popup be shown before it is looked up.
        AppRunner.idle(100);
        // The prompt is read from the application's shadow, which records the latest PopupWindow
        // shown by any view.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        // The card is the parent of the open button. Alpha 255 means a fully opaque background,
        // checked after the mine page, opened first, has faded its own bar.
        View card = (View) prompt.getContentView().findViewById(R.id.btn_open).getParent();
        assertEquals(255, card.getBackground().getAlpha());
    }

    @Test
    public void logOutFromTheMenuEndsTheSessionAndClearsTheUser() {
        MineFragment mine = openMine();
        assertTrue(UserUtil.INSTANCE.isLogin());
        // The token is kept before logging out, so the server can be asked afterwards whether it
        // still maps to an account.
        String token = UserUtil.INSTANCE.getToken();
        PopupWindow menu = openMenu(mine);
        AppRunner.scrollTo(menu.getContentView().findViewById(R.id.tvLoginOut));
        AppRunner.tap(menu.getContentView().findViewById(R.id.tvLoginOut));
        // The popup closes on the tap itself, before the confirm dialog is answered.
        assertFalse(menu.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), mine.getString(R.string.dialog_sure));

        await(() -> !UserUtil.INSTANCE.isLogin());
        // A null account for the old token shows that the server dropped the session, not only
        // that the app cleared its saved user.
        assertNull(server.store.accountForToken(token));
    }

    @Test
    public void aPaymentReloadsTheRightsOnlyOnceTheOrderIsPaid() {
        MineFragment mine = openMine();
        // Waiting for the starting title first means the later unchanged-title check compares
        // against a loaded page.
        await(() -> "体验版".equals(text(mine, R.id.vip_title)));
        MarketStore.Package pro = server.store.market.addPackage(server.store.nextId(), "Tour professional", "398.00", "tour", 3, 365);
        Recorder bought = new Recorder();
        // The order is placed through the app's own API. Recorder flags any outcome, so a failed
        // purchase surfaces as the AssertionError from orderOf.
        new ApiVip().buyPackage(pro.id(), 1, "Tour professional", "", 2, null, bought);
        await(() -> bought.done);
        // The account was created in setUp, so the first order found for it is the one just
        // placed.
        String orderNo = orderOf(account).orderNo();

        // The payment app's "success" alone: the page reloads, and the unpaid order gives nothing.
        AppBus.INSTANCE.post(new PaymentSuccessBusEvent());
        // The long idle lets whatever reload the event triggers run its course; the title and the
        // right must stay unchanged because the order is still unpaid.
        AppRunner.idle(6500);
        assertEquals("体验版", text(mine, R.id.vip_title));
        assertFalse(UserUtil.INSTANCE.is720Vip());

        // The provider's notification (a test's call only), then the success event: the reload shows the plan.
        assertTrue(server.store.market.markPaid(server.store, orderNo));
        AppBus.INSTANCE.post(new PaymentSuccessBusEvent());
        await(() -> "720漫游专业版".equals(text(mine, R.id.vip_title)));
        // Level 3 is the level passed to addPackage for this tour package.
        assertEquals(3, UserUtil.INSTANCE.getTourVipLevel());
    }

    @Test
    public void anAuthorsPageListsTheAuthorsWorksAndVideos() {
        Store.Account author = server.store.createAccount("secret-a");
        author.property().addProperty("nickname", "Author " + author.id);
        // Seeds the author's content on this server: two works of different kinds and one video,
        // each name suffixed with the author id.
        BrowseRoutes.Data data = BrowseRoutes.of(server);
        data.publishWork(author, BrowseRoutes.TOUR, "Glacier tour " + author.id, "", 0);
        data.publishWork(author, BrowseRoutes.PANO, "Harbour pano " + author.id, "", 0);
        data.publishVideo(author, "Harbour flight " + author.id, "", 0);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AuthorFragment page = AuthorFragment.Companion.newInstance(author.uid, author.id, false);
        host.loadRootFragment(CONTAINER, page);
        await(() -> ("Author " + author.id).equals(text(page, R.id.nickname)));

        // The works list belongs to a child fragment; child waits until one of that type has a
        // view.
        RecyclerView roamList = child(page, AuthorRoamsFragment.class).requireView().findViewById(R.id.recycler_view);
        // Two items, one for the tour and one for the panorama.
        await(() -> roamList.getAdapter() != null && roamList.getAdapter().getItemCount() == 2);
        // Scrolled up to the works, a tap on one opens the player of its kind: the panorama's player, the tour's player.
        ((AppBarLayout) page.requireView().findViewById(R.id.appbar_layout)).setExpanded(false, false);
        // The idle after collapsing the app bar lets the work rows settle into their new, visible
        // positions before the taps.
        AppRunner.idle(300);
        AppRunner.tap(row(roamList, "Harbour pano " + author.id).findViewById(R.id.thumb_image));
        // A panorama opens the product player; back must return the host to the author page before
        // the next tap.
        await(() -> host.getTopFragment() instanceof ProductPLayerFragment);
        host.onBackPressed();
        await(() -> host.getTopFragment() == page);
        AppRunner.tap(row(roamList, "Glacier tour " + author.id).findViewById(R.id.thumb_image));
        // A tour opens the roam player instead, confirming that the player is chosen by the work's
        // kind.
        await(() -> host.getTopFragment() instanceof RoamPlayerFragment);
        host.onBackPressed();
        await(() -> host.getTopFragment() == page);

        // The videos tab loads when it is shown.
        ((ViewPager) page.requireView().findViewById(R.id.mine_pager)).setCurrentItem(1);
        // The videos fragment is looked up only after the pager switch, since its list loads when
        // the tab is shown.
        RecyclerView videoList = child(page, AuthorVideosFragment.class).requireView().findViewById(R.id.recycler_view);
        // One item, for the one published video.
        await(() -> videoList.getAdapter() != null && videoList.getAdapter().getItemCount() == 1);
    }

    // --- helpers ---------------------------------------------------------------------------------------

    /** The mine page as the app shows it: a child of the main page, for a logged-in user. */
    private static MineFragment openMine() {
        // Builds a new host, loads the main page as its root, then loads the mine page as the root
        // of the main page's R.id.layout container. The idles give each step time to attach and
        // lay out, and callers reach the host through mine.requireActivity().
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MainFragment main = MainFragment.Companion.newInstance(true, 0);
        host.loadRootFragment(CONTAINER, main);
        AppRunner.idle(300);
        MineFragment mine = new MineFragment();
        main.loadRootFragment(R.id.layout, mine);
        AppRunner.idle(500);
        return mine;
    }

    private static PopupWindow openMenu(MineFragment mine) {
        // Tapping the top bar's more image opens the side menu; the idle lets it show.
        AppRunner.tap(mine.requireView().findViewById(R.id.topbar_right_more_image));
        AppRunner.idle(100);
        try {
            // The menu popup is reachable only through the fragment's private mPopupWindow field,
            // read here by reflection. Renaming that field turns every menu test into an
            // AssertionError.
            java.lang.reflect.Field field = MineFragment.class.getDeclaredField("mPopupWindow");
            field.setAccessible(true);
            PopupWindow menu = (PopupWindow) field.get(mine);
            assertTrue(menu.isShowing());
            return menu;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertMenuOpens(MineFragment mine, int row, Class<?> screen) {
        // Opens a fresh menu, taps the given row and waits for the matching screen on top. Then it
        // presses back and waits for the main page to be on top again, so consecutive calls start
        // from the same place.
        Host host = (Host) mine.requireActivity();
        AppRunner.tapInSight(openMenu(mine).getContentView().findViewById(row));
        await(() -> screen.isInstance(host.getTopFragment()));
        host.onBackPressed();
        await(() -> host.getTopFragment() instanceof MainFragment);
    }

    /** The list's row that shows this work name. */
    private static View row(RecyclerView list, String name) {
        // Only laid-out children are searched, so a row that has not been laid out is reported as
        // missing. Every child must hold a pano_name TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.pano_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Loops over all child fragments on each poll and keeps the last match that has a view,
        // then casts it to the requested type. It fails through await if none appears within the
        // timeout.
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private MarketStore.Order orderOf(Store.Account owner) {
        // Locks the store's market monitor while scanning, since the server side can add orders
        // concurrently. It returns the first order of the owner in the map's iteration order and
        // throws if the owner has none.
        synchronized (server.store.market) {
            for (MarketStore.Order order : server.store.market.orders.values()) {
                if (order.accountId == owner.id) {
                    return order;
                }
            }
        }
        throw new AssertionError("no order");
    }

    private static String text(Fragment page, int id) {
        // Returns null when the page has no view or the id is absent, which lets await conditions
        // call it before the page exists. An id that names a non-TextView throws
        // ClassCastException.
        View view = page.getView() == null ? null : page.getView().findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static void clickText(View view, String text) {
        AppRunner.idle(200);
        // Finds the view showing the given text under root. The idle before gives dialogs time to
        // lay out, and the one after lets the click's work run.
        View found = AppRunner.tapTarget(view, text);
        assertNotNull("no " + text, found);
        AppRunner.tap(found);
        AppRunner.idle(100);
    }

    /** Logged in as the log-in screen leaves it: the user and the token kept. */
    private static void logIn(String mobile, String password) {
        // Only successful stores a result, so a refused or failed log-in ends as await's timeout
        // after 15 s, not as an immediate failure. The answer is then saved with
        // loginSuccessSaveUser, passing false.
        Object[] result = new Object[1];
        new ApiBiz().loginV2(mobile, password, "", new ILoginApiResultListener() {
            @Override public void getNeedCaptchaResult(LoginResult loginResult) { }
            @Override public void successful(Object model) { result[0] = model; }
            @Override public void failed(String failedMsg) { }
            @Override public void error() { }
            @Override public void noNet() { }
            @Override public void serverUpgrade() { }
        });
        await(() -> result[0] != null);
        UserUtil.INSTANCE.loginSuccessSaveUser((LoginResult) result[0], false);
        AppRunner.idle(100);
    }

    private static void await(BooleanSupplier condition) {
        // The deadline is measured in wall time, but each step first idles the main looper for 50
        // ms, so the condition is never checked before the first idle. A miss throws
        // AssertionError.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            AppRunner.idle(50);
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Flags that the request got an answer of any kind, without recording which one. done is
     * volatile because a callback may set it from another thread while await polls it.
     */
    private static class Recorder implements IBaseUserApiResultListener {
        volatile boolean done;

        @Override public void successful(Object model) { done = true; }
        @Override public void failed(String failedMsg) { done = true; }
        @Override public void error() { done = true; }
        @Override public void noNet() { done = true; }
        @Override public void serverUpgrade() { done = true; }
        @Override public void loginFailure() { done = true; }
    }
}
