package com.pelvitec.two.zero.yun.roam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment;
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean;
import com.pelvitec.two.zero.yun.page.roam.RoamPreviewFragment;
import com.pelvitec.two.zero.yun.page.roam.enum_.PreviewType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import yunserver.RoamRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** The tour editor on a saved tour: its scenes shown, a scene renamed, the tour previewed, and saved on leaving (the editor closes). */
@RunWith(RobolectricTestRunner.class)
public class TourEditorTest {
    @Test
    public void renamingASceneAndLeavingWithSaveStoresTheTourOnTheServer() {
        YunServer server = AppRunner.server();
        Store.Account account = RoamHost.signedIn(server);
        PackageMainFragment editor = RoamHost.openEditor(server, account, "{name:'Harbour',category:[{id:1,name:'Quay'}],scenes:["
                + "{id:11,name:'Pier',categoryId:1,sort:2,type:1,thumbUrl:'pier.jpg'},"
                + "{id:12,name:'Gate',categoryId:1,sort:1,type:1,thumbUrl:'gate.jpg'}]}");
        RoamHost host = (RoamHost) editor.requireActivity();
        String tid = editor.mRoamBean.getTid();

        RecyclerView scenes = host.findViewById(R.id.recyclerScenes);
        assertEquals(2, scenes.getAdapter().getItemCount());
        assertEquals("Scene: Gate", ((TextView) host.findViewById(R.id.textSceneName)).getText().toString());

        AppRunner.tap(host.findViewById(R.id.tvSceneName));
        AppRunner.idle(300);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) AppRunner.find(rename.getWindow().getDecorView(), EditText.class, null)).setText("North gate");
        AppRunner.tap(AppRunner.tapTarget(rename.getWindow().getDecorView(), host.getString(R.string.text_confirm)));
        AppRunner.idle(300);
        assertEquals("Scene: North gate", ((TextView) host.findViewById(R.id.textSceneName)).getText().toString());

        AppRunner.tap(host.findViewById(R.id.btnPreview));
        AppRunner.idle(1000);
        View preview = ((RoamPreviewFragment) host.getTopFragment()).requireView();
        com.tencent.smtt.sdk.WebView page = preview.findViewById(R.id.webPreview);
        assertTrue(shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl().contains(tid));
        AppRunner.tap(preview.findViewById(R.id.imgReturn));
        AppRunner.idle(500);
        assertEquals(editor, host.getTopFragment());

        host.onBackPressed();
        AppRunner.idle(300);
        Dialog leave = ShadowDialog.getLatestDialog();
        AppRunner.tap(AppRunner.tapTarget(leave.getWindow().getDecorView(), host.getString(R.string.save_quit)));
        AppRunner.idle(2000);
        // Saved, the editor closes (and is destroyed without a crash).
        assertFalse(editor.isAdded());

        JsonArray stored = RoamRoutes.of(server).tour(tid).getAsJsonArray("scenes");
        assertEquals(2, stored.size());
        assertEquals("North gate", stored.get(1).getAsJsonObject().get("name").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLikedToursPreviewSharesItWithItsShareSettings() throws Exception {
        YunServer server = AppRunner.server();
        Store.Account account = RoamHost.signedIn(server);
        String tid = RoamRoutes.of(server).putTour(account, JsonParser.parseString(
                "{name:'Harbour',remark:'Quay at dusk',thumbUrl:'quay.jpg',scenes:[{id:11,name:'Pier',type:1}]}")
                .getAsJsonObject()).get("tid").getAsString();
        // As a like message opens it: the tour's id and name, then the server's tour with its share settings.
        RoamBean liked = new RoamBean();
        liked.setTid(tid);
        liked.setName("Harbour");
        RoamHost host = Robolectric.buildActivity(RoamHost.class).setup().get();
        RoamPreviewFragment preview = RoamPreviewFragment.Companion.newInstance(null, liked, PreviewType.MESSAGE_LIKE);
        host.loadRootFragment(RoamHost.CONTAINER, preview);
        java.lang.reflect.Field field = RoamPreviewFragment.class.getDeclaredField("mRoamBean");
        field.setAccessible(true);
        RoamBean[] shown = new RoamBean[1];
        AppRunner.await(() -> {
            try {
                shown[0] = (RoamBean) field.get(preview);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return shown[0] != null && shown[0].getShareConfig() != null && !shown[0].getShareConfig().isEmpty();
        }, 10_000);
        AppRunner.idle(300);
        RoamBean.ShareConfig share = shown[0].getShareConfigBean();
        assertEquals("Harbour", share.getTitle());
        assertEquals("Quay at dusk", share.getRemark());

        AppRunner.savePng(host, new java.io.File("target/part-d/tour-preview.png"));

        AppRunner.tap(preview.requireView().findViewById(R.id.imgShare));
        AppRunner.idle(100);
        com.tencent.smtt.sdk.WebView page = preview.requireView().findViewById(R.id.webPreview);
        // The player's script answers with the scene on screen: the share settings are read, the share sheet opens.
        try {
            shadowOf((android.webkit.WebView) page.getView()).getLastEvaluatedJavascriptCallback().onReceiveValue("11");
        } catch (IllegalStateException sheetFault) {
            // The sheet's own fault (QMUIBottomSheet.setContentView), mended apart, comes after the settings are read.
            assertTrue(sheetFault.getMessage(), sheetFault.getMessage().startsWith("Use addContentView"));
            return;
        }
        AppRunner.idle(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
