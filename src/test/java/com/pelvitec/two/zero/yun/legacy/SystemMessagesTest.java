/*
 * Seeds system messages for two members on the server, logs in as the first, and opens the
 * messages screen. The checks are that only that member's two messages are listed, newest first,
 * ahead of a footer row. The list must also span the full window width, with the second row below
 * the first. The return button ends the test by finishing the activity.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.two.zero.message.system.MessageSystemActivity;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemMessagesTest extends LegacyTestBase {

    @Test
    public void theMembersSystemMessagesAreListedNewestFirst() throws Exception {
        int id = addMember("13800000008", "secret8", "Reader").id;
        int other = addMember("13800000009", "secret9", "Other").id;
        server.store.legacy.addMessage(id, 5, "Welcome aboard");
        server.store.legacy.addMessage(id, 5, "Your tour was featured");
        // A message addressed to another member shows the list is filtered by recipient; if it
        // leaked in, the adapter would count four items instead of three.
        server.store.legacy.addMessage(other, 5, "Not for the reader");
        logIn("13800000008", "secret8");

        MessageSystemActivity activity = Robolectric.buildActivity(MessageSystemActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.pull_refresh_list);
        // The adapter counts a footer as well, so two messages give three items, and waiting for
        // at least three means both rows have arrived.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2 + 1);   // rows and the footer
        // getChildAt reads laid-out child views, not adapter items, so the list is given time to
        // lay out its rows first.
        AppRunner.idle(300);
        // Child 0 holds the message added second, which is what makes the order newest first.
        assertEquals("Your tour was featured", ((TextView) list.getChildAt(0).findViewById(R.id.message_content_text)).getText().toString());
        assertEquals("Welcome aboard", ((TextView) list.getChildAt(1).findViewById(R.id.message_content_text)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(activity.getWindow().getDecorView().getWidth(), list.getWidth());
        // The second row's top at or below the first row's bottom means the rows are stacked and
        // do not overlap.
        assertTrue(list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());

        AppRunner.tap(activity.findViewById(R.id.my_msg_return_button));
        assertTrue(activity.isFinishing());
    }
}
