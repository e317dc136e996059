/*
 * Builds an image hotspot with three picture URLs and opens HotspotPreviewFragment on it at index
 * 1. It checks that the pager starts on that picture and that the counter reads it one-based, so
 * position 1 of 3 shows "2 / 3". It then moves the pager to index 2 and expects "3 / 3".
 */
package com.pelvitec.two.zero.yun.roam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean;
import com.pelvitec.two.zero.yun.page.roam.HotspotPreviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** Previewing an image hotspot of a tour: the pictures open at the one tapped, and paging moves the counter. */
@RunWith(RobolectricTestRunner.class)
public class HotspotPreviewTest {
    /**
     * Adds one ImageInfo per URL to the image list, in argument order, so pager positions follow
     * that order, then sets the list as the hotspot's data.
     */
    private static RoamBean.ScenesBean.HotsoptBean imageHotspot(String... urls) {
        RoamBean.ScenesBean.HotsoptBean.ImageBean images = new RoamBean.ScenesBean.HotsoptBean.ImageBean();
        for (String url : urls) {
            RoamBean.ScenesBean.HotsoptBean.ImageBean.ImageInfo info = new RoamBean.ScenesBean.HotsoptBean.ImageBean.ImageInfo();
            info.setMediaUrl(url);
            images.getImgs().add(info);
        }
        RoamBean.ScenesBean.HotsoptBean hotspot = new RoamBean.ScenesBean.HotsoptBean();
        hotspot.setData(images);
        return hotspot;
    }

    @Test
    public void anImageHotspotOpensAtTheTappedPictureAndPagingCountsOn() {
        RoamHost host = Robolectric.buildActivity(RoamHost.class).setup().get();
        host.loadRootFragment(RoamHost.CONTAINER, HotspotPreviewFragment.Companion.newInstance(
                imageHotspot("/media/gate.jpg", "/media/pier.jpg", "/media/tower.jpg"), 1));
        // One second of looper time lets the fragment be added and its pager filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ViewPager pager = host.findViewById(R.id.imgPager);
        TextView page = host.findViewById(R.id.tvPage);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", page.getText().toString());

        // Changing the page in code and idling must update the counter the same way a swipe would.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 / 3", page.getText().toString());
    }
}
