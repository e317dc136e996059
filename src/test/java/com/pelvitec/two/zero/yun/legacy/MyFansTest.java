/*
 * Opens the MyFans screen for a member who has one follower in the server store. It checks that
 * the row shows the follower's nickname and that the list spans the window width. It also checks
 * that the shared footer's no-more note is drawn in a dark text color.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.two.zero.my.fans.MyFans;
import com.pelvitec.two.zero.yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFansTest extends LegacyTestBase {

    @Test
    public void myFansListsWhoFollowsMe() throws Exception {
        int id = addMember("13800000010", "secret10", "Star").id;
        // addFollower takes the followed member's id and the follower's account.
        server.store.legacy.addFollower(id, addMember("13800000011", "secret11", "First fan"));
        logIn("13800000010", "secret10");

        MyFans activity = Robolectric.buildActivity(MyFans.class).setup().get();
        ListView list = activity.findViewById(R.id.pull_refresh_list);
        // The count of 2 is one follower row plus the footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1);   // the row and the footer
        com.pelvitec.two.zero.yun.AppRunner.idle(300);
        // The list must span the full window width.
        assertEquals(activity.getWindow().getDecorView().getWidth(), list.getWidth());
        assertEquals("First fan", ((TextView) list.getChildAt(0).findViewById(R.id.message_title_text)).getText().toString());
        // The footer is shared with the dark 1.x list; its note has to read on this light one too.
        TextView noMore = list.getChildAt(1).findViewById(R.id.no_more_text);
        // A luminance below 0.5 means a dark color, which reads on the light list.
        assertTrue(Color.luminance(noMore.getCurrentTextColor()) < 0.5f);
    }
}
