/*
 * Launches two shell activities through AppRunner and checks them as shown on screen. The viewer
 * test starts ParentFragmentActivity with the PhotoView root fragment extra. It checks that the
 * pager fills most of the window and the counter reads 1 over the sample image count, then taps
 * the back button and expects the activity to finish. The ad test checks the logo is laid out with
 * a width, then expects the activity to finish within two seconds of idle.
 */
package com.pelvitec.two.zero.yun.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.basiclib.enums.ActivityRootFragment;
import com.pelvitec.two.zero.yun.page.main.AdActivity;
import com.pelvitec.two.zero.yun.page.main.ParentFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shell's own pages: the sample-image viewer the upload guide opens, and the ad shown on return to the app. */
@RunWith(RobolectricTestRunner.class)
public class ShellPagesTest {

    @Test
    public void theSampleImagesOpenPagedUnderTheirTopBarWhoseBackButtonCloses() throws Exception {
        AppRunner.server();
        // As the upload guide's "sample images" link starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentFragmentActivity.class)
                .putExtra("activity_root_fragment", ActivityRootFragment.PhotoView);
        Activity viewer = AppRunner.launch(intent);
        AppRunner.idle(1500);

        View pager = viewer.findViewById(R.id.pager);
        // Requiring more than half the decor view's height rules out a pager that is present but
        // collapsed.
        assertTrue(pager.isShown() && pager.getHeight() > viewer.getWindow().getDecorView().getHeight() / 2);
        // The counter starts on the first page, for example 1/3 when there are three sample
        // images.
        assertEquals("1/" + Constants.INSTANCE.getUPLOAD_SAMPLE_IMAGES().size(),
                ((TextView) viewer.findViewById(R.id.page_tv)).getText().toString());
        AppRunner.tap(viewer.findViewById(R.id.topbar_left_back_white_image));
        AppRunner.idle(200);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theAdOnReturnShowsTheLogoAndGoesAwayWhenNoAdIsServed() throws Exception {
        Activity ad = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), AdActivity.class));
        View logo = ad.findViewById(R.id.logo_img);
        assertTrue(logo.isShown() && logo.getWidth() > 0);
        // After two seconds of idle with no ad served, the activity must have finished by itself.
        AppRunner.idle(2000);
        assertTrue(ad.isFinishing());
    }
}
