/*
 * Drives the works-management screens and their presenters against the YunServer that AppRunner
 * gives, then checks the outcome in that server's store. Before each test a new account with a
 * phone number is created, its token is saved in UserUtil, and one work is added whose pid the
 * tests follow. Screen steps are Robolectric activities tapped through AppRunner. Presenter calls
 * made directly report into the Views recorder: the tests set its fields before a call and read
 * what it recorded afterwards. Results are polled with await rather than read at once, because
 * they come in after the call has returned.
 */
package com.pelvitec.two.zero.yun.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.util.UserUtil;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.basiclib.enums.ManagementType;
import com.pelvitec.two.zero.yun.page.management.PanoManagementFragment;
import com.pelvitec.two.zero.yun.page.management.ProductManagementFragment;
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean;
import com.pelvitec.two.zero.yun.page.management.bean.CreateAlbumBean;
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean;
import com.pelvitec.two.zero.yun.page.management.bean.SearchAlbumBean;
import com.pelvitec.two.zero.yun.page.management.bean.SearchPanosBean;
import com.pelvitec.two.zero.yun.page.management.presenter.ManagementPanoPresenter;
import com.pelvitec.two.zero.yun.page.management.presenter.ManagementSearchPresenter;
import com.pelvitec.two.zero.yun.page.management.view.IManagementMoveViewImpl;
import com.pelvitec.two.zero.yun.page.management.view.IManagementPanoViewImpl;
import com.pelvitec.two.zero.yun.page.management.view.IManagementSearchViewImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import yunserver.Store;
import yunserver.YunServer;

/** Works management through its presenters against the replacement server: albums, moving, search, cover, delete. */
@RunWith(RobolectricTestRunner.class)
public class WorksManagementTest {

    /**
     * The host activity loads its fragments into this container id.
     */
    static final int CONTAINER = RoamHost.CONTAINER;

    /**
     * An empty subclass, public and static so that Robolectric can build it as an activity inside
     * this test.
     */
    public static class Host extends RoamHost {
    }

    private YunServer server;
    private Store.Account account;
    private String pid;
    /**
     * JUnit makes a new test instance for each test method, so every test starts with a fresh
     * recorder and no leftover calls or results.
     */
    private final Views view = new Views();

    /**
     * Runs before each test and sets the state all three tests share: a new account, its token,
     * and one work in the legacy store, whose id is kept in pid.
     */
    @Before
    public void logIn() {
        server = AppRunner.server();
        account = server.store.createAccount("secret");
        // The VIP-delete test looks up verification codes under this same number, so the two must
        // match.
        account.property().addProperty("mobile", "13800000000");
        UserUtil.INSTANCE.saveToken(server.store.issueToken(account), 0);
        pid = server.store.legacy.addProduct(server.store, account.id, "Harbour night", 0, "Pier");
    }

