/*
 * Three tests, each starting its own server and sign-in, with no shared fields. The first drives a
 * saved tour end to end: the scene list, the rename dialog and the preview page. It then presses
 * back, saves from the leave dialog, and reads the stored scenes from the server. The second posts
 * an AddLocalSceneSuccessEvent on EventBus, as the scene library does, and inspects the JavaScript
 * that the panorama view evaluated. The third has RestoreHost recreate the editor's settings
 * dialogs and pages, then checks their values. The helper selected reads the switched-on rows of a
 * settings sheet.
 */
package com.pelvitec.two.zero.yun.roam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.jalvinor.pack.playerlib.PanoView;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.RestoreHost;
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean;
import com.pelvitec.two.zero.yun.page.roam.GlobalTemplateFragment;
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment;
import com.pelvitec.two.zero.yun.page.roam.RoamChannelFragment;
import com.pelvitec.two.zero.yun.page.roam.RoamPreviewFragment;
import com.pelvitec.two.zero.yun.page.roam.SubChannelFragment;
import com.pelvitec.two.zero.yun.page.roam.TemplatePreviewFragment;
import com.pelvitec.two.zero.yun.page.roam.bean.GlobalContentBean;
import com.pelvitec.two.zero.yun.page.roam.bean.RoamChannelsBean;
import com.pelvitec.two.zero.yun.page.roam.cardShare.CardShareFragment2;
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalFlagDialogFragment;
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalInfoDialogFragment;
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalLanguageDialogFragment;
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalSceneSwitchDialogFragment;
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalStartAnimeFragment;
import com.pelvitec.two.zero.yun.page.roam.enum_.TemplateType;
import com.pelvitec.two.zero.yun.page.roam.event.AddLocalSceneSuccessEvent;
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamChannelAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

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
        // Gate has sort 1, so it is the scene the editor starts on, although Pier comes first in
        // the JSON.
        PackageMainFragment editor = RoamHost.openEditor(server, account, "{name:'Harbour',category:[{id:1,name:'Quay'}],scenes:["
                + "{id:11,name:'Pier',categoryId:1,sort:2,type:1,thumbUrl:'pier.jpg'},"
                + "{id:12,name:'Gate',categoryId:1,sort:1,type:1,thumbUrl:'gate.jpg'}]}");
        RoamHost host = (RoamHost) editor.requireActivity();
        String tid = editor.mRoamBean.getTid();

        RecyclerView scenes = host.findViewById(R.id.recyclerScenes);
        assertEquals(2, scenes.getAdapter().getItemCount());
        // The title names the current scene, Gate.
        assertEquals("Scene: Gate", ((TextView) host.findViewById(R.id.textSceneName)).getText().toString());

        // Tapping the scene name raises the rename dialog.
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
        // The web view's getView() is an Android WebView, which is what shadowOf can read; the URL
        // carries the tour's tid.
        assertTrue(shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl().contains(tid));
        AppRunner.tap(preview.findViewById(R.id.imgReturn));
        AppRunner.idle(500);
        // The preview's return button pops back to the editor.
        assertEquals(editor, host.getTopFragment());

        // The system back button raises the same leave dialog as the return button.
        host.onBackPressed();
        AppRunner.idle(300);
        Dialog leave = ShadowDialog.getLatestDialog();
        AppRunner.tap(AppRunner.tapTarget(leave.getWindow().getDecorView(), host.getString(R.string.save_quit)));
        AppRunner.idle(2000);
        // Saved, the editor closes (and is destroyed without a crash).
        assertFalse(editor.isAdded());

        JsonArray stored = RoamRoutes.of(server).tour(tid).getAsJsonArray("scenes");
        assertEquals(2, stored.size());
        // Index 1 is Gate, second in the JSON given; it was the current scene and so the one
        // renamed.
        assertEquals("North gate", stored.get(1).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aVideoSceneAddedFromThePhonePlaysItsOwnFile() {
        YunServer server = AppRunner.server();
        // The scene list is empty, so the posted scene is the only one the editor can load.
        PackageMainFragment editor = RoamHost.openEditor(server, RoamHost.signedIn(server),
                "{name:'Harbour',category:[{id:1,name:'Quay'}],scenes:[]}");
        // Made as the scene library makes a panoramic video picked on the phone.
        RoamBean.ScenesBean video = new RoamBean.ScenesBean();
        video.setPath("/storage/emulated/0/DCIM/pier.mp4");
        video.setType(0);
        video.setTranscodeTrack(new RoamBean.ScenesBean.TranscodeTrackData());
        // The standard track points at the phone file itself, so no server copy is involved.
        video.getTranscodeTrack().getStandard().setFileUrl(video.getPath());
        video.setThumbUrl("/storage/emulated/0/yun/thumb/pier.jpg");
        EventBus.getDefault().post(new AddLocalSceneSuccessEvent(video, false));
        AppRunner.idle(300);

        PanoView pano = editor.requireView().findViewById(R.id.webPano);
        // Undoes JSON's escaped slashes so that the paths below compare as plain text.
        String js = shadowOf((android.webkit.WebView) pano.getView()).getLastEvaluatedJavascript().replace("\\/", "/");
        assertTrue(js, js.startsWith("javascript:interfaceObject.loadVideo({"));
        // The local path goes between the localhostStart and localhostEnd markers, and the
        // thumbnail gets the same wrapping.
        assertTrue(js, js.contains("\"url\":\"/localhostStart/storage/emulated/0/DCIM/pier.mp4/localhostEnd\""));
        assertTrue(js, js.contains("\"thumbUrl\":\"/localhostStart/storage/emulated/0/yun/thumb/pier.jpg/localhostEnd\""));
    }

    @Test
    public void theEditorsPagesAndDialogsComeBackWithTheirValuesWhenTheSystemRecreatesThem() {
        RoamHost.signedIn(AppRunner.server());
        RoamBean roam = new RoamBean();
        // Each value set here differs from a fresh bean's, so seeing it after recreation shows the
        // saved state came back.
        roam.setRemark("Old quay");
        roam.setTemplateId(TemplateType.CLASSIC_PROFESSIONAL_1.getType());
        roam.getFlag().setShowMap(1);
        roam.getStartAnime().setPano(4);
        roam.getCategoryConfig().setSwitchCategoryShowFirstScene(1);
        // A ConfigBean is set before getConfig() is used on the next line.
        roam.setConfig(new RoamBean.ConfigBean());
        roam.getConfig().getLanguage().setShowButton(1);
        ArrayList<RoamChannelsBean> channels = new ArrayList<>();
        // Two channels with ids 1 and 2; the second is passed as current, so position 1 should be
        // checked after restore.
        for (int id = 1; id <= 2; id++) {
            channels.add(new RoamChannelsBean());
            channels.get(id - 1).setChannelId(id);
        }

        // The lambda shows the dialogs on a host that RestoreHost then has recreated, so every
        // dialog below is a restored instance.
        RoamHost host = RestoreHost.recreate(h -> {
            FragmentManager opener = h.getSupportFragmentManager();
            new GlobalInfoDialogFragment(roam, true).show(opener);
            new GlobalFlagDialogFragment(roam, true).show(opener);
            new GlobalStartAnimeFragment(roam, true).show(opener);
            new GlobalSceneSwitchDialogFragment(roam, true).show(opener);
            new GlobalLanguageDialogFragment(roam, true).show(opener);
            // The channel sheet is given its tag here; the other sheets use the tags they show
            // under.
            new RoamChannelFragment(channels, channels.get(1)).show(opener, "channel");
        });
        FragmentManager dialogs = host.getSupportFragmentManager();
        assertEquals("Old quay", ((EditText) dialogs.findFragmentByTag("global_info").requireView()
                .findViewById(R.id.etRemark)).getText().toString());
        // Each sheet is checked against the label of the row its value switches on, as the app
        // shows it.
        assertTrue(selected(dialogs.findFragmentByTag("global_flag")).contains("简介中显示足迹"));
        assertTrue(selected(dialogs.findFragmentByTag("global_startAnime")).contains("小行星巡游开场"));
        assertTrue(selected(dialogs.findFragmentByTag("global_cagegory_config")).contains("切换分组时选中第一个场景"));
        assertTrue(selected(dialogs.findFragmentByTag("global_language")).contains("显示语言切换按钮"));
        RecyclerView channelList = dialogs.findFragmentByTag("channel").requireView().findViewById(R.id.channelList);
        // Position 1 is channels.get(1), the one passed as current.
        assertEquals(1, ((RoamChannelAdapter) channelList.getAdapter()).getMCheckedPosition());

        // RestoreHost.page recreates a single page; the title should show the second template type
        // passed in.
        TemplatePreviewFragment preview = RestoreHost.page(new TemplatePreviewFragment(new ArrayList<>(), roam, roam,
                false, TemplateType.CLASSIC_PROFESSIONAL, TemplateType.REFRESHING_CONCISE));
        assertEquals(TemplateType.REFRESHING_CONCISE.getTemplateName(),
                ((TextView) preview.requireView().findViewById(R.id.tvTitle)).getText().toString());
        GlobalTemplateFragment templates = RestoreHost.page(new GlobalTemplateFragment(roam, false));
        // The button for the tour's template reads the "in use" text after recreation.
        assertEquals(templates.getString(R.string.global_template_using),
                ((TextView) templates.requireView().findViewById(R.id.btnProfessional_1)).getText().toString());
        SubChannelFragment subChannel = RestoreHost.page(new SubChannelFragment("District", "3"));
        assertEquals("District", ((TextView) subChannel.requireView().findViewById(R.id.tvTitle)).getText().toString());
        CardShareFragment2 card = RestoreHost.page(new CardShareFragment2("https://yun.example/p/abc", "11"));
        // Both constructor values come back through their getters after recreation.
        assertEquals("https://yun.example/p/abc", card.getUrl());
        assertEquals("11", card.getSceneId());
    }

    /** The texts of the switched-on rows of a settings sheet. */
    private static List<String> selected(Fragment sheet) {
        // The sheet's first RecyclerView holds its rows.
        RecyclerView rows = (RecyclerView) AppRunner.find(sheet.requireView(), RecyclerView.class, null);
        List<String> on = new ArrayList<>();
        for (Object row : ((MultiTypeAdapter) rows.getAdapter()).getItems()) {
            // Rows of other types, such as headings, are skipped; only switched-on
            // GlobalContentBean rows are collected.
            if (row instanceof GlobalContentBean && ((GlobalContentBean) row).isSelected()) {
                on.add(((GlobalContentBean) row).getContent());
            }
        }
        return on;
    }
}
