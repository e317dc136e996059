/*
 * Creates a tour on the server, opens the template preview fragment for it inside a RoamHost
 * activity and taps the buy button. For a free user that button reads as a trial offer. The test
 * then checks the on-screen badge and that the server's copy of the tour now names the tried
 * template. Fixed idle times give the page time to load and the request time to answer.
 */
package com.pelvitec.two.zero.yun.roam;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean;
import com.pelvitec.two.zero.yun.page.roam.TemplatePreviewFragment;
import com.pelvitec.two.zero.yun.page.roam.enum_.TemplateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import yunserver.RoamRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** A free user previews a template the account does not hold: the page offers a trial, and trying it saves the template on the tour. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTrialTest {
    @Test
    public void aFreeUserTriesATemplateAndTheTourKeepsIt() {
        YunServer server = AppRunner.server();
        Store.Account account = RoamHost.signedIn(server);
        JsonObject tour = new JsonObject();
        tour.addProperty("name", "Harbour");
        String tid = RoamRoutes.of(server).putTour(account, tour).get("tid").getAsString();

        RoamBean roam = new RoamBean();
        roam.setTid(tid);
        roam.setName("Harbour");
        RoamHost host = Robolectric.buildActivity(RoamHost.class).setup().get();
        host.loadRootFragment(RoamHost.CONTAINER, new TemplatePreviewFragment(new ArrayList<>(), roam, roam, false,
                TemplateType.CLASSIC_PROFESSIONAL, TemplateType.REFRESHING_CONCISE));
        AppRunner.idle(500);

        TextView buy = host.findViewById(R.id.btnBuy);
        // Before the tap the buy button offers a trial. After it, the using badge becomes visible
        // and shows the trial state.
        assertEquals("Try it", buy.getText().toString());
        AppRunner.tap(buy);
        AppRunner.idle(1500);

        TextView using = host.findViewById(R.id.tvUsing);
        assertEquals(View.VISIBLE, using.getVisibility());
        assertEquals("Free trial", using.getText().toString());
        // REFRESHING_CONCISE is the type passed last to the fragment, and it is the one the server
        // stores as the tour's templateId.
        assertEquals(TemplateType.REFRESHING_CONCISE.getType(), RoamRoutes.of(server).tour(tid).get("templateId").getAsInt());
    }
}