    @Test
    public void anAlbumIsCreatedRenamedGivenAWorkAndDeleted() {
        // An empty profile is stored first, then a token is issued and saved after it, so the
        // screen runs with this account's token.
        UserUtil.INSTANCE.saveUserGetResult(new LoginResult(), () -> null);
        UserUtil.INSTANCE.saveToken(server.store.issueToken(account), 0);
        // On the management screen the album is made with the add button and the work moved through its menu, by tapping.
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup();
        Host host = screen.get();
        host.loadRootFragment(CONTAINER, ProductManagementFragment.Companion.newInstance(ManagementType.Normal, 0));
        // Waits until at least one row with a menu button is laid out, which means the works list
        // has loaded.
        await(() -> host.findViewById(R.id.more_iv) != null);
        AppRunner.tap(host.findViewById(R.id.iv_add));
        AppRunner.idle(300);
        // The add tap opens the name dialog, and it is the latest dialog shown.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) AppRunner.find(dialog, EditText.class, null)).setText("Trips");
        AppRunner.tap(AppRunner.tapTarget(dialog, host.getString(R.string.dialog_sure)));
        await(() -> !server.store.legacy.albums(account.id).isEmpty());
        // The account is new, so the album just created is the only one and index 0 is safe.
        int albumId = server.store.legacy.albums(account.id).get(0).get("id").getAsInt();
        // The rename goes through a presenter that reports to the Views recorder, not to the
        // screen, so its success is read from view.calls.
        ManagementPanoPresenter pano = new ManagementPanoPresenter(view);
        pano.renameAlbum("Trips 2025", albumId);
        await(() -> view.calls.contains("renamed"));

        // The album is listed first; the work's row, scrolled to, has its own menu button.
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // Two rows are expected: the new album first, then the work.
        await(() -> list.getAdapter().getItemCount() == 2);
        // Scrolling lays out the work's row so that it can be found and tapped.
        list.scrollToPosition(1);
        AppRunner.idle(300);
        View[] work = new View[1];
        // A lambda cannot assign a local variable, so the found view is passed out through a
        // one-element array.
        await(() -> (work[0] = AppRunner.find(host.findViewById(R.id.recycler_view), TextView.class, "Harbour night")) != null);
        // Climbs from the title text up to its row layout, so that more_iv below is this work's
        // menu button and not the album's. The text must sit inside an item_layout.
        while (work[0].getId() != R.id.item_layout) {
            work[0] = (View) work[0].getParent();
        }
        AppRunner.tap(work[0].findViewById(R.id.more_iv));
        AppRunner.idle(300);
        AppRunner.tap(AppRunner.tapTarget(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                host.getString(R.string.product_management_more_dialog_menu_move_text)));
        AppRunner.idle(800);
        // The move screen lists the album: it is tapped, then the move button.
        View move = ((Fragment) host.getTopFragment()).requireView();
        RecyclerView albums = move.findViewById(R.id.recycler_view);
        // One child is expected: the single album of this account.
        await(() -> albums.getChildCount() == 1);
        AppRunner.tap(albums.getChildAt(0).findViewById(R.id.item_layout));
        // The label shows the renamed name only after the tap has selected the album and the
        // rename has reached the server.
        await(() -> ((TextView) move.findViewById(R.id.file_folder_tv)).getText().toString().equals("Trips 2025"));
        AppRunner.tap(move.findViewById(R.id.move_text));
        // The move counts as done once the server's copy of the work carries the album's id.
        await(() -> server.store.legacy.product(pid).get("albumId").getAsInt() == albumId);
        // Back on the works list, the moved work has left the top level: only the album is listed.
        await(() -> list.getAdapter().getItemCount() == 1);
        // getAlbumProducts reads the album through getAlbumId, so the field is set before the
        // call.
        view.albumId = albumId;
        pano.getAlbumProducts(0, 0);
        await(() -> view.products != null);
        assertEquals(pid, view.products.getData().get(0).getProperty().getPid());

        // Set back to 0 before the album list is requested, since the presenter reads this field
        // through getAlbumId.
        view.albumId = 0;
        pano.getAlbums(0, false);
        await(() -> view.albums != null);
        assertEquals("Trips 2025", view.albums.getData().getChildren().get(0).getName());

        pano.deleteAlbum(albumId);
        await(() -> view.calls.contains("albumDeleted"));
        assertTrue(server.store.legacy.albums(account.id).isEmpty());
        // Deleting the album leaves the work in the store with albumId 0.
        assertEquals(0, server.store.legacy.product(pid).get("albumId").getAsInt());
        // The screen, told of the deletion, lists the work at the top level again; then the user leaves it.
        await(() -> list.getAdapter().getItemCount() == 1
                && AppRunner.find(list, TextView.class, "Harbour night") != null);
        // Ends the activity's lifecycle. This is the only test that keeps its controller.
        screen.pause().stop().destroy();
    }

    @Test
    public void myWorksAreFoundByNameAndOneIsSetAsCover() {
        // The search text is read through getContent. "Harbour" is the start of the work's name,
        // so the one work should be found.
        view.content = "Harbour";
        new ManagementSearchPresenter(view).searchMyProducts(false);
        await(() -> view.found != null);
        assertEquals(pid, view.found.getData().get(0).getProperty().getPid());

        // setUserCover takes the work from getPid, so the field is set first.
        view.pid = pid;
        new ManagementPanoPresenter(view).setUserCover();
        await(() -> view.calls.contains("cover"));
        // The server records the cover on the account's property as coverPid.
        assertEquals(pid, account.property().get("coverPid").getAsString());
    }

