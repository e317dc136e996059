/*
 * Prepares the server with two publish channels and a tour for a new signed-in account, then opens
 * PublishPlatformFragment on a CloudProductBean that carries the tour's tid and name. The test
 * taps the channel button, which opens a RoamChannelFragment as a child of the page, and picks the
 * second channel. The button must then show that channel's name. After publishing, the test reads
 * the tour back from the server and checks its publishPlatform and channelId.
 */
package com.pelvitec.two.zero.yun.roam;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean;
import com.pelvitec.two.zero.yun.page.roam.PublishPlatformFragment;
import com.pelvitec.two.zero.yun.page.roam.RoamChannelFragment;
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamChannelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yunserver.RoamRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** Publishing a saved tour to a community channel from its publish page: the server keeps the chosen channel. */
@RunWith(RobolectricTestRunner.class)
public class PublishTourTest {
    @Test
    public void choosingAChannelAndPublishingStoresItOnTheTour() {
        YunServer server = AppRunner.server();
        Store.Account account = RoamHost.signedIn(server);
        RoamRoutes.Data roam = RoamRoutes.of(server);
        // The channels are added in order, so "Travel" is at list position 0 and "Estate" at
        // position 1; only Estate's channelId is kept, for the final check.
        roam.addPublishChannel("Travel", "beach");
        int estate = roam.addPublishChannel("Estate", "villa").get("channelId").getAsInt();
        JsonObject tour = new JsonObject();
        tour.addProperty("name", "Harbour");
        // The server assigns the tour's tid, which then ties the page's bean to the stored tour.
        String tid = roam.putTour(account, tour).get("tid").getAsString();

        CloudProductBean bean = new CloudProductBean();
        bean.setTid(tid);
        bean.setName("Harbour");
        RoamHost host = Robolectric.buildActivity(RoamHost.class).setup().get();
        PublishPlatformFragment page = new PublishPlatformFragment(bean, 0);
        host.loadRootFragment(RoamHost.CONTAINER, page);
        // 1.5 seconds of looper time let the page load before the channel button is tapped.
        AppRunner.idle(1500);

        AppRunner.tap(host.findViewById(R.id.btnChannel));
        AppRunner.idle(500);
        // The channel sheet is expected to be the page's only or first child fragment.
        Fragment sheet = page.getChildFragmentManager().getFragments().get(0);
        assertEquals(RoamChannelFragment.class, sheet.getClass());
        RecyclerView channels = sheet.requireView().findViewById(R.id.channelList);
        // Taps the channel text in the holder at position 1, which is Estate.
        AppRunner.tap(((RoamChannelAdapter.ViewHolder) channels.findViewHolderForAdapterPosition(1)).getMChannelText());
        AppRunner.idle(300);
        assertEquals("Estate", ((Button) host.findViewById(R.id.btnChannel)).getText().toString());

        AppRunner.tap(host.findViewById(R.id.btnPublish));
        // Gives the publish request time to reach the server before the tour is read back.
        AppRunner.idle(1500);

        JsonObject stored = roam.tour(tid);
        assertEquals(1, stored.get("publishPlatform").getAsInt());
        // The stored channelId must be the one the server returned when Estate was added.
        assertEquals(estate, stored.get("channelId").getAsInt());
    }
}
