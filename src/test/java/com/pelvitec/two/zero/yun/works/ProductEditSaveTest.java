/*
 * Runs the panorama editor under Robolectric against the in-process server from AppRunner. The
 * first test launches the app, signs in and opens the editor by calling the cached Flutter
 * engine's router channel. It then acts for the web player, calling its JavaScript interface and
 * answering the scripts it evaluates through ShadowWebView, taps through title, view and hotspot
 * editing, and checks the saved work on the server. Other tests use RestoreHost to check that
 * editor pages come back on their work after re-creation, and open the editor in a plain RoamHost
 * to check its category list.
 */
package com.pelvitec.two.zero.yun.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.RestoreHost;
import com.pelvitec.two.zero.yun.page.edit.ProductEditFragment;
import com.pelvitec.two.zero.yun.page.edit.ProductEditIntroductionFragment;
import com.pelvitec.two.zero.yun.page.edit.ProductEditMusicFragment;
import com.pelvitec.two.zero.yun.page.edit.bean.ProductEditBean;
import com.pelvitec.two.zero.yun.page.edit.js.JsCallbackFunction;
import com.pelvitec.two.zero.yun.page.main.HomeActivity;
import com.pelvitec.two.zero.yun.page.main.MainActivity;
import com.pelvitec.two.zero.yun.roam.RoamHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import io.flutter.embedding.engine.FlutterEngineCache;
import yunserver.Store;
import yunserver.YunServer;

/** The single-panorama editor, opened from the Flutter side's productV1Edit on a work of one's own: its title, initial view and a new hotspot are edited and saved by tapping. */
@RunWith(RobolectricTestRunner.class)
public class ProductEditSaveTest {

