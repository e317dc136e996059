/*
 * Checks the city list screen. After login it loads eight cities from the server, sorted by
 * pinyin, and each row shows its name and, for the first city under a letter, the index letter.
 * The test scrolls with setSelection to reach rows below the visible area and taps 杭州. It then
 * expects that choice both in the server account's city property and in the local user info. A
 * second launch checks that the static letter index of IndexListView holds each letter once.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.two.zero.my.info.CityListActivity;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.tools.IndexListView;
import com.tools.greendao.dao.UserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityPickerTest extends LegacyTestBase {

    @Test
    public void citiesAreListedByPinyinUnderTheirLetterAndTheTappedOneBecomesTheMembersCity() throws Exception {
        int id = addMember("13800000050", "secret50", "Traveller").id;
        logIn("13800000050", "secret50");

        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.pull_refresh_list);
        waitFor(() -> list.getAdapter().getCount() == 8);
        AppRunner.idle(100);
        View beijing = list.getChildAt(0);
        assertEquals("北京", ((TextView) beijing.findViewById(R.id.city_name_text)).getText().toString());
        assertEquals("B", ((TextView) beijing.findViewById(R.id.city_letter_text)).getText().toString());
        assertEquals("成都", ((TextView) list.getChildAt(1).findViewById(R.id.city_name_text)).getText().toString());
        // The later rows are below the fold: the list is scrolled to them as a user swipes.
        list.setSelection(4);
        AppRunner.idle(100);
        // getChildAt takes an index among the visible children, so the adapter position is offset
        // by getFirstVisiblePosition; with position 4 shown first, 上海 is child 0.
        assertEquals("上海", ((TextView) list.getChildAt(4 - list.getFirstVisiblePosition()).findViewById(R.id.city_name_text)).getText().toString());
        // 深圳 follows 上海 under the same letter, which is shown once.
        View shenzhen = list.getChildAt(5 - list.getFirstVisiblePosition());
        assertEquals("深圳", ((TextView) shenzhen.findViewById(R.id.city_name_text)).getText().toString());
        assertEquals(View.GONE, shenzhen.findViewById(R.id.city_letter_text).getVisibility());

        list.setSelection(3);
        AppRunner.idle(100);
        // Position 3 is 杭州: it follows the B, C and G rows in pinyin order.
        AppRunner.tap(list.getChildAt(3 - list.getFirstVisiblePosition()));
        // The server and local checks run only once the screen is finishing.
        waitFor(activity::isFinishing);
        assertEquals("杭州", server.store.accounts.get(id).property().get("city").getAsString());
        assertEquals("杭州", UserInfoHelper.getInstance(RuntimeEnvironment.getApplication()).getUserInfo(id).getLocation());

        // A second visit shows each index letter once.
        ListView again = Robolectric.buildActivity(CityListActivity.class).setup().get().findViewById(R.id.pull_refresh_list);
        waitFor(() -> again.getAdapter().getCount() == 8);
        // letters is static and outlives the first screen; eight cities give seven letters because
        // 上海 and 深圳 share S.
        assertEquals(List.of("B", "C", "G", "H", "S", "W", "X"), IndexListView.letters);
    }
}
