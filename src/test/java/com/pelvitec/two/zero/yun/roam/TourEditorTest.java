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
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment;
import com.pelvitec.two.zero.yun.page.roam.RoamPreviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        // The scenes are given out of their sort order. The editor opens on Gate (sort 1), even
        // though Pier comes first in the list.
        PackageMainFragment editor = RoamHost.openEditor(server, account, "{name:'Harbour',category:[{id:1,name:'Quay'}],scenes:["
                + "{id:11,name:'Pier',categoryId:1,sort:2,type:1,thumbUrl:'pier.jpg'},"
                + "{id:12,name:'Gate',categoryId:1,sort:1,type:1,thumbUrl:'gate.jpg'}]}");
        RoamHost host = (RoamHost) editor.requireActivity();
        // openEditor stored the tour on the server; its tid is what the preview URL and the final
        // check use.
        String tid = editor.mRoamBean.getTid();

        RecyclerView scenes = host.findViewById(R.id.recyclerScenes);
        assertEquals(2, scenes.getAdapter().getItemCount());
        assertEquals("Scene: Gate", ((TextView) host.findViewById(R.id.textSceneName)).getText().toString());

        AppRunner.tap(host.findViewById(R.id.tvSceneName));
        AppRunner.idle(300);
        // The rename dialog is the latest dialog shown. The first EditText in it takes the new
        // name.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) AppRunner.find(rename.getWindow().getDecorView(), EditText.class, null)).setText("North gate");
        // The confirm button is found by its string resource, so the test follows the app's own
        // label.
        AppRunner.tap(AppRunner.tapTarget(rename.getWindow().getDecorView(), host.getString(R.string.text_confirm)));
        AppRunner.idle(300);
        assertEquals("Scene: North gate", ((TextView) host.findViewById(R.id.textSceneName)).getText().toString());

        AppRunner.tap(host.findViewById(R.id.btnPreview));
        AppRunner.idle(1000);
        View preview = ((RoamPreviewFragment) host.getTopFragment()).requireView();
        com.tencent.smtt.sdk.WebView page = preview.findViewById(R.id.webPreview);
        // The SDK WebView wraps a platform WebView, and the Robolectric shadow only reads the
        // platform one.
        assertTrue(shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl().contains(tid));
        AppRunner.tap(preview.findViewById(R.id.imgReturn));
        AppRunner.idle(500);
        // Returning from the preview pops back to the same editor instance.
        assertEquals(editor, host.getTopFragment());

        // Back on the editor asks how to leave instead of closing at once.
        host.onBackPressed();
        AppRunner.idle(300);
        Dialog leave = ShadowDialog.getLatestDialog();
        AppRunner.tap(AppRunner.tapTarget(leave.getWindow().getDecorView(), host.getString(R.string.save_quit)));
        // Time for the save request and for the editor to close.
        AppRunner.idle(2000);
        // Saved, the editor closes (and is destroyed without a crash).
        assertFalse(editor.isAdded());

        JsonArray stored = RoamRoutes.of(server).tour(tid).getAsJsonArray("scenes");
        assertEquals(2, stored.size());
        // Index 1 is Gate's place in the scenes as given above; the renamed scene keeps that
        // place.
        assertEquals("North gate", stored.get(1).getAsJsonObject().get("name").getAsString());
    }
}
