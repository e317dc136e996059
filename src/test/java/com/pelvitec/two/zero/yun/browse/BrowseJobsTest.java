/*
 * Runs the video, search, channel and message presenters against the replacement server, with one
 * Views object standing in for every screen interface they call back. setUp gets the server, wraps
 * it in BrowseRoutes.Data to publish works and send messages, and creates an author whose nickname
 * carries its id. Each test seeds data, calls one presenter method, polls until the matching Views
 * field is set, and checks it. logOut clears the saved user after every test, so the token saved
 * by the message test is not left in place for the next test.
 */
package com.pelvitec.two.zero.yun.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.bean.Basic;
import com.pelvitec.two.zero.yun.bean.Channel;
import com.pelvitec.two.zero.yun.bean.ChannelProduct;
import com.pelvitec.two.zero.yun.page.channnel.presenter.ChannelPresenter;
import com.pelvitec.two.zero.yun.page.channnel.view.IChannelViewImpl;
import com.pelvitec.two.zero.yun.page.follow.bean.VideoPlayerBean;
import com.pelvitec.two.zero.yun.page.follow.presenter.VideoPlayerPresenter;
import com.pelvitec.two.zero.yun.page.follow.view.IVideoPlayerViewImpl;
import com.pelvitec.two.zero.yun.page.message.presenter.MessageContentPresenter;
import com.pelvitec.two.zero.yun.page.message.view.IMessageContentViewImpl;
import com.pelvitec.two.zero.yun.page.search.presenter.SearchPresenter;
import com.pelvitec.two.zero.yun.page.search.view.ISearchViewImpl;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import yunserver.BrowseRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** The browse, play, report, search and message jobs, through their presenters and the API, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * JUnit builds a new instance for each test, so these fields are set afresh by setUp.
     */
    private YunServer server;
    private BrowseRoutes.Data data;
    private Store.Account author;

    @Before
    public void setUp() {
        server = AppRunner.server();
        data = BrowseRoutes.of(server);
        author = server.store.createAccount("secret");
        // Putting the id in the nickname gives the author search a name that belongs to this
        // author.
        author.property().addProperty("nickname", "Lakeside " + author.id);
    }

    @After
    public void logOut() {
        UserUtil.INSTANCE.deleteUser();
    }

    @Test
    public void aVideoPlaysWithItsNameAndAuthor() {
        JsonObject video = data.publishVideo(author, "Harbour at dawn", "sea", 0);
        Views views = new Views();
        // The video is fetched by the vid the server assigned when it was published.
        new VideoPlayerPresenter(views).getVideoJson(video.get("vid").getAsString());
        waitFor(() -> views.video != null);
        assertEquals("Harbour at dawn", views.video.getData().getProduct().getProperty().getName());
        assertEquals(author.uid, views.video.getData().getAuthor().getUid());
    }

    @Test
    public void searchFindsTheToursVideosAndAuthorsNamedByTheText() {
        data.publishWork(author, BrowseRoutes.TOUR, "Glacier walk", "ice", 0);
        data.publishWork(author, BrowseRoutes.TOUR, "City lights", "night", 0);
        data.publishVideo(author, "Glacier flight", "", 0);
        // Type 1 finds only "Glacier walk" among the two tours, type 2 finds the video, and type 0
        // finds the author by nickname. The lower-case text matches the capitalised names.
        assertEquals(1, search("glacier", 1).length());
        assertEquals(1, search("glacier", 2).length());
        assertEquals("Glacier flight", search("glacier", 2).optJSONObject(0).optString("name"));
        assertEquals(1, search("Lakeside " + author.id, 0).length());
    }

    @Test
    public void aChannelListsTheWorksPublishedInIt() {
        // Channel 77 is added to the store by hand. Valley goes into 78, which has no entry, and
        // must not be counted.
        JsonObject channel = new JsonObject();
        channel.addProperty("id", 77);
        channel.addProperty("name", "Mountains");
        channel.addProperty("remark", "");
        channel.addProperty("type", 1);
        server.store.channels.add(channel);
        data.publishWork(author, BrowseRoutes.PANO, "Peak", "", 77);
        data.publishWork(author, BrowseRoutes.PANO, "Valley", "", 78);
        Views views = new Views();
        // The presenter reads the channel id back from the view through getChannelId.
        views.channelId = 77;
        new ChannelPresenter(views).getProducts();
        waitFor(() -> views.products != null);
        assertEquals(1, views.products.getData().getCount());
        assertEquals("Peak", views.products.getData().getList().get(0).getProperty().getName());
    }

    @Test
    public void messagesListWhatTheServerHoldsAndAreMarkedRead() throws Exception {
        Store.Account reader = server.store.createAccount("pw");
        // The reader logs in by saving a token the server issued, so the message calls act as this
        // account.
        UserUtil.INSTANCE.saveToken(server.store.issueToken(reader), 0);
        JsonObject content = new JsonObject();
        content.addProperty("message", "Your tour was featured");
        content.addProperty("type", 1);
        // The message is sent with type "0", the same type the view reports through
        // getMessageType.
        data.sendMessage(reader, "0", content);

        Views views = new Views();
        views.messageType = "0";
        MessageContentPresenter presenter = new MessageContentPresenter(views);
        presenter.getMessages();
        waitFor(() -> views.messages != null);
        // updateItem is handed the raw data string, so the check is a substring match.
        assertTrue(views.messages.contains("Your tour was featured"));

        presenter.setMessagesRead();
        waitFor(() -> views.markedRead);
        // The server keeps messages per account id; status 1 on the first one shows the mark-read
        // call reached it.
        assertEquals(1, data.messages.get(reader.id).get(0).get("status").getAsInt());
    }

    /**
     * A fresh Views per search keeps one search's results from satisfying the next wait.
     */
    private JSONArray search(String text, int type) {
        Views views = new Views();
        views.content = text;
        views.type = type;
        new SearchPresenter(views).searchProducts(0);
        waitFor(() -> views.results != null);
        return views.results;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Fails the test once ten seconds pass with the condition still false.
        AppRunner.await(condition, 10_000);
    }

    /** Stands in for the screens: records what the presenters hand them. */
    private static final class Views implements IVideoPlayerViewImpl, ISearchViewImpl,
            IChannelViewImpl, IMessageContentViewImpl {
        /**
         * These fields are each set by exactly one callback, and the tests poll them for non-null
         * or true.
         */
        VideoPlayerBean video;
        boolean markedRead;
        JSONArray results;
        ChannelProduct products;
        String messages;
        /**
         * Every failure callback appends its message or a fixed name here.
         */
        final List<String> failed = new ArrayList<>();
        int channelId;
        int type;
        String content = "";
        String messageType = "0";

        @Override public void getVideoJsonSuccess(VideoPlayerBean video) { this.video = video; }
        @Override public void getVideoOneDataSuccess(com.pelvitec.two.zero.yun.page.follow.bean.VideoOneBean video) { }
        @Override public void updateProductItem(JSONArray listArray, int selected) { results = listArray; }
        /**
         * The page number is fixed, so every presenter that asks for it requests the same page.
         */
        @Override public int getPageNo() { return 1; }
        @Override public String getContent() { return content; }
        @Override public int getType() { return type; }
        @Override public int getAuthorId() { return -1; }
        @Override public int getChannelId() { return channelId; }
        @Override public void setChannel(Channel channels) { }
        @Override public void updateProductItem(ChannelProduct product) { products = product; }
        @Override public String getMessageType() { return messageType; }
        @Override public void setMessagesReadSuccess() { markedRead = true; }
        @Override public void updateItem(String data) { messages = data; }
        @Override public void followAuthorSuccess(Basic basic) { }
        @Override public void loginFailure() { failed.add("login"); }
        @Override public void showLoading(boolean loading) { }
        @Override public void hideLoading(boolean loading) { }
        @Override public void showFailedMsg(String failedMsg) { failed.add(failedMsg); }
        @Override public void noNetHandling() { failed.add("noNet"); }
        @Override public void errorHandling() { failed.add("error"); }
        @Override public void serverUpgradeHandling() { failed.add("upgrade"); }
    }
}
