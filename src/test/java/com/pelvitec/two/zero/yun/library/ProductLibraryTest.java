/*
 * Tests the mine pages' product library, the home-page works list and the config page by loading
 * each fragment into a RoamHost activity and driving it against the YunServer from AppRunner.
 * Before each test a new account is logged in by saving a log-in reply built from the store
 * through UserUtil, so every screen runs as that member. Tests seed tours, panoramas, models,
 * spaces and published works through the store and the route helpers, tap views, then use waitFor
 * until the server's JSON or the lists reach the expected state. The private helpers reach the top
 * fragment's view, a pager tab's RecyclerView, the tab page around a list and a row by adapter
 * position.
 */
package com.pelvitec.two.zero.yun.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.RestoreHost;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity;
import com.pelvitec.two.zero.yun.page.mine.ConfigFragment;
import com.pelvitec.two.zero.yun.page.mine.MineProductFragment;
import com.pelvitec.two.zero.yun.page.mine.ProductLib3DFragment;
import com.pelvitec.two.zero.yun.page.mine.ProductLib3DVrFragment;
import com.pelvitec.two.zero.yun.page.mine.ProductLibFragment;
import com.pelvitec.two.zero.yun.page.mine.ProductLibPanoFragment;
import com.pelvitec.two.zero.yun.page.mine.ProductLibRoamFragment;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.ISupportFragment;
import yunserver.BrowseRoutes;
import yunserver.LibraryRoutes;
import yunserver.RoamRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** The mine page's product library, home-page works and config page, from their screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ProductLibraryTest {
    /**
     * Set anew before each test; the tests seed it and read back what the screens sent.
     */
    private YunServer server;
    /**
     * The logged-in member; the tests read this account's property JSON to see what the screens
     * wrote to the server.
     */
    private Store.Account account;

    /** A member logged in as the log-in screen leaves one: the member's profile and token kept. */
    @Before
    public void logIn() {
        server = AppRunner.server();
        // A new account for each test, so counts such as one row per tab are not affected by other
        // tests' data.
        account = server.store.createAccount("secret");
        account.property().addProperty("nickname", "Library member " + account.id);
        // The token comes from the server's store, so calls the screens make with it are accepted
        // as this member's.
        String token = server.store.issueToken(account);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("member", account.member);
        JsonObject result = new JsonObject();
        result.addProperty("success", 1);
        result.add("data", data);
        // The JSON has the shape of a log-in reply, success 1 with token and member under data,
        // and Gson turns it into the LoginResult the screens later read through UserUtil, as in
        // getUser().getData().getMember().
        UserUtil.INSTANCE.saveUserGetResult(new Gson().fromJson(result, LoginResult.class), () -> null);
        UserUtil.INSTANCE.saveToken(token, 0);
    }

    /**
     * Native graphics lets savePng draw the real screen into the image file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLibraryListsPanoramasToursModelsAndSpaces() throws Exception {
        RoamRoutes.of(server).putTour(account, named("Old town tour"));
        server.store.legacy.addProduct(server.store, account.id, "Harbour panorama", 0, "Pier");
        LibraryRoutes.of(server).addModel(account, "Loft model", 0);
        LibraryRoutes.of(server).addProject(account, "Gallery space", false, "");
        RoamHost host = host(new ProductLibFragment(2));
        View screen = top(host);

        List<String> shown = AppRunner.visibleTexts(host);
        // All four tab titles must be on screen, whether or not their pages have loaded.
        for (int title : new int[] {R.string.roam_roam, R.string.pano_roam, R.string.threeD_roam, R.string.threeD_vr}) {
            assertTrue(shown.contains(host.getString(title)));
        }
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The names follow the tab order: tours, panoramas, models, then spaces, one seeded work
        // each.
        String[] names = {"Old town tour", "Harbour panorama", "Loft model", "Gallery space"};
        for (int tab = 0; tab < names.length; tab++) {
            // Passing false switches the page at once instead of scrolling, so the tab's page can
            // be reached straight away.
            pager.setCurrentItem(tab, false);
            RecyclerView list = tabList(pager, tab);
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(names[tab], name(row(list, 0)));
            if (tab == 0) {
                // The tour's creation date, sent in seconds as the row reads it: today, not a year like 58920.
                String date = ((TextView) row(list, 0).findViewById(R.id.tv_creatTime)).getText().toString();
                // substring(0, 10) is the length of the yyyy.MM.dd pattern, so any time shown
                // after the date is ignored.
                assertEquals(new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date()), date.substring(0, 10));
                // The image goes under target/screens for looking at the tours tab by eye.
                AppRunner.savePng(host, new java.io.File("target/screens/library-tours.png"));
            }
        }
    }

    @Test
    public void aSpacesFolderOpensWithItsSpacesAndTheBackRowLeavesIt() {
        // The folder's generated id is passed as Hall A's parent, so the root shows two rows, the
        // folder and Gallery space, and the folder holds only Hall A.
        JsonObject folder = LibraryRoutes.of(server).addProject(account, "Exhibitions", true, "");
        LibraryRoutes.of(server).addProject(account, "Gallery space", false, "");
        LibraryRoutes.of(server).addProject(account, "Hall A", false, folder.get("id").getAsString());
        RoamHost host = host(new ProductLibFragment(2));
        ViewPager pager = top(host).findViewById(R.id.viewPager);
        pager.setCurrentItem(3, false);
        RecyclerView spaces = tabList(pager, 3);
        waitFor(() -> spaces.getAdapter().getItemCount() == 2);

        // Row 0 is the folder; tapping it replaces the two root rows with the folder's one space.
        AppRunner.tapInSight(row(spaces, 0));
        waitFor(() -> spaces.getAdapter().getItemCount() == 1 && "Hall A".equals(name(row(spaces, 0))));
        // The row above the list serves as the back row and shows a path that ends with the open
        // folder's name.
        TextView back = page(spaces).findViewById(R.id.tv_rootDir);
        assertTrue(back.getText().toString().endsWith("Exhibitions"));

        AppRunner.tapInSight(back);
        waitFor(() -> spaces.getAdapter().getItemCount() == 2);
        // Back at the root, the row shows only the root directory label.
        assertEquals(host.getString(R.string.management_root_directory), back.getText().toString());
    }

    @Test
    public void aPanoramaIsAddedToTheHomePage() {
        String pid = server.store.legacy.addProduct(server.store, account.id, "Harbour panorama", 0, "Pier");
        RoamHost host = host(new MineProductFragment());
        View mine = top(host);
        // Nothing on the home page yet: the empty hint.
        waitFor(() -> mine.findViewById(R.id.tv_noData).getVisibility() == View.VISIBLE);

        // The library opens from the home-page works screen, and its panorama tab lists the one
        // seeded panorama.
        RecyclerView panoramas = openPanoramaTab(host);
        // The row's select button marks the work and the page's add button confirms the choice.
        AppRunner.tapInSight(row(panoramas, 0).findViewById(R.id.btn_sel));
        AppRunner.tapInSight(page(panoramas).findViewById(R.id.btn_add));

        // Waits both for the server to hold the work as a home work and for the library to close
        // back to the home-page list.
        waitFor(() -> homeWork(pid) != null && host.getTopFragment() instanceof MineProductFragment);
        assertEquals(0, homeWork(pid).get("type").getAsInt());
        RecyclerView home = mine.findViewById(R.id.recyclerView);
        waitFor(() -> home.getAdapter().getItemCount() == 1);
        assertEquals("Harbour panorama", name(row(home, 0)));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_noData).getVisibility());
    }

    @Test
    public void aHomePageWorkIsPinnedToTheTopThenRemoved() {
        // The first tour gets createDate 2000 and the second 1000, and the second is expected in
        // row 1, so the list puts the larger createDate first.
        JsonObject first = BrowseRoutes.of(server).publishWork(account, BrowseRoutes.TOUR, "First tour", "", 0);
        first.addProperty("createDate", 2000);
        JsonObject second = BrowseRoutes.of(server).publishWork(account, BrowseRoutes.TOUR, "Second tour", "", 0);
        second.addProperty("createDate", 1000);
        RoamHost host = host(new MineProductFragment());
        RecyclerView home = top(host).findViewById(R.id.recyclerView);
        waitFor(() -> home.getAdapter().getItemCount() == 2);
        assertEquals("Second tour", name(row(home, 1)));

        // Pinning the lower row moves Second tour above First tour despite its older date, and the
        // server records top as 1.
        AppRunner.tapInSight(row(home, 1).findViewById(R.id.tv_top));
        waitFor(() -> second.has("top") && second.get("top").getAsInt() == 1 && "Second tour".equals(name(row(home, 0))));
        // A pinned row's button turns into the cancel-pin label.
        assertEquals(host.getString(R.string.cancle_top), ((TextView) row(home, 0).findViewById(R.id.tv_top)).getText().toString());

        // Removing sets home to 0 on the server and leaves First tour as the only row.
        AppRunner.tapInSight(row(home, 0).findViewById(R.id.tv_del));
        waitFor(() -> second.get("home").getAsInt() == 0 && home.getAdapter().getItemCount() == 1);
        assertEquals("First tour", name(row(home, 0)));
        // Taken off the home page only: the work stays published.
        assertTrue(BrowseRoutes.of(server).works.contains(second));
    }

    @Test
    public void theHomePageMapSwitchIsKeptOnTheServer() {
        RoamHost host = host(new ConfigFragment());
        Switch footprint = top(host).findViewById(R.id.st_footprint);
        // With no config on the account yet, the map switch starts on.
        assertTrue(footprint.isChecked());

        AppRunner.tapInSight(footprint);
        // Turning the switch off is stored as showMap 1 in the account's config.
        waitFor(() -> config().has("showMap") && config().get("showMap").getAsInt() == 1);
        AppRunner.idle(200);
        assertFalse(footprint.isChecked());
        // The member kept by UserUtil must carry the same value, so other screens read the change
        // without a new log-in.
        assertEquals(1, UserUtil.INSTANCE.getUser().getData().getMember().getProperty().getConfig().getShowMap());
    }

    @Test
    public void aTourIsChosenAsTheHomePageCover() {
        String tid = RoamRoutes.of(server).putTour(account, named("Old town tour")).get("tid").getAsString();
        RoamHost host = host(new ConfigFragment());
        // The cover area opens the library in its cover-choosing mode.
        AppRunner.tapInSight(top(host).findViewById(R.id.ll_thumb));
        waitFor(() -> host.getTopFragment() instanceof ProductLibFragment);
        AppRunner.idle(300);
        ViewPager pager = top(host).findViewById(R.id.viewPager);
        // Choosing a cover: the tour and panorama tabs only.
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView tours = tabList(pager, 0);
        waitFor(() -> tours.getAdapter().getItemCount() == 1);

        AppRunner.tapInSight(row(tours, 0).findViewById(R.id.btn_sel));
        AppRunner.tapInSight(page(tours).findViewById(R.id.btn_add));
        waitFor(() -> config().has("cover") && tid.equals(config().getAsJsonObject("cover").get("pid").getAsString())
                && host.getTopFragment() instanceof ConfigFragment);
        // A tour chosen as cover is stored with type 3; the panorama case expects type 1.
        assertEquals(3, config().getAsJsonObject("cover").get("type").getAsInt());
        assertEquals(tid, UserUtil.INSTANCE.getUser().getData().getMember().getProperty().getConfig().getCover().getPid());
    }

    @Test
    public void aPanoramaIsChosenAsTheCoverAfterRestoringTheDefaultCoverFailed() {
        String pid = server.store.legacy.addProduct(server.store, account.id, "Harbour panorama", 0, "Pier");
        // Tab 1 is the panorama tab, and a panorama cover is stored with type 1.
        chooseCoverAfterAFailedRestore(1, pid, 1);
    }

    @Test
    public void aTourIsChosenAsTheCoverAfterRestoringTheDefaultCoverFailed() {
        String tid = RoamRoutes.of(server).putTour(account, named("Old town tour")).get("tid").getAsString();
        // Tab 0 is the tour tab, and a tour cover is stored with type 3.
        chooseCoverAfterAFailedRestore(0, tid, 3);
    }

    /**
     * On the cover tab's page, "restore the default cover" is tapped while the server is being upgraded, so the
     * page stays; then the tab's one work is chosen and confirmed: the server keeps it as the cover.
     */
    private void chooseCoverAfterAFailedRestore(int tab, String id, int type) {
        RoamHost host = host(new ConfigFragment());
        AppRunner.tapInSight(top(host).findViewById(R.id.ll_thumb));
        waitFor(() -> host.getTopFragment() instanceof ProductLibFragment);
        AppRunner.idle(300);
        ViewPager pager = top(host).findViewById(R.id.viewPager);
        pager.setCurrentItem(tab, false);
        RecyclerView list = tabList(pager, tab);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // While upgrading, the server answers with 204, which the app sends to its upgrade screen
        // instead of restoring the cover.
        server.store.upgrading = true;
        try {
            AppRunner.tapInSight(page(list).findViewById(R.id.tv_def));
            waitFor(() -> {
                // The upgrade screen being started shows the restore request went down the upgrade
                // path, and the library page itself stays open.
                Intent next = shadowOf(host).getNextStartedActivity();
                return next != null && ServerUpgradeActivity.class.getName().equals(next.getComponent().getClassName());
            });
        } finally {
            server.store.upgrading = false;
        }

        AppRunner.tapInSight(row(list, 0).findViewById(R.id.btn_sel));
        AppRunner.tapInSight(page(list).findViewById(R.id.btn_add));
        waitFor(() -> config().has("cover") && id.equals(config().getAsJsonObject("cover").get("pid").getAsString())
                && host.getTopFragment() instanceof ConfigFragment);
        assertEquals(type, config().getAsJsonObject("cover").get("type").getAsInt());
    }

    @Test
    public void aWorkGoneFromTheServerIsRefusedWithItsMessage() {
        String pid = server.store.legacy.addProduct(server.store, account.id, "Harbour panorama", 0, "Pier");
        RoamHost host = host(new MineProductFragment());
        RecyclerView panoramas = openPanoramaTab(host);
        AppRunner.tapInSight(row(panoramas, 0).findViewById(R.id.btn_sel));
        // The product is removed after it is selected but before the choice is confirmed, so the
        // server refuses the add.
        server.store.legacy.products.remove(pid);
        AppRunner.tapInSight(page(panoramas).findViewById(R.id.btn_add));

        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The refusal must show in a dialog with the server's "No such work" message.
            return dialog != null && dialog.isShowing() && AppRunner.visibleTexts(host).contains("No such work");
        });
        assertTrue(host.getTopFragment() instanceof ProductLibFragment);
        // The library stays open and no home work is recorded for the removed product.
        assertEquals(null, homeWork(pid));
    }

    @Test
    public void theLibraryTabsComeBackAfterTheSystemEndedTheApp() {
        // Every tab made once (the far ones only when their neighbour is shown), so all four are kept.
        RoamHost host = RestoreHost.recreate(h -> {
            // Loading and then showing the last tab makes every tab's page be created once before
            // the state is saved.
            h.loadRootFragment(RoamHost.CONTAINER, new ProductLibFragment(2));
            AppRunner.idle(300);
            ((ViewPager) top(h).findViewById(R.id.viewPager)).setCurrentItem(3, false);
        });
        // The restored library is looked up again by its container, since the one loaded before
        // re-creation is gone.
        Fragment library = host.getSupportFragmentManager().findFragmentById(RoamHost.CONTAINER);
        Class<?>[] kinds = {ProductLibRoamFragment.class, ProductLibPanoFragment.class, ProductLib3DFragment.class, ProductLib3DVrFragment.class};
        for (int position = 0; position < kinds.length; position++) {
            // The tab as the pager's adapter keeps it (a tab out of sight is kept detached).
            Fragment tab = library.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
            // isInstance is false for null, so a tab that was not restored fails with "null" as
            // the message.
            assertTrue(String.valueOf(tab), kinds[position].isInstance(tab));
            if (tab instanceof ProductLibRoamFragment) {
                // The 2 given to ProductLibFragment must reach the restored tour and panorama
                // tabs.
                assertEquals(2, ((ProductLibRoamFragment) tab).getType());
                // The parent reference must point at the restored library, not at the one that
                // existed before re-creation.
                assertSame(library, ((ProductLibRoamFragment) tab).getMParentFragment());
            } else if (tab instanceof ProductLibPanoFragment) {
                assertEquals(2, ((ProductLibPanoFragment) tab).getType());
                assertSame(library, ((ProductLibPanoFragment) tab).getMParentFragment());
            } else if (tab instanceof ProductLib3DFragment) {
                assertSame(library, ((ProductLib3DFragment) tab).getMParentFragment());
            } else {
                assertSame(library, ((ProductLib3DVrFragment) tab).getMParentFragment());
            }
        }
    }

    /** From the home-page works screen, "add" opens the library; its panorama tab once loaded. */
    private static RecyclerView openPanoramaTab(RoamHost host) {
        AppRunner.tapInSight(top(host).findViewById(R.id.btn_add));
        waitFor(() -> host.getTopFragment() instanceof ProductLibFragment);
        AppRunner.idle(300);
        ViewPager pager = top(host).findViewById(R.id.viewPager);
        // Position 1 is the panorama tab.
        pager.setCurrentItem(1, false);
        RecyclerView list = tabList(pager, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    /**
     * Finds among published works one with this product id, authored by this account and flagged
     * home 1; returns null when there is none, as after a failed add or a removal from the home
     * page.
     */
    private JsonObject homeWork(String pid) {
        for (JsonObject work : BrowseRoutes.of(server).works) {
            if (work.get("pid").getAsString().equals(pid) && work.get("authorId").getAsInt() == account.id
                    && work.has("home") && work.get("home").getAsInt() == 1) {
                return work;
            }
        }
        return null;
    }

    /**
     * Returns an empty object when the account has no config yet, so the has() checks in waits
     * work before the first save.
     */
    private JsonObject config() {
        return account.property().has("config") ? account.property().getAsJsonObject("config") : new JsonObject();
    }

    private static JsonObject named(String name) {
        JsonObject tour = new JsonObject();
        tour.addProperty("name", name);
        return tour;
    }

    /**
     * Builds the host activity, loads the screen as its root fragment and idles so the first load
     * can start.
     */
    private static RoamHost host(ISupportFragment screen) {
        RoamHost host = Robolectric.buildActivity(RoamHost.class).setup().get();
        host.loadRootFragment(RoamHost.CONTAINER, screen);
        AppRunner.idle(300);
        return host;
    }

    /**
     * The cast reaches the fragment's view; requireView throws if the view has not been made yet.
     */
    private static View top(RoamHost host) {
        return ((Fragment) host.getTopFragment()).requireView();
    }

    /** The list of the pager's tab, once the tab's page is made. */
    private static RecyclerView tabList(ViewPager pager, int tab) {
        // The idle and the wait on getView cover the time between choosing a tab and its page
        // being created.
        AppRunner.idle(200);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor(() -> page.getView() != null);
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        // A list without an adapter would make the item-count waits fail with an exception, so it
        // is checked here first.
        assertNotNull(list.getAdapter());
        return list;
    }

    /** The library tab's page that holds this list. */
    private static View page(RecyclerView list) {
        // Walks up from the list to the first ancestor that holds the cancel button, which is the
        // tab page that also holds the add, default-cover and back-row views.
        View view = list;
        while (view.findViewById(R.id.btn_cancel) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View row(RecyclerView list, int position) {
        // The idle lets the list lay out; findViewHolderForAdapterPosition gives null for a row
        // not laid out yet, and reading itemView would then throw.
        AppRunner.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Idles before each check so the condition is only tested after the app has run, and throws an
     * AssertionError once ten seconds have passed without it holding.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            AppRunner.idle(50);
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("condition not met in time");
    }
}
