/*
 * Drives the browse screens end to end under Robolectric against the server from
 * AppRunner.server(). Each test seeds works, videos, messages or a channel through BrowseRoutes or
 * the server's Store. It then opens a screen in one of two ways: a Dart call on the HomeActivity
 * that FlutterBridgeTest.launch returns, or a fragment loaded into a Host activity. After idling
 * the main looper it asserts on views, web view loads, started intents and the clipboard. setUp
 * creates the author every test publishes under, and logOut clears any saved token between tests.
 */
package com.pelvitec.two.zero.yun.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.RestoreHost;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.basiclib.enums.SearchType;
import com.pelvitec.two.zero.yun.page.channnel.ChannelFragment;
import com.pelvitec.two.zero.yun.page.flutter.AuthorFlutterFragment;
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment;
import com.pelvitec.two.zero.yun.page.follow.RoamPlayerFragment;
import com.pelvitec.two.zero.yun.page.follow.ThreeDPlayerFragment;
import com.pelvitec.two.zero.yun.page.follow.ThreeDRoamPlayerFragment;
import com.pelvitec.two.zero.yun.page.follow.VideoPlayerFragment;
import com.pelvitec.two.zero.yun.page.follow.js.InJavaScriptLocalObj;
import com.pelvitec.two.zero.yun.page.main.HomeActivity;
import com.pelvitec.two.zero.yun.page.message.LikeMessageFragment;
import com.pelvitec.two.zero.yun.page.message.MessagesFragment;
import com.pelvitec.two.zero.yun.page.message.SystemMessageFragment;
import com.pelvitec.two.zero.yun.page.message.TalkMessageFragment;
import com.pelvitec.two.zero.yun.page.search.FindSearchFragment;
import com.pelvitec.two.zero.yun.page.search.ProductSearchFragment;
import com.pelvitec.two.zero.yun.page.search.VideoSearchFragment;
import com.pelvitec.two.zero.yun.util.UserUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import yunserver.BrowseRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** The browse screens as a user meets them: a work's player and its share sheet, the message centre, an author's page. */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {

    /**
     * Id of the view that tests load fragments into with loadRootFragment; it comes from RoamHost,
     * so it matches the layout Host inherits.
     */
    static final int CONTAINER = RoamHost.CONTAINER;

    /**
     * Empty subclass of RoamHost that host() builds as an activity, so a single screen can be
     * shown on its own without starting MainActivity.
     */
    public static class Host extends RoamHost {
    }

    /**
     * Server that the app under test talks to; accounts, tokens and channels are made in its
     * store.
     */
    private YunServer server;
    /**
     * Route helpers bound to server, used to publish works and videos, send messages and read
     * stored messages back.
     */
    private BrowseRoutes.Data data;
    /**
     * Account that owns every work and video published in these tests; a fresh one is made in each
     * setUp.
     */
    private Store.Account author;

    @Before
    public void setUp() {
        server = AppRunner.server();
        // BrowseRoutes.of wraps the same server that the accounts come from, so published data and
        // accounts share one store.
        data = BrowseRoutes.of(server);
        author = server.store.createAccount("secret");
        // The nickname ends in the account id, so an author with id 7 is named "Lakeside 7".
        author.property().addProperty("nickname", "Lakeside " + author.id);
    }

    @After
    public void logOut() {
        // Runs after every test, so a token saved with saveToken does not leave the next test
        // logged in.
        UserUtil.INSTANCE.deleteUser();
    }

    private Host host() {
        // Robolectric's setup() takes the activity through create, start and resume, so the
        // returned host can take a root fragment at once.
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void aWorkPlaysInItsPageFromTheDartCallAndItsShareSheetCopiesTheLinkOfTheSceneShown() throws Exception {
        // The pid in the server's answer is the key both the Dart call and the player's URL use.
        JsonObject work = data.publishWork(author, BrowseRoutes.PANO, "Old town", "", 0);
        String pid = work.get("pid").getAsString();
        HomeActivity home = FlutterBridgeTest.launch();
        // productV1Preview takes the pid as its only argument and is answered "1"; the idle that
        // follows lets the player's fragment transaction commit.
        assertEquals("1", FlutterBridgeTest.call("productV1Preview", List.of(pid)).getResult());
        AppRunner.idle(1500);
        // The player is read from the top of HomeActivity's fragment stack, so nothing else may be
        // pushed between the call and this line.
        ProductPLayerFragment player = (ProductPLayerFragment) home.getTopFragment();

        // The player's web view wraps a platform WebView; the Robolectric shadow of that inner
        // view records loaded URLs, JavaScript interfaces and evaluated scripts.
        ShadowWebView page = shadowOf((WebView) player.binding.webView.getView());
        String url = Constants.INSTANCE.getURL_PRODUCT() + pid;
        assertEquals(url, page.getLastLoadedUrl());
        View share = player.requireView().findViewById(R.id.topbar_right_share_image);
        // Share stays hidden until the page's HTML has come back through the bridge.
        assertTrue(share.getVisibility() != View.VISIBLE);

        // The loaded page hands its HTML to the app's bridge, as the script the player injects does.
        ((InJavaScriptLocalObj) page.getJavascriptInterface("java_obj")).showSource(fetch(url));
        // Lets the work posted by showSource run before the share button is checked.
        AppRunner.idle(200);
        assertEquals(View.VISIBLE, share.getVisibility());

        // Tapping share makes the player evaluate a script in the page. Robolectric runs no
        // JavaScript, so its callback is answered by hand on the next line.
        AppRunner.tap(share);
        AppRunner.idle(100);
        // The player's script answers with the index of the scene on screen.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        AppRunner.idle(500);
        // The sheet lives in the player's child fragment manager under the tag
        // share_product_dialog, not in the activity's.
        DialogFragment sheet = (DialogFragment) player.getChildFragmentManager().findFragmentByTag("share_product_dialog");
        assertNotNull(sheet);
        AppRunner.tap(sheet.requireView().findViewById(R.id.link_item));
        AppRunner.idle(100);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // With the script answering "2", the copied text is the product URL with "?scene_id=2"
        // appended.
        assertEquals(url + "?scene_id=2", clipboard.getText().toString());
        // The "link copied" tip closes itself 2 s later, from a thread of its own: let it, within this test.
        AppRunner.idle(2500);
    }

    @Test
    public void theMessageCentreMarksANewSystemMessageAndReadingItClearsTheMark() throws Exception {
        Store.Account reader = server.store.createAccount("pw");
        // Saving the reader's token logs the app in as reader, so the message centre asks the
        // server for that account's messages.
        UserUtil.INSTANCE.saveToken(server.store.issueToken(reader), 0);
        JsonObject content = new JsonObject();
        content.addProperty("message", "Your tour was featured");
        content.addProperty("type", 3);
        data.sendMessage(reader, "0", content);
        JsonObject older = new JsonObject();
        older.addProperty("message", "Welcome aboard");
        older.addProperty("type", 2);
        // The second message's returned object is marked read (status 1) and given a createDate
        // 3600 lower. That leaves one unread message for the dot and makes the first message the
        // newer one, which the list shows in row 0.
        JsonObject earlier = data.sendMessage(reader, "0", older);
        earlier.addProperty("status", 1);
        earlier.addProperty("createDate", earlier.get("createDate").getAsLong() - 3600);

        Host host = host();
        host.loadRootFragment(CONTAINER, new MessagesFragment());
        AppRunner.idle(1500);
        View dot = host.findViewById(R.id.system_message_dot);
        // The system dot shows because one system message is still unread.
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The like dot stays off at the same time.
        assertTrue(host.findViewById(R.id.like_message_dot).getVisibility() != View.VISIBLE);

        AppRunner.tap(host.findViewById(R.id.system_message_layout));
        // The longer idle covers opening the system list and loading its messages.
        AppRunner.idle(2000);
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // One row per message, one under the other.
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
        TextView text = list.getChildAt(0).findViewById(R.id.message_text);
        assertEquals("Your tour was featured", text.getText().toString());
        // The reader's first stored message now has status 1, so opening the list marked it read
        // on the server; that is also what clears the dot.
        assertEquals(1, data.messages.get(reader.id).get(0).get("status").getAsInt());
        assertTrue(dot.getVisibility() != View.VISIBLE);
    }

    @Test
    public void theMessageListsComeBackWithTheirTypeAfterTheSystemEndsTheApp() {
        Store.Account reader = server.store.createAccount("pw");
        UserUtil.INSTANCE.saveToken(server.store.issueToken(reader), 0);
        // Twenty messages are more than the list lays out at once, so the adapter count (20) and
        // the child count (fewer) differ.
        for (int i = 0; i < 20; i++) {
            JsonObject content = new JsonObject();
            content.addProperty("message", "Notice " + i);
            content.addProperty("type", 2);
            data.sendMessage(reader, "0", content);
        }
        // RestoreHost.page re-creates each fragment as the system would; the message type given to
        // the constructor must still be there afterwards.
        assertEquals("1", RestoreHost.<LikeMessageFragment>page(new LikeMessageFragment("1")).getMessageType());
        assertEquals("2", RestoreHost.<TalkMessageFragment>page(new TalkMessageFragment("2")).getMessageType());
        SystemMessageFragment system = RestoreHost.page(new SystemMessageFragment("0"));
        assertEquals("0", system.getMessageType());
        RecyclerView list = system.requireView().findViewById(R.id.recycler_view);
        // Polls for up to 5000 ms until the restored system list has laid out rows.
        AppRunner.await(() -> list.getChildCount() > 0, 5000);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() < 20);

        // A pull to refresh empties the list before the answer comes; a scroll meanwhile must find the list told so.
        system.onRefresh((RefreshLayout) system.requireView().findViewById(R.id.refresh_layout));
        // Scrolling one list height while the refresh answer is pending is the case under test;
        // the await then needs all 20 items back and rows laid out.
        list.scrollBy(0, list.getHeight());
        AppRunner.await(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0, 5000);
    }

    @Test
    public void anAuthorsPageHandsTheAuthorToFlutterAndDialsFromIt() {
        Host host = host();
        // The author page is a Flutter fragment built from the author's uid alone.
        host.loadRootFragment(CONTAINER, new AuthorFlutterFragment(author.uid));
        AppRunner.idle(500);
        // The page runs on its own engine, looked up in FlutterEngineCache under its own id rather
        // than the main screen's.
        DartExecutor dart = FlutterEngineCache.getInstance().get("otherAccountHomePageWithNativeEmbed-EngineID").getDartExecutor();
        // Exactly one message, the uid, has gone to Dart on that channel.
        assertEquals(List.of(author.uid), dart.getMessagesToDart("720yun.flutter.io/ToFlutterAccountHomePageUid"));

        // The author page's engine answers the same router call as the main screen; the started
        // intent is read from the host activity's shadow.
        DartExecutor.CallFromDart dial = dart.invokeFromDart("720yun.flutter.io/nativeRouter", "callSystemPhone", List.of("10086"));
        AppRunner.idle(100);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:10086", next.getDataString());
        // The call must be answered as well as start the dialer.
        assertTrue(dial.isAnswered());
    }

    @Test
    public void aVideoFoundBySearchPlaysInItsPageAndItsShareSheetCopiesTheVideoLink() {
        JsonObject video = data.publishVideo(author, "Harbour at dawn", "sea", 0);
        String vid = video.get("vid").getAsString();
        HomeActivity home = FlutterBridgeTest.launch();
        // searchPageTapProduct gets a JSON string with dataId and the search type as text;
        // SearchType.Video's type opens the video player.
        Fragment player = FlutterBridgeTest.open(home, "searchPageTapProduct",
                List.of("{\"dataId\":\"" + vid + "\"}", String.valueOf(SearchType.Video.getType())));
        assertTrue(String.valueOf(player), player instanceof VideoPlayerFragment);

        String url = Constants.INSTANCE.getURL_VIDEO_SHARE() + vid;
        assertEquals(url, loadedUrl(player));
        View share = player.requireView().findViewById(R.id.topbar_right_share_image);
        // Unlike the product player, share shows at once here, with no HTML handed over first.
        assertEquals(View.VISIBLE, share.getVisibility());

        AppRunner.tap(share);
        AppRunner.idle(500);
        // Tag share_video_dialog; the link copied from it is the plain share URL, with no scene
        // suffix.
        DialogFragment sheet = (DialogFragment) player.getChildFragmentManager().findFragmentByTag("share_video_dialog");
        AppRunner.tap(sheet.requireView().findViewById(R.id.link_item));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getText().toString());
        // The "link copied" tip closes itself 2 s later, from a thread of its own: let it, within this test.
        AppRunner.idle(2500);
    }

    @Test
    public void aSearchListsTheToursAndVideosNamedByItsText() {
        // Two tours and one video are published. Only "Moraine walk" and "Moraine flight" hold the
        // lower-case search text "moraine", so each tab expects one result.
        data.publishWork(author, BrowseRoutes.TOUR, "Moraine walk", "ice", 0);
        data.publishWork(author, BrowseRoutes.TOUR, "City lights", "night", 0);
        data.publishVideo(author, "Moraine flight", "", 0);
        Host host = host();
        FindSearchFragment search = new FindSearchFragment("moraine");
        host.loadRootFragment(CONTAINER, search);
        // The search page starts with its text already set and runs the search itself; the idle
        // covers both result requests.
        AppRunner.idle(2500);

        assertEquals("moraine", ((EditText) host.findViewById(R.id.search_edit)).getText().toString());
        ViewPager tabs = host.findViewById(R.id.search_pager);
        // Tab 1 holds ProductSearchFragment and tab 2 VideoSearchFragment; each needs an idle
        // after setCurrentItem before its list is read.
        tabs.setCurrentItem(1);
        AppRunner.idle(1500);
        assertEquals(1, resultsOf(search, ProductSearchFragment.class));
        // The works tab's sub-tabs read on their strip, the selected one (white) as well as the other.
        View strip = tabOf(search, ProductSearchFragment.class).requireView().findViewById(R.id.tabs);
        assertTrue(strip.getBackground() instanceof ColorDrawable);
        // Each label is found by its text inside the strip, and its color is compared with the
        // strip's background color.
        for (String tab : List.of("全部作品", "精选作品")) {
            assertNotEquals(((ColorDrawable) strip.getBackground()).getColor(),
                    ((TextView) AppRunner.find(strip, TextView.class, tab)).getCurrentTextColor());
        }
        tabs.setCurrentItem(2);
        AppRunner.idle(1500);
        assertEquals(1, resultsOf(search, VideoSearchFragment.class));
    }

    /** The search page's tab of this type. */
    static Fragment tabOf(Fragment search, Class<?> tabType) {
        // The first child fragment of the asked type is returned; null means the pager has not
        // attached such a tab yet.
        for (Fragment tab : search.getChildFragmentManager().getFragments()) {
            if (tabType.isInstance(tab)) {
                return tab;
            }
        }
        return null;
    }

    /** How many results the search page's tab of this type lists; -1 without such a tab. */
    static int resultsOf(Fragment search, Class<?> tabType) {
        Fragment tab = tabOf(search, tabType);
        // Returns -1 rather than failing when no tab is found; a found tab must already have a
        // view whose recycler_view has an adapter.
        return tab == null ? -1 : ((RecyclerView) tab.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void toursAnd3dWorksOpenInTheirOwnPlayersFromTheDartCalls() {
        // Three works of different kinds; each pid is fed to the Dart call for that kind below.
        String tour = data.publishWork(author, BrowseRoutes.TOUR, "Harbour tour", "", 0).get("pid").getAsString();
        String model = data.publishWork(author, BrowseRoutes.MODEL, "Chair", "", 0).get("pid").getAsString();
        String space = data.publishWork(author, BrowseRoutes.DY3D, "Loft", "", 0).get("pid").getAsString();
        HomeActivity home = FlutterBridgeTest.launch();
        // tourPreview is called with the tour JSON as the third list entry, threeDModelPreview
        // with it second, and dy3dPreview with it second and "{}" third.
        Fragment player = FlutterBridgeTest.open(home, "tourPreview", List.of("", "", "{\"tid\":\"" + tour + "\",\"name\":\"Harbour tour\"}"));
        assertTrue(String.valueOf(player), player instanceof RoamPlayerFragment);
        // Each player loads its own base URL with the work's id appended.
        assertEquals(Constants.INSTANCE.getURL_ROAN() + tour, loadedUrl(player));
        player = FlutterBridgeTest.open(home, "threeDModelPreview", List.of("", "{\"tid\":\"" + model + "\"}"));
        assertTrue(String.valueOf(player), player instanceof ThreeDPlayerFragment);
        assertEquals(Constants.INSTANCE.getURL_3D_MODEL() + model, loadedUrl(player));
        player = FlutterBridgeTest.open(home, "dy3dPreview", List.of("", "{\"id\":\"" + space + "\",\"name\":\"Loft\"}", "{}"));
        assertTrue(String.valueOf(player), player instanceof ThreeDRoamPlayerFragment);
        assertEquals(Constants.INSTANCE.getURL_3D_ROAM() + space, loadedUrl(player));
    }

    @Test
    public void theAuthorPageAndTheTourPlayersComeBackWithTheirWorkWhenTheSystemReCreatesThem() {
        AuthorFlutterFragment authorPage = RestoreHost.page(new AuthorFlutterFragment(author.uid));
        // getMUid must return the uid that the page was built with before re-creation.
        assertEquals(author.uid, authorPage.getMUid());
        // The ids "t1" and "s1" were never published; only the URL loaded after re-creation is
        // checked, so no server answer is needed.
        Fragment player = RestoreHost.page(new RoamPlayerFragment("t1", "Harbour tour", "", "", false));
        assertEquals(Constants.INSTANCE.getURL_ROAN() + "t1", loadedUrl(player));
        player = RestoreHost.page(new ThreeDRoamPlayerFragment("s1", "", "", null));
        assertEquals(Constants.INSTANCE.getURL_3D_ROAM() + "s1", loadedUrl(player));
    }

    /** The address the page's web view was last told to load. */
    static String loadedUrl(Fragment page) {
        // The web_view found here is either a wrapping WebView type whose getView gives the
        // platform WebView, or a platform WebView itself; both branches end on a view that
        // Robolectric shadows.
        View web = page.requireView().findViewById(R.id.web_view);
        WebView view = web instanceof com.tencent.smtt.sdk.WebView ? (WebView) ((com.tencent.smtt.sdk.WebView) web).getView() : (WebView) web;
        // getLastLoadedUrl is null when the view was never told to load anything.
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChannelListsItsPanoramasAndATapPlaysOne() throws Exception {
        // Channel 91 is added straight to the store; its remark is what the channel header shows.
        JsonObject channel = new JsonObject();
        channel.addProperty("id", 91);
        channel.addProperty("name", "Mountains");
        channel.addProperty("remark", "Peaks and passes");
        channel.addProperty("type", 1);
        server.store.channels.add(channel);
        String peak = data.publishWork(author, BrowseRoutes.PANO, "Peak", "", 91).get("pid").getAsString();
        // This panorama is published with 92 in place of 91, and the later count of 1 shows it is
        // left out of channel 91's list.
        data.publishWork(author, BrowseRoutes.PANO, "Valley", "", 92);
        // A tour published in the channel is not among its panoramas (the page plays each in the panorama player).
        data.publishWork(author, BrowseRoutes.TOUR, "Ridge tour", "", 91);
        Host host = host();
        host.loadRootFragment(CONTAINER, ChannelFragment.Companion.newInstance(91, "Mountains"));
        // The list view may not exist yet when the fragment loads, so the check tests for null
        // before reading its adapter, waiting up to 10 s.
        AppRunner.await(() -> host.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) host.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0, 10_000);
        AppRunner.idle(300);
        RecyclerView list = host.findViewById(R.id.recycler_view);

        assertEquals("Peaks and passes", ((TextView) host.findViewById(R.id.channel_remark)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppRunner.visibleTexts(host).contains("Peak"));
        // Writes a screenshot under target/screens; the NATIVE graphics mode on this test makes
        // Robolectric draw real pixels.
        AppRunner.savePng(host, new java.io.File("target/screens/channel.png"));
        // Tapping the first row's thumbnail opens the product player, whose last load must be the
        // Peak work's URL.
        AppRunner.tap(list.getChildAt(0).findViewById(R.id.thumb_image));
        AppRunner.idle(1500);
        assertTrue(host.getTopFragment() instanceof ProductPLayerFragment);
        ProductPLayerFragment player = (ProductPLayerFragment) host.getTopFragment();
        assertEquals(Constants.INSTANCE.getURL_PRODUCT() + peak,
                shadowOf((WebView) player.binding.webView.getView()).getLastLoadedUrl());
    }

    /**
     * Reads the whole response body as UTF-8 text over HttpURLConnection; disconnect runs in
     * finally even when reading throws.
     */
    static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
