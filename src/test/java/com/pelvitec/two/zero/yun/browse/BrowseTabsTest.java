/*
 * Robolectric tests that drive the browse sub-pages against an in-process YunServer. Each test
 * seeds the server's store through BrowseRoutes data and loads a fragment into the
 * BrowseScreensTest host activity. It then lets the looper run with AppRunner.idle and checks both
 * the views and the server's state. setUp makes the server's route data and a nicknamed author
 * before each test, and logOut deletes the saved user after it, so a token saved by one test does
 * not carry into the next. The search tests use BrowseScreensTest helpers to reach a tab fragment
 * inside the FindSearchFragment pager and count its results.
 */
package com.pelvitec.two.zero.yun.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.author.AuthorFragment;
import com.pelvitec.two.zero.yun.page.channnel.ChannelVideoFragment;
import com.pelvitec.two.zero.yun.page.message.LikeMessageFragment;
import com.pelvitec.two.zero.yun.page.message.MessagesFragment;
import com.pelvitec.two.zero.yun.page.message.TalkMessageFragment;
import com.pelvitec.two.zero.yun.page.search.AuthorSearchFragment;
import com.pelvitec.two.zero.yun.page.search.FindSearchFragment;
import com.pelvitec.two.zero.yun.page.search.ProductSearchOldfragment;
import com.pelvitec.two.zero.yun.page.search.VideoSearchFragment;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import yunserver.BrowseRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** The tabs and sub-pages of the browse screens: like and comment messages, the older works and author search tabs, a channel's videos, an author's avatar. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTabsTest {

    private YunServer server;
    private BrowseRoutes.Data data;
    private Store.Account author;

    @Before
    public void setUp() {
        server = AppRunner.server();
        // Route data bound to this server: tests add messages, works and videos through it, and
        // read data.messages back to check each message's read status.
        data = BrowseRoutes.of(server);
        // The nickname ends in the author's id, so a search word built from it matches this test's
        // author and the works titled with it, not other accounts in the store.
        author = server.store.createAccount("secret");
        author.property().addProperty("nickname", "Quillon " + author.id);
    }

    @After
    public void logOut() {
        // Deletes the user that a test saved with saveToken, so the next test starts logged out.
        UserUtil.INSTANCE.deleteUser();
    }

    /**
     * setup() takes the host activity through its start-up, so its container exists before
     * loadRootFragment is called on it.
     */
    private static BrowseScreensTest.Host host() {
        return Robolectric.buildActivity(BrowseScreensTest.Host.class).setup().get();
    }

    @Test
    public void likeAndCommentMessagesAreListedAndReadingThemMarksThemRead() throws Exception {
        Store.Account reader = server.store.createAccount("pw");
        // The reader's token is saved before any page opens, since the message pages read the
        // logged-in user's messages.
        UserUtil.INSTANCE.saveToken(server.store.issueToken(reader), 0);
        JsonObject like = new JsonObject();
        like.addProperty("type", 1);
        like.addProperty("dataId", "p1");
        like.addProperty("name", "Old town");
        // Going by the pages below, type "1" messages are listed on the like page and type "2" on
        // the comment page.
        data.sendMessage(reader, "1", like);
        JsonObject talk = new JsonObject();
        talk.addProperty("type", 1);
        talk.addProperty("dataId", "p1");
        talk.addProperty("name", "Old town");
        talk.addProperty("nickname", "Visitor");
        talk.addProperty("message", "Lovely light");
        data.sendMessage(reader, "2", talk);
        JsonObject tourLike = new JsonObject();
        tourLike.addProperty("type", 5);
        tourLike.addProperty("dataId", "t1");
        tourLike.addProperty("name", "Harbour tour");
        JsonObject earlier = data.sendMessage(reader, "1", tourLike);
        // The returned message is changed in place in the server's list: status 1 marks it read
        // already, and a createDate 3600 lower makes it older than the first like, so it is listed
        // second.
        earlier.addProperty("status", 1);
        earlier.addProperty("createDate", earlier.get("createDate").getAsLong() - 3600);

        BrowseScreensTest.Host host = host();
        host.loadRootFragment(BrowseScreensTest.CONTAINER, new MessagesFragment());
        AppRunner.idle(1500);
        // The message counts need the idle above to load before the like entry is tapped.
        AppRunner.tap(host.findViewById(R.id.like_message_layout));
        AppRunner.idle(2000);
        Fragment page = (Fragment) host.getTopFragment();
        assertTrue(String.valueOf(page), page instanceof LikeMessageFragment);
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // One row per message, each naming its work and the work's type.
        assertEquals(2, list.getChildCount());
        // Row 1 starts at or below the bottom of row 0, so the rows are stacked rather than
        // overlapping.
        assertTrue(list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
        assertEquals("Old town", ((TextView) list.getChildAt(0).findViewById(R.id.pano_name_text)).getText().toString());
        // Row 1 is the older type-5 message; its caption names that work type, while row 0 is the
        // newer type-1 like.
        assertEquals("liked your 720漫游", ((TextView) list.getChildAt(1).findViewById(R.id.pano_type_text)).getText().toString());
        // Index 0 is the first like, marked read by opening the page; index 1, the comment, stays
        // unread until its own page is opened.
        assertEquals(1, data.messages.get(reader.id).get(0).get("status").getAsInt());
        assertEquals(0, data.messages.get(reader.id).get(1).get("status").getAsInt());

        // Back returns to MessagesFragment, so the comment entry can be tapped.
        host.onBackPressed();
        AppRunner.idle(1000);
        AppRunner.tap(host.findViewById(R.id.talk_message_layout));
        AppRunner.idle(2000);
        page = (Fragment) host.getTopFragment();
        assertTrue(String.valueOf(page), page instanceof TalkMessageFragment);
        list = page.requireView().findViewById(R.id.recycler_view);
        assertEquals(1, list.getChildCount());
        assertEquals("Lovely light", ((TextView) list.getChildAt(0).findViewById(R.id.talk_content_text)).getText().toString());
        // Opening the comment page marks the comment message read on the server.
        assertEquals(1, data.messages.get(reader.id).get(1).get("status").getAsInt());
    }

    @Test
    public void aSearchListsTheOlderWorksAndTheAuthorsNamedByItsText() {
        String word = "Quillon " + author.id;
        // Only this title holds the search word; "City lights" does not, so the older works tab
        // should count one result.
        data.publishWork(author, BrowseRoutes.PANO, word + " lake", "", 0);
        data.publishWork(author, BrowseRoutes.PANO, "City lights", "", 0);
        BrowseScreensTest.Host host = host();
        FindSearchFragment search = new FindSearchFragment(word);
        host.loadRootFragment(BrowseScreensTest.CONTAINER, search);
        AppRunner.idle(2500);

        assertEquals(1, BrowseScreensTest.resultsOf(search, ProductSearchOldfragment.class));
        ((ViewPager) host.findViewById(R.id.search_pager)).setCurrentItem(3);
        AppRunner.idle(1500);
        // Pager index 3 is the author tab; after switching to it, only this test's author matches
        // the searched nickname.
        assertEquals(1, BrowseScreensTest.resultsOf(search, AuthorSearchFragment.class));
        // The found author shows as a row of the list.
        RecyclerView authors = BrowseScreensTest.tabOf(search, AuthorSearchFragment.class).requireView().findViewById(R.id.recycler_view);
        assertEquals(1, AppRunner.laidOut(authors).getChildCount());
    }

    @Test
    public void theChannelOfAFoundVideoListsItsVideos() {
        // Channel 93 is added to the store directly; two videos go to it and one to channel 94, so
        // its page should list two.
        JsonObject channel = new JsonObject();
        channel.addProperty("id", 93);
        channel.addProperty("name", "Coasts");
        channel.addProperty("remark", "Shores and cliffs");
        channel.addProperty("type", 0);
        server.store.channels.add(channel);
        String word = "Quillon " + author.id;
        // Only this video's title holds the search word, so it is the first row of the video tab.
        data.publishVideo(author, word + " cliffs", "", 93);
        data.publishVideo(author, "Dunes", "", 93);
        data.publishVideo(author, "Forest", "", 94);
        BrowseScreensTest.Host host = host();
        FindSearchFragment search = new FindSearchFragment(word);
        host.loadRootFragment(BrowseScreensTest.CONTAINER, search);
        AppRunner.idle(2500);
        ((ViewPager) host.findViewById(R.id.search_pager)).setCurrentItem(2);
        // Pager index 2 is the video tab.
        AppRunner.idle(1500);
        Fragment videos = BrowseScreensTest.tabOf(search, VideoSearchFragment.class);
        // Tapping the channel area of the found video's row opens that video's channel, 93.
        AppRunner.laidOut(videos.requireView().findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.channel_layout).performClick();
        AppRunner.idle(2500);

        Fragment page = (Fragment) host.getTopFragment();
        assertTrue(String.valueOf(page), page instanceof ChannelVideoFragment);
        assertEquals("Shores and cliffs", ((TextView) page.requireView().findViewById(R.id.channel_remark)).getText().toString());
        // Two items: the videos of channel 93, counting the one that did not match the search.
        assertEquals(2, ((RecyclerView) page.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anAuthorsPageCaptionsItsCountsAndShowsNoWindowTitleOverItsCover() {
        // One tour work makes the author's works count 1, while popularity stays 0.
        data.publishWork(author, BrowseRoutes.TOUR, "Fjord tour", "", 0);
        BrowseScreensTest.Host host = host();
        AuthorFragment page = AuthorFragment.Companion.newInstance(author.uid, author.id, false);
        host.loadRootFragment(BrowseScreensTest.CONTAINER, page);
        AppRunner.idle(2000);
        List<String> texts = AppRunner.visibleTexts(host);
        // The visible texts must hold this run in this order, each caption following its number:
        // 0, the popularity caption, 1, the works caption.
        assertTrue(String.valueOf(texts), Collections.indexOfSubList(texts, List.of("0",
                host.getString(R.string.author_popularity_caption), "1", host.getString(R.string.author_product_text))) >= 0);
        // Neither the activity title nor the app name may be among the visible texts, so no window
        // title is drawn over the cover.
        assertFalse(String.valueOf(texts), texts.contains(host.getTitle().toString()));
        assertFalse(String.valueOf(texts), texts.contains(host.getString(R.string.app_name)));
    }

    @Test
    public void anAuthorsAvatarOpensFullScreen() {
        // The avatar path is set on the account's properties, so the page has an avatar image to
        // tap.
        author.property().addProperty("avatar", "avatars/" + author.id + ".jpg");
        BrowseScreensTest.Host host = host();
        AuthorFragment page = AuthorFragment.Companion.newInstance(author.uid, author.id, false);
        host.loadRootFragment(BrowseScreensTest.CONTAINER, page);
        AppRunner.idle(2000);
        AppRunner.tap(page.requireView().findViewById(R.id.avatar_image));
        AppRunner.idle(500);
        // The dialog is looked up by its tag in the page's child fragment manager.
        DialogFragment avatar = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("author_avator_view_dialog");
        assertNotNull(avatar);
        AppRunner.tap(avatar.requireView().findViewById(R.id.main_layout));
        AppRunner.idle(300);
        // Either state passes, since the dialog may be removed or still in the middle of being
        // removed after the short idle.
        assertTrue(avatar.isRemoving() || !avatar.isAdded());
    }
}
