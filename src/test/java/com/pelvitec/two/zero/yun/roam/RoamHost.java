package com.pelvitec.two.zero.yun.roam;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.gson.JsonParser;
import com.jalvinor.pack.playerlib.PanoView;
import com.jalvinor.pack.playerlib.js.JsCallbackFunction;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.api.ApiRoam;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean;
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean;
import com.pelvitec.two.zero.yun.page.management.bean.RoamBeanSingleton;
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.robolectric.Robolectric;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;
import yunserver.RoamRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** A bare activity for the pages the app opens on its fragment stack (the tour pages and the other screen tests' pages). */
public class RoamHost extends SupportActivity {
    /**
     * Id of the frame every page is loaded into. It must not equal an id in the pages' layouts, or
     * findViewById on the host could return the wrong view.
     */
    public static final int CONTAINER = 0x7f0a7106;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the app's theme is in place before any view is inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(CONTAINER);
        setContentView(frame);
    }

    /** A new account on the server, logged in on the app. */
    public static Store.Account signedIn(YunServer server) {
        Store.Account account = server.store.createAccount("pw");
        // The stored login result is empty; what makes requests count as this account's is the
        // token the server issues just below.
        UserUtil.INSTANCE.saveUserGetResult(new LoginResult(), () -> null);
        UserUtil.INSTANCE.saveToken(server.store.issueToken(account), 0);
        return account;
    }

    /**
     * Stores the tour (JSON) on the server as the account's, reads it back as the app does (ApiRoam.getCloudProduct
     * into RoamBeanSingleton) and opens the editor on it from its newInstance in a new host, over a first page as the
     * app opens it, the panorama player ready.
     */
    public static PackageMainFragment openEditor(YunServer server, Store.Account account, String tour) {
        String tid = RoamRoutes.of(server).putTour(account, JsonParser.parseString(tour).getAsJsonObject())
                .get("tid").getAsString();
        // Holds the result the callback delivers.
        RoamBean[] read = new RoamBean[1];
        new ApiRoam().getCloudProduct(tid, new IBaseUserApiResultListener() {
            @Override public void successful(Object model) { read[0] = (RoamBean) model; }
            @Override public void failed(String failedMsg) { }
            @Override public void loginFailure() { }
            @Override public void noNet() { }
            @Override public void error() { }
            @Override public void serverUpgrade() { }
        });
        // Polls up to 100 times 50 ms. If any other callback fires, read stays null and the assert
        // fails.
        for (int i = 0; i < 100 && read[0] == null; i++) {
            AppRunner.idle(50);
        }
        assertNotNull(read[0]);
        // The editor reads its tour from this singleton, not from the server.
        RoamBeanSingleton.INSTANCE.setRoamBean(read[0]);
        CloudProductBean cloud = new CloudProductBean();
        cloud.setTid(tid);
        cloud.setName(read[0].getName());
        RoamHost host = Robolectric.buildActivity(RoamHost.class).setup().get();
        PackageMainFragment editor = PackageMainFragment.Companion.newInstance(cloud, false);
        // Started over a page, as the app opens it, so that leaving the editor closes it.
        SupportFragment opener = new SupportFragment();
        host.loadRootFragment(CONTAINER, opener);
        AppRunner.idle(300);
        // Started from the opener rather than loaded as root, so leaving the editor pops back to
        // the opener.
        opener.start(editor);
        AppRunner.idle(1000);
        PanoView pano = host.findViewById(R.id.webPano);
        ((JsCallbackFunction) shadowOf((android.webkit.WebView) pano.getView())
                .getJavascriptInterface(PanoView.JS_CALLBACK_NAME)).onPlayerReady();
        AppRunner.idle(300);
        return editor;
    }
}
