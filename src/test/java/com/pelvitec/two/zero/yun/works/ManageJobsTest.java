/*
 * Runs the video side of works management and its search and management screens under Robolectric,
 * against the in-process server that AppRunner hands out. Before each test, logIn creates an
 * account and stores its token, and ManageRoutes data then seeds albums and videos straight into
 * the server. Presenter tests talk through VideoViews, which records each callback in fields that
 * the tests poll with await. Screen tests load a fragment into a Host activity, find views by id
 * and tap through AppRunner. Every activity built is kept in screens so closeScreens can take it
 * down after the test.
 */
package com.pelvitec.two.zero.yun.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.basiclib.enums.ManagementType;
import com.pelvitec.two.zero.yun.basiclib.widget.TabSegment;
import com.pelvitec.two.zero.yun.page.management.ManagementSearchFragment;
import com.pelvitec.two.zero.yun.page.management.PanoManagementFragment;
import com.pelvitec.two.zero.yun.page.management.ProductManagementFragment;
import com.pelvitec.two.zero.yun.page.management.SearchAlbumFragment;
import com.pelvitec.two.zero.yun.page.management.SearchVideoAlbumFragment;
import com.pelvitec.two.zero.yun.page.management.VideoManagementFragment;
import com.pelvitec.two.zero.yun.page.management.VideoMoveFragment;
import com.pelvitec.two.zero.yun.page.management.VideoSearchFragment;
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean;
import com.pelvitec.two.zero.yun.page.management.bean.CreateAlbumBean;
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean;
import com.pelvitec.two.zero.yun.page.management.common.ManagementMoveType;
import com.pelvitec.two.zero.yun.page.management.presenter.ManagementVideoPresenter;
import com.pelvitec.two.zero.yun.page.management.view.IManagementVideoViewImpl;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.ISupportFragment;
import yunserver.ManageRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** The works-management jobs on the video side and the search screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ManageJobsTest {

    /**
     * Id of the view that fragments are loaded into, taken from RoamHost so that loadRootFragment
     * targets the host's own container.
     */
    static final int CONTAINER = RoamHost.CONTAINER;

    /**
     * Adds nothing to RoamHost; host() builds activities of this type.
     */
    public static class Host extends RoamHost {
    }

    /**
     * A new server per test, because logIn runs before every test; accounts, albums and videos
     * from one test never reach another.
     */
    private YunServer server;
    private Store.Account account;
    /**
     * Video-side route data bound to the server, where tests add and inspect albums and videos
     * directly.
     */
    private ManageRoutes.Data media;
    private final VideoViews view = new VideoViews();
    /**
     * Every activity controller built by host(), so closeScreens can destroy it.
     */
    private final List<ActivityController<Host>> screens = new ArrayList<>();

    @Before
    public void logIn() {
        // The account and its token must exist before any presenter call or screen load, or their
        // requests go out unauthorised.
        server = AppRunner.server();
        account = server.store.createAccount("secret");
        // An empty LoginResult is stored as the user record before the token is saved.
        UserUtil.INSTANCE.saveUserGetResult(new LoginResult(), () -> null);
        UserUtil.INSTANCE.saveToken(server.store.issueToken(account), 0);
        media = ManageRoutes.of(server);
    }

    @Test
    public void videoAlbumsAndTheirVideosAreListed() {
        // One album plus two videos: "Lake dive" at top level (album id 0) and "Reef" inside the
        // album.
        JsonObject album = videoAlbum("Dives", 0);
        media.addVideo(account, "Lake dive", 0);
        media.addVideo(account, "Reef", album.get("id").getAsInt());
        ManagementVideoPresenter presenter = new ManagementVideoPresenter(view);

        presenter.getAlbums(0, false);
        await(() -> view.albums != null);
        assertEquals("Dives", view.albums.getData().getChildren().get(0).getName());
        // getAlbumProducts takes the album from view.getAlbumId(), which starts at 0, so this
        // lists the top-level video "Lake dive".
        presenter.getAlbumProducts(0, 0);
        await(() -> view.videos != null);
        assertEquals("Lake dive", view.videos.getData().get(0).getProperty().getName());

        view.albumId = album.get("id").getAsInt();
        // Clearing videos is needed; otherwise the next await would pass at once on the previous
        // answer.
        view.videos = null;
        presenter.getAlbumProducts(0, 0);
        await(() -> view.videos != null);
        assertEquals(1, view.videos.getData().size());
        assertEquals("Reef", view.videos.getData().get(0).getProperty().getName());
    }

    @Test
    public void aVideoAlbumIsCreatedRenamedAndDeleted() {
        ManagementVideoPresenter presenter = new ManagementVideoPresenter(view);
        presenter.createAlbum("Trips");
        await(() -> view.created != null);
        int albumId = view.created.getAlbumId();
        // The video is put into the new album on the server side, so that deleting the album has a
        // video to release.
        JsonObject video = media.addVideo(account, "Harbour", albumId);

        presenter.renameAlbum("Trips 2025", albumId);
        await(() -> view.calls.contains("renamed"));
        // The rename is checked in the server's store, not only through the callback.
        assertEquals("Trips 2025", media.album(account.id, albumId).get("name").getAsString());

        presenter.deleteAlbum(albumId);
        await(() -> view.calls.contains("albumDeleted"));
        assertTrue(media.albums(account.id).isEmpty());
        // Reads the object that addVideo returned, so this passes only if the server changes that
        // same object when it deletes the album.
        assertEquals(0, video.get("albumId").getAsInt());
    }

    @Test
    public void aVideoIsMovedIntoAnAlbumOnTheMoveScreen() {
        JsonObject album = videoAlbum("Ocean", 0);
        JsonObject video = media.addVideo(account, "Whales", 0);
        Host host = host();
        // Opens the move screen for a single video (PRODUCT type) that sits at top level (0).
        host.loadRootFragment(CONTAINER, VideoMoveFragment.Companion.newInstance(ManagementMoveType.PRODUCT, 0,
                video.get("id").getAsLong()));
        // The null check comes first because the list view is not there until the fragment has
        // laid out. One row means the single album "Ocean" is offered as a target.
        await(() -> host.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) host.findViewById(R.id.recycler_view)).getChildCount() == 1);
        AppRunner.tap(((RecyclerView) host.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.item_layout));
        // Picking the album row shows its name as the chosen folder before the move is tapped.
        await(() -> ((TextView) host.findViewById(R.id.file_folder_tv)).getText().toString().equals("Ocean"));
        AppRunner.tap(host.findViewById(R.id.move_text));
        // Ends only once the server has actually moved the video into the album.
        await(() -> video.get("albumId").getAsInt() == album.get("id").getAsInt());
    }

    @Test
    public void myVideosAndVideoAlbumsAreFoundOnTheSearchScreen() {
        // "Reef" matches the album "Reef trips" and the video "Reef at night" but not "Mountain",
        // giving 2 results and the count text "2 results".
        videoAlbum("Reef trips", 0);
        media.addVideo(account, "Reef at night", 0);
        media.addVideo(account, "Mountain", 0);
        Host host = open(new VideoSearchFragment());

        search(host, "Reef");
        RecyclerView results = host.findViewById(R.id.result_recycler_view);
        await(() -> results.getAdapter().getItemCount() == 2);
        assertEquals("2 results", ((TextView) host.findViewById(R.id.result_count_tv)).getText().toString());
    }

    @Test
    public void anAlbumFoundBySearchOpensWithItsWorks() {
        // Built by hand like videoAlbum, but without updateDate, and stored in the legacy album
        // list that the panorama search reads.
        JsonObject album = new JsonObject();
        album.addProperty("id", server.store.nextId());
        album.addProperty("name", "Old town");
        album.addProperty("memberId", account.id);
        album.addProperty("parentId", 0);
        album.addProperty("createDate", System.currentTimeMillis() / 1000);
        server.store.legacy.albums.add(album);
        server.store.legacy.addProduct(server.store, account.id, "Market square", album.get("id").getAsInt(), "Square");
        Host host = open(new ManagementSearchFragment());

        search(host, "Old town");
        RecyclerView results = host.findViewById(R.id.result_recycler_view);
        // One row: the album "Old town". Tapping it opens SearchAlbumFragment.
        await(() -> results.getChildCount() == 1);
        AppRunner.tap(results.getChildAt(0).findViewById(R.id.item_layout));
        // The page may not exist yet, so it is checked before its list. One item means the album's
        // work "Market square" is listed.
        await(() -> page(host, SearchAlbumFragment.class) != null
                && ((RecyclerView) page(host, SearchAlbumFragment.class).findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        View page = page(host, SearchAlbumFragment.class);
        assertEquals("Old town", ((TextView) page.findViewById(R.id.album_name_text)).getText().toString());
    }

    @Test
    public void theManagementScreenShowsItsTabsTheStorageAndBothLists() {
        // 30 × 1024 × 1024 bytes, which the screen shows as "30.0MB".
        account.usedStorage = 30L * 1024 * 1024;
        server.store.legacy.addProduct(server.store, account.id, "Harbour", 0, "Pier");
        media.addVideo(account, "Lake dive", 0);
        Host host = open(ProductManagementFragment.Companion.newInstance(ManagementType.Normal, 0));

        await(() -> "30.0MB".equals(text(host, R.id.tvUsedStorage)) && "100.0MB".equals(text(host, R.id.totalStorage)));
        assertTrue(AppRunner.visibleTexts(host).containsAll(Arrays.asList("Panoramas", "Videos")));
        await(() -> items(host, PanoManagementFragment.class) == 1);
        // The panorama row shows its date as yyyy/MM/dd in the default locale, and the work was
        // just created, so today's date must be visible.
        assertTrue(AppRunner.visibleTexts(host).contains(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date())));

        ((TabSegment) host.findViewById(R.id.tabs)).selectTab(1);
        // Selecting the second tab must move the pager to page 1 and fill the video list with the
        // one video.
        await(() -> ((ViewPager) host.findViewById(R.id.product_pager)).getCurrentItem() == 1
                && items(host, VideoManagementFragment.class) == 1);
        assertEquals("创建全景视频", text(host, R.id.btnCreate));
        // After a further second the video list must still hold exactly one row, so a later reload
        // does not add duplicates.
        AppRunner.idle(1000);
        assertEquals(1, items(host, VideoManagementFragment.class));
    }

    @Test
    public void theStorageIsShownWhereTheDecimalSeparatorIsAComma() {
        Locale before = Locale.getDefault();
        // German formatting uses a comma as its decimal separator, yet the storage texts are still
        // expected with a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            account.usedStorage = 30L * 1024 * 1024;
            server.store.legacy.addProduct(server.store, account.id, "Harbour", 0, "Pier");
            Host host = open(ProductManagementFragment.Companion.newInstance(ManagementType.Normal, 0));
            await(() -> "30.0MB".equals(text(host, R.id.tvUsedStorage)) && "100.0MB".equals(text(host, R.id.totalStorage)));
            // Waits for the list before the screen closes: the page reads its views when an answer comes.
            await(() -> items(host, PanoManagementFragment.class) == 1);
        } finally {
            // Restores the default locale even when an assertion fails, so later tests format as
            // before.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyView() {
        // "Desert" matches nothing, because the only work is "Harbour".
        server.store.legacy.addProduct(server.store, account.id, "Harbour", 0, "Pier");
        Host host = open(new ManagementSearchFragment());

        search(host, "Desert");
        // Waits for the empty view's text rather than for a count, because an adapter count of 0
        // also holds before the answer comes.
        await(() -> AppRunner.visibleTexts(host).contains(host.getString(R.string.empty_view_management_search_no_data_text)));
        assertEquals(0, ((RecyclerView) host.findViewById(R.id.result_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anAlbumGoneFromTheServerShowsItsMessage() {
        JsonObject album = videoAlbum("Gone", 0);
        AlbumsBean.Data.Album found = new AlbumsBean.Data.Album();
        found.setId(album.get("id").getAsInt());
        found.setName("Gone");
        // Taking the album off the server after building the local Album means the screen asks for
        // an id that the server no longer knows.
        media.albums.remove(album);
        Host host = open(SearchVideoAlbumFragment.Companion.newInstance(found));

        await(() -> AppRunner.visibleTexts(host).contains("The album does not exist"));
    }

    private JsonObject videoAlbum(String name, int parentId) {
        JsonObject album = new JsonObject();
        // The id comes from the store's shared counter; the dates are in seconds.
        album.addProperty("id", server.store.nextId());
        album.addProperty("name", name);
        album.addProperty("memberId", account.id);
        album.addProperty("parentId", parentId);
        album.addProperty("createDate", System.currentTimeMillis() / 1000);
        album.addProperty("updateDate", System.currentTimeMillis() / 1000);
        // The add holds media's monitor, so it cannot interleave with other code that synchronizes
        // on the same object.
        synchronized (media) {
            media.albums.add(album);
        }
        return album;
    }

    /** Closes the screens a test opened, so their pages leave the app's event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<Host> screen : screens) {
            // Steps through the lifecycle in order, from pause to stop to destroy, and the idle
            // afterwards lets posted work run out.
            screen.pause().stop().destroy();
        }
        AppRunner.idle(100);
    }

    private Host host() {
        // setup() takes the activity through create, start and resume. The controller is
        // registered before it is returned, so teardown covers it even if the test fails later.
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup();
        screens.add(screen);
        return screen.get();
    }

    private Host open(ISupportFragment fragment) {
        Host host = host();
        host.loadRootFragment(CONTAINER, fragment);
        // Lets the fragment attach, inflate and send its first requests before the test reads
        // views.
        AppRunner.idle(300);
        return host;
    }

    /** Types the text in the search box and presses the keyboard's search key. */
    private static void search(Host host, String text) {
        EditText box = host.findViewById(R.id.search_edit);
        // The text is set first so the listener reads the new query when onEditorAction fires it.
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String text(Host host, int id) {
        TextView view = host.findViewById(id);
        // Null while the view is not yet inflated, so await conditions can call it early:
        // "30.0MB".equals(null) is simply false.
        return view == null ? null : view.getText().toString();
    }

    /** How many rows the list of the page of this type holds (-1 before the page is there). */
    private static int items(Host host, Class<? extends Fragment> type) {
        // Looks only one level down, at the child fragments of top-level fragments, such as the
        // pages inside the management screen's pager. It returns the first match that has a view.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.getView() != null) {
                    return ((RecyclerView) child.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
                }
            }
        }
        return -1;
    }

    /** The view of the page of this type the app has opened, or null. */
    private static View page(Host host, Class<? extends Fragment> type) {
        // Checks only top-level fragments; pages nested as children are not found.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) {
        // Gives every wait in this class a cap of ten seconds.
        AppRunner.await(done, 10_000);
    }

    /** Stands where the video management screen stands: answers what the presenter asks and records what it reports. */
    private static final class VideoViews implements IManagementVideoViewImpl {
        /**
         * Names of the callbacks that carry no data, in the order they came; tests check for
         * membership.
         */
        final List<String> calls = new ArrayList<>();
        int albumId;
        String failure;
        CreateAlbumBean.Data created;
        AlbumsBean albums;
        VideoBean videos;

        @Override public int getAlbumId() { return albumId; }
        @Override public String getMoveProductIds() { return ""; }
        @Override public int getPageNo() { return 1; }
        @Override public int getCoverType() { return 2; }
        @Override public String getUid() { return ""; }
        @Override public int getCoverEnabled() { return 1; }
        @Override public void createAlbumSuccess(CreateAlbumBean.Data album) { created = album; }
        @Override public void getAlbumsSuccess(AlbumsBean albums) { this.albums = albums; }
        @Override public void getAlbumVideoSuccess(VideoBean video) { videos = video; }
        @Override public void albumNotExists() { calls.add("albumNotExists"); }
        @Override public void deleteAlbumNotExists() { calls.add("deleteAlbumNotExists"); }
        @Override public void showLoadingView() { }
        @Override public void hideLoadingView() { }
        @Override public void deleteAlbumSuccess() { calls.add("albumDeleted"); }
        @Override public void deleteVideoSuccess(VideoBean.Data video) { calls.add("videoDeleted"); }
        @Override public void renameAlbumSuccess(String name) { calls.add("renamed"); }
        @Override public void loginFailure() { calls.add("loginFailure"); }
        @Override public void showLoading(boolean loading) { }
        @Override public void hideLoading(boolean loading) { }
        @Override public void showFailedMsg(String failedMsg) { failure = failedMsg; }
        @Override public void noNetHandling() { calls.add("noNet"); }
        @Override public void errorHandling() { calls.add("error"); }
        @Override public void serverUpgradeHandling() { }
    }
}