    @Test
    public void anEditedTitleInitialViewAndNewHotspotAreSavedOnTheServer() {
        YunServer server = AppRunner.server();
        Hawk.put("key_privacy_polycy", true);
        // The cast holds only if launching MainActivity ends on HomeActivity; the three-second
        // idle lets startup finish.
        HomeActivity home = (HomeActivity) AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRunner.idle(3000);
        Store.Account account = RoamHost.signedIn(server);
        String pid = server.store.legacy.addProduct(server.store, account.id, "Lake", 0, "Shore");
        // Sends productV1Edit with the work's pid as its only argument on the router channel, as
        // the Dart side would, through the engine cached under this id.
        FlutterEngineCache.getInstance().get("main-EngineID").getDartExecutor()
                .invokeFromDart("720yun.flutter.io/nativeRouter", "productV1Edit", List.of(pid));
        AppRunner.idle(1500);
        ProductEditFragment editor = (ProductEditFragment) home.getTopFragment();
        View page = editor.requireView();
        // The SDK's WebView wraps a platform WebView; getView exposes it so its Robolectric shadow
        // can be read.
        ShadowWebView web = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.web_view)).getView());
        // The editor registers its bridge under the name "android"; the test calls its callbacks
        // as the loaded page would.
        JsCallbackFunction player = (JsCallbackFunction) web.getJavascriptInterface("android");
        player.onKrpanoReady();
        AppRunner.idle(1000);
        // Once the player reports ready, the editor's latest script must load the panorama's XML.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("loadxml"));
        player.onKrpImageLoaded();
        AppRunner.idle(300);
        // Only the basic settings show under the panorama; the other tabs' panels wait for their tab.
        assertEquals(View.GONE, page.findViewById(R.id.view_settings_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.hotspot_settings_layout).getVisibility());

        AppRunner.tap(page.findViewById(R.id.introduction_layout));
        AppRunner.idle(800);
        // The introduction page is pushed on top of the editor, so it is read from the top
        // fragment.
        View introduction = ((androidx.fragment.app.Fragment) home.getTopFragment()).requireView();
        ((EditText) introduction.findViewById(R.id.name_edit)).setText("Lake at dusk");
        AppRunner.tap(introduction.findViewById(R.id.topbar_right_complete_text));
        AppRunner.idle(800);

        TabLayout tabs = page.findViewById(R.id.tabs);
        // Tab 1 holds the view settings, and tab 2 the hotspots.
        AppRunner.tap(tabs.getTabAt(1).view);
        AppRunner.idle(300);
        AppRunner.tap(page.findViewById(R.id.view_setting_button));
        // The page answers the last of the three view getters, the vertical angle.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("12.5");
        AppRunner.idle(300);

        // A hotspot is added on the hotspot tab: its scene, then its icon, then the page answers where the view points.
        AppRunner.tap(tabs.getTabAt(2).view);
        AppRunner.idle(300);
        AppRunner.tap(((RecyclerView) page.findViewById(R.id.hotspot_list)).getChildAt(0));
        AppRunner.idle(500);
        // Searched from the window's root because the scene choices open outside the editor's
        // view, and shown skips hidden views that share the id.
        RecyclerView sceneChoices = (RecyclerView) shown(home.getWindow().getDecorView(), R.id.content_layout, RecyclerView.class);
        AppRunner.tap(((android.view.ViewGroup) sceneChoices.getChildAt(0)).getChildAt(0));
        AppRunner.tap(shown(home.getWindow().getDecorView(), R.id.confirm_button, View.class));
        AppRunner.idle(1000);
        AppRunner.tap(shown(home.getWindow().getDecorView(), R.id.confirm_button, View.class));
        AppRunner.idle(500);
        // The two answers arrive vertical first, then horizontal: the asserts below expect atv 5
        // and ath 30.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("5");
        AppRunner.idle(300);
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("30");
        AppRunner.idle(300);
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("add_hotspot("));
        AppRunner.tap(page.findViewById(R.id.save_layout));
        // The new name reaching the server shows that the save request arrived; the view and
        // hotspot values are then read from the same stored work.
        AppRunner.await(() -> server.store.legacy.product(pid).get("name").getAsString().equals("Lake at dusk"), 10_000);

        JsonObject scene = server.store.legacy.product(pid).getAsJsonArray("scenes").get(0).getAsJsonObject();
        // 12.5 is the vertical angle answered to the view getter on the view tab.
        assertEquals(12.5, scene.getAsJsonObject("view").get("vlookat").getAsDouble(), 0);
        JsonObject hotspot = scene.getAsJsonArray("hotspot").get(0).getAsJsonObject();
        assertEquals(30.0, hotspot.get("ath").getAsDouble(), 0);
        assertEquals(5.0, hotspot.get("atv").getAsDouble(), 0);
    }

    @Test
    public void theEditorComesBackOnItsWorkWhenTheSystemReCreatesIt() {
        YunServer server = AppRunner.server();
        Store.Account account = RoamHost.signedIn(server);
        String pid = server.store.legacy.addProduct(server.store, account.id, "Lake", 0, "Shore");
        // The lambda fills the host before re-creation; afterwards the editor found in the
        // container must still carry the same pid.
        RoamHost host = RestoreHost.recreate(h -> {
            h.loadRootFragment(RoamHost.CONTAINER, new ProductEditFragment(pid));
            // The work's data arrives before the app is put away.
            AppRunner.idle(1500);
        });
        ProductEditFragment editor = (ProductEditFragment) host.getSupportFragmentManager().findFragmentById(RoamHost.CONTAINER);
        assertEquals(pid, editor.getPid());
    }

    @Test
    public void theMusicAndIntroductionPagesComeBackOnTheWorkWhenTheSystemReCreatesThem() {
        YunServer server = AppRunner.server();
        Store.Account account = RoamHost.signedIn(server);
        String pid = server.store.legacy.addProduct(server.store, account.id, "Lake", 0, "Shore");
        // The sound is edited on the object that product returns, and fromJson reads product
        // again, so the bean carries the sound only if both calls return the same stored object.
        JsonObject sound = server.store.legacy.product(pid).getAsJsonArray("scenes").get(0).getAsJsonObject()
                .getAsJsonObject("config").getAsJsonObject("sound");
        sound.addProperty("type", 2);
        sound.addProperty("mediaId", 7);
        sound.addProperty("name", "Waves");
        sound.addProperty("url", "waves.mp3");
        ProductEditBean.DataBean work = new Gson().fromJson(server.store.legacy.product(pid), ProductEditBean.DataBean.class);

        ProductEditIntroductionFragment introduction = RestoreHost.page(new ProductEditIntroductionFragment(work));
        // After re-creation the name field is filled again from the work's title, "Lake".
        assertEquals("Lake", ((EditText) introduction.requireView().findViewById(R.id.name_edit)).getText().toString());
        ProductEditMusicFragment music = RestoreHost.page(new ProductEditMusicFragment(work));
        // The music page must list the sound's name, "Waves", once its content is laid out.
        assertNotNull(AppRunner.find(AppRunner.laidOut(music.requireView().findViewById(R.id.content_view)), TextView.class, "Waves"));
    }

    @Test
    public void theDefaultGroupListsEveryCategoryOfAWorkWithoutARootMap() {
        YunServer server = AppRunner.server();
        Store.Account account = RoamHost.signedIn(server);
        // The work has two scenes, "Shore" and "Hill".
        String pid = server.store.legacy.addProduct(server.store, account.id, "Lake", 0, "Shore", "Hill");
        JsonObject work = server.store.legacy.product(pid);
        JsonObject hills = new JsonObject();
        hills.addProperty("name", "Hills");
        work.getAsJsonObject("category").add("2", hills);
        // The second scene moves to the new category "2", so two categories are in use across the
        // work's scenes.
        work.getAsJsonArray("scenes").get(1).getAsJsonObject().addProperty("category", 2);
        // The work has no categoryRoot: the default first-level group must offer both categories.
        RoamHost host = Robolectric.buildActivity(RoamHost.class).setup().get();
        host.loadRootFragment(RoamHost.CONTAINER, new ProductEditFragment(pid));
        AppRunner.idle(500);
        // The list is read after half a second; then the test waits for it to fill before checking
        // the count.
        RecyclerView.Adapter<?> categories = ((RecyclerView) host.findViewById(R.id.category_two_list)).getAdapter();
        AppRunner.await(() -> categories.getItemCount() > 0, 10_000);
        assertEquals(2, categories.getItemCount());
    }

    /** The first shown view of this id and type under root (the editor and its dialogs share some ids). */
    private static View shown(View root, int id, Class<?> type) {
        // Depth-first in child order. isShown requires every ancestor to be visible too, so hidden
        // views carrying the same id are passed over.
        if (root.getId() == id && type.isInstance(root) && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) root).getChildAt(i), id, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
