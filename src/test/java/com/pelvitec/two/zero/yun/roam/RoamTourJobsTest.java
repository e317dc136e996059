/*
 * Drives the tour editor's settings and template presenters against a local server, checking both
 * what each presenter tells its page and what the server stored. Before each test, logIn gets a
 * server from AppRunner and an account signed in through RoamHost. Each test creates data on the
 * server through RoamRoutes and hands a Page recorder to a presenter. It then waits in await until
 * the recorder holds a call, and asserts on it. The template test first stores a tour rights level
 * through ToolRightUtil, because the list the presenter returns depends on that level.
 */
package com.pelvitec.two.zero.yun.roam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean;
import com.pelvitec.two.zero.yun.page.roam.enum_.TemplateType;
import com.pelvitec.two.zero.yun.page.roam.presenter.GlobalSettingPresenter;
import com.pelvitec.two.zero.yun.page.roam.presenter.GlobalTemplatePresenter;
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IGlobalSettingImpl;
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IGlobalTemplateImpl;
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean;
import com.pelvitec.two.zero.yun.util.ToolRightUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import yunserver.RoamRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** The tour editor's cloud jobs through the app's presenters and API, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RoamTourJobsTest {
    private YunServer server;
    private Store.Account account;

    /** Records what a presenter reports to its page. */
    private static final class Page implements IGlobalSettingImpl, IGlobalTemplateImpl {
        /**
         * Names of the page callbacks in arrival order. Tests compare its toString, so "[saved]"
         * means exactly one callback arrived and it was the success, with no failure, login or
         * network callback beside it.
         */
        final List<String> calls = new ArrayList<>();
        RoamBean saved;
        ArrayList<Integer> templates;

        @Override public void saveProductSuccess(RoamBean roamBean) { saved = roamBean; calls.add("saved"); }
        @Override public void getTemplatesSuccess(ArrayList<Integer> list) { templates = list; calls.add("templates"); }
        @Override public void getToolRightsSuccess(ToolRightsBean toolRightsBean) { calls.add("rights"); }
        /**
         * The loading show and hide callbacks are not recorded, so await keeps waiting past them
         * until a real answer arrives.
         */
        @Override public void showLoadingView() { }
        @Override public void hideLoadingView() { }
        @Override public void showLoading(boolean loading) { }
        @Override public void hideLoading(boolean loading) { }
        @Override public void loginFailure() { calls.add("loginFailure"); }
        @Override public void showFailedMsg(String failedMsg) { calls.add("failed " + failedMsg); }
        @Override public void noNetHandling() { calls.add("noNet"); }
        @Override public void errorHandling() { calls.add("error"); }
        @Override public void serverUpgradeHandling() { calls.add("serverUpgrade"); }
    }

    /**
     * Runs before each test method, giving both tests a server and a signed-in account.
     */
    @Before
    public void logIn() {
        server = AppRunner.server();
        account = RoamHost.signedIn(server);
    }

    /**
     * Saves a tour rights level with the given number through ToolRightUtil, passing a callback
     * that does nothing and returns null. The template presenter's answer depends on this level.
     */
    private static void tourLevel(int level) {
        ToolRightsBean.ExprideBean rights = new ToolRightsBean.ExprideBean();
        rights.setLevel(level);
        ToolRightUtil.INSTANCE.save720RoamVip(rights, () -> null);
    }

    /**
     * Calls AppRunner.idle(50) repeatedly until the page has recorded any call or 10 seconds have
     * passed. It returns quietly on timeout, so a missing answer shows up as a failed assertion on
     * calls, for example "[]" instead of "[saved]".
     */
    private static void await(Page page) {
        long end = System.currentTimeMillis() + 10_000;
        while (page.calls.isEmpty() && System.currentTimeMillis() < end) {
            AppRunner.idle(50);
        }
    }

    @Test
    public void savingTheTourInfoStoresItOnTheServer() {
        JsonObject tour = new JsonObject();
        tour.addProperty("name", "Harbour");
        // The tour is put on the server first, so the save has an existing tid to address.
        String tid = RoamRoutes.of(server).putTour(account, tour).get("tid").getAsString();

        Page page = new Page();
        RequestParams params = new RequestParams();
        params.put("name", "Harbour at night");
        params.put("remark", "Three piers and the old gate");
        new GlobalSettingPresenter(page).saveCloudProduct(tid, params);
        await(page);

        assertEquals("[saved]", page.calls.toString());
        assertNotNull(page.saved);
        assertEquals("Harbour at night", page.saved.getName());
        // Reads the tour back from the server, showing the name and remark reached it and not only
        // the bean the presenter passed to the page.
        JsonObject stored = RoamRoutes.of(server).tour(tid);
        assertEquals("Harbour at night", stored.get("name").getAsString());
        assertEquals("Three piers and the old gate", stored.get("remark").getAsString());
    }

    @Test
    public void aFreeUserGetsOnlyTheTemplatesTheAccountHoldsAndAVipGetsThemAll() {
        // At the pure tour level the presenter offers only the templates the account holds. Here
        // that is the single type added straight to the server's list, so the page gets a
        // one-element list.
        tourLevel(ToolRightUtil.INSTANCE.getTour_Pure());
        RoamRoutes.of(server).templatesOf(account).add(TemplateType.REFRESHING_CONCISE.getType());
        Page free = new Page();
        new GlobalTemplatePresenter(free).getTemplates(false);
        await(free);
        assertEquals("[templates]", free.calls.toString());
        assertEquals(List.of(TemplateType.REFRESHING_CONCISE.getType()), free.templates);

        // At the speciality level the same call gives the full set, which the test counts as 7.
        tourLevel(ToolRightUtil.INSTANCE.getTour_Speciality());
        Page vip = new Page();
        new GlobalTemplatePresenter(vip).getTemplates(false);
        assertEquals(7, vip.templates.size());
    }
}