    @Test
    public void aVipWorkIsDeletedOnlyWithTheSmsCode() {
        // Marks the stored work as VIP: not expired, with an expiry time in epoch seconds that the
        // delete dialog is expected to show as a day.
        JsonObject work = server.store.legacy.product(pid);
        work.addProperty("expired", 0);
        work.addProperty("expireDate", 1767268800L);   // 2026-01-01 12:00 UTC
        // The member's profile as the log-in keeps it, with the phone the code goes to.
        LoginResult user = new LoginResult();
        user.getData().getMember().getProperty().setMobile("13800000000");
        UserUtil.INSTANCE.saveUserGetResult(user, () -> null);
        UserUtil.INSTANCE.saveToken(server.store.issueToken(account), 0);
        // The controller is not kept. The activity is only built up to resumed.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.loadRootFragment(CONTAINER, ProductManagementFragment.Companion.newInstance(ManagementType.Normal, 0));
        // The works list lives in a child fragment, so it is reached through the list helper,
        // which gives null until it exists.
        await(() -> list(host) != null && list(host).getChildCount() == 1);

        // The work's menu, then Delete: a VIP work asks for the code sent to the member's phone.
        AppRunner.tap(list(host).getChildAt(0).findViewById(R.id.more_iv));
        AppRunner.idle(300);
        AppRunner.tap(AppRunner.tapTarget(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                host.getString(R.string.product_management_more_dialog_menu_delete_text)));
        AppRunner.idle(500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(((TextView) dialog.findViewById(R.id.message_tv)).getText().toString().contains("2026.01.01"));
        // Its texts stand on its own opaque background, not over the page (the dialog's window is clear).
        assertEquals(android.graphics.PixelFormat.OPAQUE,
                ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground().getOpacity());
        EditText code = dialog.findViewById(R.id.verification_et);
        // Picks a code that differs from the stored one: if the server holds "000000", "111111" is
        // entered, otherwise "000000". Either way the first delete must fail.
        code.setText("000000".equals(server.store.legacy.codes.get("13800000000")) ? "111111" : "000000");
        AppRunner.tap(dialog.findViewById(R.id.delete_tv));
        await(() -> ((TextView) dialog.findViewById(R.id.error_text)).getText().toString().equals("Wrong verification code"));
        // After the wrong code the work is still in the store.
        assertNotNull(server.store.legacy.product(pid));

        // Retry asks for a code, and the test waits until the server stores one for this phone.
        // Entering exactly that code then lets the delete through.
        AppRunner.tap(dialog.findViewById(R.id.verification_retry_btn));
        await(() -> server.store.legacy.codes.containsKey("13800000000"));
        code.setText(server.store.legacy.codes.get("13800000000"));
        AppRunner.tap(dialog.findViewById(R.id.delete_tv));
        await(() -> !server.store.legacy.products.containsKey(pid));
    }

    /** The works list of the management screen's panorama tab. */
    private static RecyclerView list(Host host) {
        // Searches two levels deep, through the child fragments of each top-level fragment, for
        // the panorama tab. It gives null until that tab has a view, which await keeps polling.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof PanoManagementFragment && child.getView() != null) {
                    return child.getView().findViewById(R.id.recycler_view);
                }
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) {
        // The limit is 10,000 ms. How a timeout is reported is up to AppRunner.await.
        AppRunner.await(done, 10_000);
    }

    /** Stands where the management screens stand: answers what the presenters ask and records what they report. */
    private static final class Views implements IManagementPanoViewImpl, IManagementMoveViewImpl,
            IManagementSearchViewImpl {
        /**
         * Names of the callbacks, in the order they were reported. Both move callbacks add
         * "moved", so the two cannot be told apart here.
         */
        final List<String> calls = new ArrayList<>();
        int albumId;
        /**
         * Starts empty and is set by a test before a presenter reads it through getPid.
         */
        String pid = "";
        String content = "";
        /**
         * Keeps the last message passed to showFailedMsg.
         */
        String failure;
        CreateAlbumBean.Data created;
        AlbumsBean albums;
        ProductsBean products;
        SearchPanosBean found;

        /**
         * Returns the current field, so a test steers the presenter by setting albumId before each
         * call.
         */
        @Override public int getAlbumId() { return albumId; }
        @Override public String getMoveProductIds() { return ""; }
        /**
         * Every presenter request asks for page 1.
         */
        @Override public int getPageNo() { return 1; }
        @Override public int getCoverType() { return 1; }
        @Override public String getPid() { return pid; }
        @Override public String getUid() { return ""; }
        @Override public int getCoverEnabled() { return 1; }
        @Override public String getContent() { return content; }
        @Override public void createAlbumSuccess(CreateAlbumBean.Data album) { created = album; }
        @Override public void getAlbumsSuccess(AlbumsBean albums) { this.albums = albums; }
        @Override public void getAlbumProductsSuccess(ProductsBean products) { this.products = products; }
        @Override public void getSearchProductsSuccess(SearchPanosBean data) { found = data; }
        @Override public void getSearchAlbumsSuccess(SearchAlbumBean data) { }
        @Override public void albumNotExists() { calls.add("albumNotExists"); }
        @Override public void deleteAlbumNotExists() { calls.add("deleteAlbumNotExists"); }
        @Override public void deleteAlbumSuccess() { calls.add("albumDeleted"); }
        @Override public void renameAlbumSuccess(String name) { calls.add("renamed"); }
        @Override public void deleteProductSuccess(ProductsBean.Data product) { calls.add("deleted"); }
        @Override public void setUserCoverSuccess() { calls.add("cover"); }
        @Override public void moveProductSuccess() { calls.add("moved"); }
        @Override public void moveAlbumSuccess() { calls.add("moved"); }
        @Override public void showLoadingView() { }
        @Override public void hideLoadingView() { }
        @Override public void loginFailure() { calls.add("loginFailure"); }
        @Override public void showLoading(boolean loading) { }
        @Override public void hideLoading(boolean loading) { }
        @Override public void showFailedMsg(String failedMsg) { failure = failedMsg; }
        @Override public void noNetHandling() { }
        @Override public void errorHandling() { }
        @Override public void serverUpgradeHandling() { }
    }
}
