package com.pelvitec.two.zero.yun.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.util.UserUtil;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.page.management.ManagementMoveFragment;
import com.pelvitec.two.zero.yun.page.management.common.ManagementMoveType;
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean;
import com.pelvitec.two.zero.yun.page.management.bean.CreateAlbumBean;
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean;
import com.pelvitec.two.zero.yun.page.management.bean.SearchAlbumBean;
import com.pelvitec.two.zero.yun.page.management.bean.SearchPanosBean;
import com.pelvitec.two.zero.yun.page.management.presenter.DeleteVipProductPresenter;
import com.pelvitec.two.zero.yun.page.management.presenter.ManagementPanoPresenter;
import com.pelvitec.two.zero.yun.page.management.presenter.ManagementSearchPresenter;
import com.pelvitec.two.zero.yun.page.management.view.IDeleteVipProductViewImpl;
import com.pelvitec.two.zero.yun.page.management.view.IManagementMoveViewImpl;
import com.pelvitec.two.zero.yun.page.management.view.IManagementPanoViewImpl;
import com.pelvitec.two.zero.yun.page.management.view.IManagementSearchViewImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import yunserver.Store;
import yunserver.YunServer;

/** Works management through its presenters against the replacement server: albums, moving, search, cover, delete. */
@RunWith(RobolectricTestRunner.class)
public class WorksManagementTest {

    static final int CONTAINER = RoamHost.CONTAINER;

    public static class Host extends RoamHost {
    }

    private YunServer server;
    private Store.Account account;
    private String pid;
    private final Views view = new Views();

    @Before
    public void logIn() {
        server = AppRunner.server();
        account = server.store.createAccount("secret");
        account.property().addProperty("mobile", "13800000000");
        UserUtil.INSTANCE.saveToken(server.store.issueToken(account), 0);
        pid = server.store.legacy.addProduct(server.store, account.id, "Harbour night", 0, "Pier");
    }

    @Test
    public void anAlbumIsCreatedRenamedGivenAWorkAndDeleted() {
        ManagementPanoPresenter pano = new ManagementPanoPresenter(view);
        pano.createAlbum("Trips");
        await(() -> view.created != null);
        int albumId = view.created.getAlbumId();
        pano.renameAlbum("Trips 2025", albumId);
        await(() -> view.calls.contains("renamed"));

        // The work is moved on the move screen: the album is tapped, then the move button.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.loadRootFragment(CONTAINER, ManagementMoveFragment.Companion.newInstance(ManagementMoveType.PRODUCT, 0,
                server.store.legacy.product(pid).get("id").getAsLong()));
        await(() -> host.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) host.findViewById(R.id.recycler_view)).getChildCount() == 1);
        ((RecyclerView) host.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.item_layout).performClick();
        await(() -> ((TextView) host.findViewById(R.id.file_folder_tv)).getText().toString().equals("Trips 2025"));
        host.findViewById(R.id.move_text).performClick();
        await(() -> server.store.legacy.product(pid).get("albumId").getAsInt() == albumId);
        view.albumId = albumId;
        pano.getAlbumProducts(0, 0);
        await(() -> view.products != null);
        assertEquals(pid, view.products.getData().get(0).getProperty().getPid());

        view.albumId = 0;
        pano.getAlbums(0, false);
        await(() -> view.albums != null);
        assertEquals("Trips 2025", view.albums.getData().getChildren().get(0).getName());

        pano.deleteAlbum(albumId);
        await(() -> view.calls.contains("albumDeleted"));
        assertTrue(server.store.legacy.albums(account.id).isEmpty());
        assertEquals(0, server.store.legacy.product(pid).get("albumId").getAsInt());
    }

    @Test
    public void myWorksAreFoundByNameAndOneIsSetAsCover() {
        view.content = "Harbour";
        new ManagementSearchPresenter(view).searchMyProducts(false);
        await(() -> view.found != null);
        assertEquals(pid, view.found.getData().get(0).getProperty().getPid());

        view.pid = pid;
        new ManagementPanoPresenter(view).setUserCover();
        await(() -> view.calls.contains("cover"));
        assertEquals(pid, account.property().get("coverPid").getAsString());
    }

    @Test
    public void aVipWorkIsDeletedOnlyWithTheSmsCode() {
        JsonObject work = server.store.legacy.product(pid);
        work.addProperty("expired", 0);
        DeleteVipProductPresenter presenter = new DeleteVipProductPresenter(view);
        presenter.deleteProduct(pid, "000000");
        await(() -> view.failure != null);
        assertNotNull(server.store.legacy.product(pid));

        presenter.sendDeleteProductSms(false);
        await(() -> view.calls.contains("codeSent"));
        presenter.deleteProduct(pid, server.store.legacy.codes.get("13800000000"));
        await(() -> view.calls.contains("deleted"));
        assertFalse(server.store.legacy.products.containsKey(pid));
    }

    private static void await(BooleanSupplier done) {
        AppRunner.await(done, 10_000);
    }

    /** Stands where the management screens stand: answers what the presenters ask and records what they report. */
    private static final class Views implements IManagementPanoViewImpl, IManagementMoveViewImpl,
            IManagementSearchViewImpl, IDeleteVipProductViewImpl {
        final List<String> calls = new ArrayList<>();
        int albumId;
        String pid = "";
        String content = "";
        String failure;
        CreateAlbumBean.Data created;
        AlbumsBean albums;
        ProductsBean products;
        SearchPanosBean found;

        @Override public int getAlbumId() { return albumId; }
        @Override public String getMoveProductIds() { return ""; }
        @Override public int getPageNo() { return 1; }
        @Override public int getCoverType() { return 1; }
        @Override public String getPid() { return pid; }
        @Override public String getUid() { return ""; }
        @Override public int getCoverEnabled() { return 1; }
        @Override public String getContent() { return content; }
        @Override public int getIsChina() { return 1; }
        @Override public String getMobile() { return "13800000000"; }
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
        @Override public void deleteProductSuccess() { calls.add("deleted"); }
        @Override public void setUserCoverSuccess() { calls.add("cover"); }
        @Override public void moveProductSuccess() { calls.add("moved"); }
        @Override public void moveAlbumSuccess() { calls.add("moved"); }
        @Override public void sendCodeSuccess() { calls.add("codeSent"); }
        @Override public void sendCodeFailed(String failedMsg) { failure = failedMsg; }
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
