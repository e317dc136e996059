/*
 * Drives the legacy tab screen under Robolectric against a test server whose store the tests fill
 * with members, products, followers, messages and videos, using the server field and the
 * addMember, logIn and waitFor helpers inherited from LegacyTestBase. The tests follow the splash
 * into MainActivity, log in from the search tab through LoginRegisterActivity, re-create "My
 * works" from saved state, and walk the Home, videos, Search, Messages and Me tabs. Server answers
 * arrive asynchronously, so each check comes after waitFor or AppRunner.idle, which let the app
 * run until an adapter count or a text reaches the expected state.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.two.zero.login.LoginRegisterActivity;
import com.pelvitec.two.zero.my.panos.MyPanoramasActivity;
import com.pelvitec.two.zero.yun.App;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.MainActivity;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.RestoreHost;
import com.pelvitec.two.zero.yun.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The plain Application is the default here, so the app's own App class only runs in the test that
 * asks for it with its own Config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldTabScreenTest extends LegacyTestBase {

    @Test
    public void theSplashOpensTheTabScreen() {
        // setup() takes the splash through create, start and resume, so its first screen is drawn
        // before the visible texts are read.
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The splash shows none of the 1.x landing page's buttons.
        assertTrue(AppRunner.visibleTexts(splash).toString(), AppRunner.visibleTexts(splash).isEmpty());
        // Moves the main looper's clock 1.8 seconds forward; by then the splash must have started
        // MainActivity and be finishing, otherwise getNextStartedActivity would give null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLogInFromTheSearchTabLandsOnTheTabScreen() throws Exception {
        // The numeric id of the new member is taken because addProduct and addFollower take member
        // ids.
        int author = addMember("13800000022", "secret22", "Author").id;
        server.store.legacy.addProduct(server.store, author, "Harbour at night", 0, "Pier");
        // The reader follows the author, so once the reader logs in, Home is expected to list the
        // author's one product.
        server.store.legacy.addFollower(author, addMember("13800000023", "secret23", "Reader"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search tab is chosen first so the test can show that, after logging in, the screen
        // is still on search rather than back on Home.
        AppRunner.tap(activity.findViewById(R.id.main_id_search_button));
        // Uploading asks a visitor to log in first.
        AppRunner.tap(activity.findViewById(R.id.main_id_upload_button));
        // The recorded intent is then used to build the log-in screen as the system would start
        // it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());

        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_user_edit)).setText("13800000023");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("secret23");
        AppRunner.tap(login.findViewById(R.id.login_submit_button));
        // The log-in screen finishing marks a successful log-in; the extra idle lets the tab
        // screen react to it before its state is read.
        waitFor(login::isFinishing);
        AppRunner.idle(500);

        // Back on the tab screen, still on search; Home then lists the works of the member the reader follows.
        assertTrue(activity.findViewById(R.id.main_id_search_image).isSelected());
        AppRunner.tap(activity.findViewById(R.id.main_id_index_button));
        waitFor(() -> {
            ListView follow = activity.findViewById(R.id.pull_refresh_list);
            // 1 + 1 is the one followed work plus the footer row the adapter also counts.
            return follow.getAdapter() != null && follow.getAdapter().getCount() == 1 + 1;
        });
        ListView follow = activity.findViewById(R.id.pull_refresh_list);
        // populateItems lays the adapter's rows out as children, so getChildAt(0) is the first
        // work rather than null.
        shadowOf(follow).populateItems();
        assertEquals("Harbour at night", ((TextView) follow.getChildAt(0).findViewById(R.id.product_title_text)).getText().toString());
    }

    @Test
    @Config(application = App.class)
    public void myWorksComeBackWhenTheSystemReCreatesTheirPage() throws Exception {
        int owner = addMember("13800000024", "secret24", "Owner").id;
        server.store.legacy.addProduct(server.store, owner, "Harbour at night", 0, "Pier");
        // Logging in before the page is built makes the first instance load the owner's works.
        logIn("13800000024", "secret24");
        ActivityController<MyPanoramasActivity> first = Robolectric.buildActivity(MyPanoramasActivity.class).setup();
        // Lets the first instance load and show its list before its state is saved.
        AppRunner.idle(500);
        // The system ends the app in the background and re-creates "My works" from its saved state.
        MyPanoramasActivity works = RestoreHost.recreate(first, MyPanoramasActivity.class);
        waitFor(() -> {
            ListView list = works.findViewById(R.id.pull_refresh_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1;
        });
        ListView list = works.findViewById(R.id.pull_refresh_list);
        shadowOf(list).populateItems();
        assertEquals("Harbour at night", ((TextView) list.getChildAt(0).findViewById(R.id.product_title_text)).getText().toString());
    }

    @Test
    public void theTabScreenOpensAndSwitchesTabs() throws Exception {
        int author = addMember("13800000020", "secret20", "Author").id;
        server.store.legacy.addProduct(server.store, author, "Harbour at night", 0, "Pier");
        server.store.legacy.addProduct(server.store, author, "Old town", 0, "Square");
        int reader = addMember("13800000021", "secret21", "Reader").id;
        server.store.legacy.addFollower(author, server.store.accounts.get(reader));
        // Three messages for the reader; the Messages tab is expected to show an unread count of
        // 3, and opening it marks only the first one read, which the two checks below tell apart.
        server.store.legacy.addMessage(reader, 3, "A reply in your discussion");
        server.store.legacy.addMessage(reader, 2, "A comment on your work");
        server.store.legacy.addMessage(reader, 5, "Welcome");
        // Logging in before MainActivity is built means Home starts as the reader's followed works
        // instead of the visitor's view.
        logIn("13800000021", "secret21");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home: the works of the members the reader follows, newest first.
        ListView follow = activity.findViewById(R.id.pull_refresh_list);
        waitFor(() -> follow.getAdapter() != null && follow.getAdapter().getCount() == 2 + 1);   // rows and the footer
        // Without populateItems here, the idle gives the list time to lay out its rows so
        // getChildAt can read them.
        AppRunner.idle(300);
        // Old town was added after Harbour at night, so it heads the list.
        assertEquals("Old town", ((TextView) follow.getChildAt(0).findViewById(R.id.product_title_text)).getText().toString());
        assertEquals("Author", ((TextView) follow.getChildAt(0).findViewById(R.id.product_author_text)).getText().toString());
        assertTrue(activity.findViewById(R.id.main_id_index_image).isSelected());
        // The tab bar names each tab once.
        for (int label : new int[] {R.string.legacy_tab_index, R.string.legacy_tab_search, R.string.legacy_tab_message, R.string.legacy_tab_setting}) {
            // frequency counts each label among all visible texts; exactly 1 fails both a missing
            // label and one drawn twice.
            assertEquals(1, java.util.Collections.frequency(AppRunner.visibleTexts(activity), activity.getString(label)));
        }
        // The list must fill the window's width.
        assertEquals(activity.getWindow().getDecorView().getWidth(), follow.getWidth());
        // The second row must start at or below the first row's bottom, so rows do not overlap.
        assertTrue(follow.getChildAt(1).getTop() >= follow.getChildAt(0).getBottom());

        // Home, videos: the selected videos, each marked not downloaded yet.
        com.google.gson.JsonObject video = new com.google.gson.JsonObject();
        video.addProperty("vid", "v1");
        video.addProperty("name", "Waves");
        video.addProperty("member_nickname", "Author");
        video.addProperty("is_selected", 1);
        // The video goes straight into the store before the tab is tapped, so the fetch the tap
        // starts finds it.
        server.store.legacy.videos.add(video);
        AppRunner.tap(activity.findViewById(R.id.index_video_button));
        AppRunner.idle(200);
        waitFor(() -> {
            ListView videos = activity.findViewById(R.id.pull_refresh_list);
            return videos.getAdapter() != null && videos.getAdapter().getCount() == 1 + 1;
        });
        ListView videos = activity.findViewById(R.id.pull_refresh_list);
        shadowOf(videos).populateItems();
        assertEquals("Waves", ((TextView) videos.getChildAt(0).findViewById(R.id.product_title_text)).getText().toString());
        assertEquals(activity.getString(R.string.legacy_video_not_downloaded),
                ((TextView) videos.getChildAt(0).findViewById(R.id.product_popularity_text)).getText().toString());

        // Search: an empty keyword is refused, a word finds the work that holds it.
        AppRunner.tap(activity.findViewById(R.id.main_id_search_button));
        AppRunner.idle(200);
        assertTrue(activity.findViewById(R.id.main_id_search_image).isSelected());
        EditText keyword = activity.findViewById(R.id.search_keyword_edit);
        AppRunner.tap(activity.findViewById(R.id.search_button));
        // String.valueOf turns a missing error into the text "null", so the assertion fails with a
        // readable value instead of an exception.
        assertEquals(activity.getString(R.string.legacy_search_empty), String.valueOf(keyword.getError()));
        // The lower-case keyword must still find the title "Harbour at night".
        keyword.setText("harbour");
        AppRunner.tap(activity.findViewById(R.id.search_button));
        ListView found = activity.findViewById(R.id.pull_refresh_list);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1 + 1);
        AppRunner.idle(300);
        assertEquals(activity.getWindow().getDecorView().getWidth(), found.getWidth());
        assertEquals("Harbour at night", ((TextView) found.getChildAt(0).findViewById(R.id.product_title_text)).getText().toString());

        // Messages: the unread count the message socket reported; opening the tab marks the discussions read.
        waitFor(() -> {
            // The tap sits inside the waited condition so it is repeated until the count reported
            // by the message socket is shown; one tap made before the count arrived would leave
            // the old text.
            AppRunner.tap(activity.findViewById(R.id.main_id_message_button));
            return ((TextView) activity.findViewById(R.id.message_unread_text)).getText().toString()
                    .equals(activity.getString(R.string.legacy_unread_messages, 3));
        });
        // The first message, the discussion reply, must gain a read mark on the server, while the
        // comment on a work must stay without one.
        waitFor(() -> server.store.legacy.messages.get(0).has("read"));
        assertTrue(!server.store.legacy.messages.get(1).has("read"));

        // Me: the logged-in member's name, and "My works" opens the member's works.
        AppRunner.tap(activity.findViewById(R.id.main_id_setting_button));
        AppRunner.idle(200);
        assertTrue(activity.findViewById(R.id.main_id_setting_image).isSelected());
        assertEquals("Reader", ((TextView) activity.findViewById(R.id.setting_person_name_text)).getText().toString());
        AppRunner.tap(activity.findViewById(R.id.my_setting_opus_button));
        // The target is checked by its class name as text.
        assertEquals("com.pelvitec.two.zero.my.panos.MyPanoramasActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
