/*
 * Drives the tour editor under Robolectric against an in-process server. Each test seeds the
 * server through RoamRoutes, opens the editor with openTour, and taps through its panels with
 * AppRunner, idling after each step. It then either reads back what the server stored after
 * leaveWithSave, or checks what the screen shows. The fields are shared state: logIn fills server
 * and account before each test, and openTour fills editor and host. Every helper that looks up
 * views therefore has to run after openTour. Every test that sets a membership level calls
 * tourLevel before openTour.
 */
package com.pelvitec.two.zero.yun.roam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.roam.ItemTouchHelperCallback;
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment;
import com.pelvitec.two.zero.yun.page.roam.SceneLibraryFragment;
import com.pelvitec.two.zero.yun.page.roam.SelectMusicFragment;
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibApplyType;
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType;
import com.pelvitec.two.zero.yun.page.roam.sceneLibrary.SceneLibFragment;
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean;
import com.pelvitec.two.zero.yun.util.ToolRightUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import yunserver.RoamRoutes;
import yunserver.Store;
import yunserver.YunServer;

/**
 * The tour editor's settings as the app opens them on a served tour: background music, the logo and the opening
 * animation, each saved on leaving; then the rules the editor rests on (scene order, scene picks in the scene
 * library, the free user's scene limit, the members-only logo).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorSettingsTest {
    /**
     * Taken from AppRunner.server(); per the note on song it lasts the whole run, so data seeded
     * in one test can still be there in the next.
     */
    private YunServer server;
    /**
     * The signed-in account; openTour and addMedia both act on it.
     */
    private Store.Account account;
    /**
     * Null until openTour runs; set again on each openTour call.
     */
    private RoamHost host;
    /**
     * The editor fragment returned by RoamHost.openEditor; its child fragment manager holds the
     * pickers and sheets looked up by tag.
     */
    private PackageMainFragment editor;

    /**
     * Runs before every test, so each test starts signed in with media playback stubbed.
     */
    @Before
    public void logIn() {
        server = AppRunner.server();
        account = RoamHost.signedIn(server);
        // The music rows play their track on tap; the device's player knows any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
    }

    // ---- jobs: each ends in a save the server holds ----

    @Test
    public void backgroundMusicFromTheSystemCatalogueIsSavedWithTheScene() {
        // Passes true for the last argument; the members-only test passes false and is offered an
        // upgrade instead.
        song("Harbour waltz", "/music/waltz.mp3", true);
        // The JSON is lenient, with single quotes and bare keys; openTour returns the tid of the
        // tour the editor loaded.
        String tid = openTour("{name:'Harbour',category:[{id:1,name:'Quay'}],scenes:["
                + "{id:11,name:'Pier',categoryId:1,sort:1,type:1,thumbUrl:'pier.jpg'}]}");

        // The panel's name label shows the pick at once, before anything is saved.
        View bgm = chooseSong("Harbour waltz");
        assertEquals("Harbour waltz", ((TextView) bgm.findViewById(R.id.tv_music_name)).getText().toString());

        // Only the save on leaving reaches the server, so the reads below must come after it.
        leaveWithSave();
        // The sound is stored on the scene, not on the tour; with one scene it is scenes[0].
        JsonObject sound = RoamRoutes.of(server).tour(tid).getAsJsonArray("scenes").get(0).getAsJsonObject()
                .getAsJsonObject("sound");
        assertEquals("Harbour waltz", sound.get("mediaName").getAsString());
        assertEquals("/music/waltz.mp3", sound.get("mediaUrl").getAsString());
    }

    @Test
    public void aCustomLogoAndTheOpeningAnimationAreSavedWithTheTour() {
        // Set before opening so the logo entry opens its panel; the free-user test further down
        // gets a membership offer at this point instead.
        tourLevel(ToolRightUtil.INSTANCE.getTour_Speciality());
        // Puts the crest into the account's image library, where the picker opened below lists it.
        RoamRoutes.of(server).addMedia(account, "images", 0, "Crest", "/media/crest.png");
        String tid = openTour("{name:'Harbour',templateId:1,category:[{id:1,name:'Quay'}],scenes:["
                + "{id:11,name:'Pier',categoryId:1,sort:1,type:1,thumbUrl:'pier.jpg'}]}");

        AppRunner.tapInSight(host.findViewById(R.id.btnGlobal));
        AppRunner.idle(300);
        AppRunner.tapInSight(secondMenu(host.getString(R.string.logo)));
        AppRunner.idle(300);
        View logo = host.findViewById(R.id.logoView);
        assertEquals(View.VISIBLE, logo.getVisibility());
        RecyclerView logos = logo.findViewById(R.id.recycler_view);
        // The third row of the logo list opens the media picker; the stored logo type 2 asserted
        // at the end comes from this path.
        AppRunner.tapInSight(logos.getChildAt(2));
        AppRunner.idle(1500);
        // The picker is a dialog fragment of the editor's child manager, so it is found by tag
        // there and not in the host.
        View library = ((DialogFragment) editor.getChildFragmentManager().findFragmentByTag("select_image_media_lib")).requireView();
        RecyclerView images = library.findViewById(R.id.recycler_view);
        // The crest just added is expected as the last laid-out row; the stored iconMediaUrl
        // checks that it was the one picked.
        AppRunner.tapInSight(images.getChildAt(images.getChildCount() - 1));
        AppRunner.tapInSight(library.findViewById(R.id.btn_add));
        AppRunner.idle(300);
        AppRunner.tapInSight(logo.findViewById(R.id.tv_save));
        AppRunner.idle(300);
        // Saving shuts the logo panel, which leaves the second menu reachable for the next entry.
        assertEquals(View.GONE, logo.getVisibility());

        AppRunner.tapInSight(secondMenu(host.getString(R.string.start_animation)));
        AppRunner.idle(500);
        // Also a dialog fragment of the editor, found by its tag as the picker was.
        View anime = ((DialogFragment) editor.getChildFragmentManager().findFragmentByTag("global_startAnime")).requireView();
        RecyclerView openings = anime.findViewById(R.id.recycler_view);
        // Row 3 is the crystal-ball opening of panoramas; switching it on switches the others of its group off.
        AppRunner.tapInSight(openings.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.switch_item));
        AppRunner.tapInSight(anime.findViewById(R.id.tv_save));
        AppRunner.idle(300);

        leaveWithSave();
        JsonObject stored = RoamRoutes.of(server).tour(tid);
        // Both logo values and the opening number 3 are read from the tour object itself, not from
        // a scene.
        assertEquals(2, stored.getAsJsonObject("logo").get("type").getAsInt());
        assertEquals("/media/crest.png", stored.getAsJsonObject("logo").get("iconMediaUrl").getAsString());
        assertEquals(3, stored.getAsJsonObject("startAnime").get("pano").getAsInt());
    }

    @Test
    public void aFieldOfViewWithATenthIsSavedOnAPhoneWritingDecimalCommas() {
        // Kept and restored in the finally block, so that later tests in the same JVM do not run
        // under the German locale.
        Locale before = Locale.getDefault();
        // In this locale a decimal prints with a comma, so 95.5 shows as 95,5; the test checks
        // that the save still yields 95.5.
        Locale.setDefault(Locale.GERMANY);
        try {
            String tid = openTour("{name:'Harbour',category:[{id:1,name:'Quay'}],scenes:["
                    + "{id:11,name:'Pier',categoryId:1,sort:1,type:1,thumbUrl:'pier.jpg',view:{fov:95.5,fovMin:70,fovMax:120}}]}");

            AppRunner.tapInSight(host.findViewById(R.id.btnViews));
            AppRunner.idle(300);
            AppRunner.tapInSight(secondMenu(host.getString(R.string.package_main_edit_view_fov)));
            AppRunner.idle(300);
            View fov = host.findViewById(R.id.videoViewsView);
            assertEquals(View.VISIBLE, fov.getVisibility());
            // Saved unchanged, so the value going out is the scene's own fov of 95.5.
            AppRunner.tapInSight(fov.findViewById(R.id.tv_save));
            AppRunner.idle(300);

            leaveWithSave();
            JsonObject view = RoamRoutes.of(server).tour(tid).getAsJsonArray("scenes").get(0).getAsJsonObject()
                    .getAsJsonObject("view");
            // The tolerance of 0.001 is far below the gap between 95.5 and either 95 or 96.
            assertEquals(95.5, view.get("fov").getAsDouble(), 0.001);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aRainAmountDraggedThenQuitIsNotShownWhenTheParametersOpenAgain() {
        openTour("{name:'Harbour',category:[{id:1,name:'Quay'}],scenes:["
                + "{id:11,name:'Pier',categoryId:1,sort:1,type:1,thumbUrl:'pier.jpg',"
                + "effect:[{type:1,id:'rain_1',rainType:1,flakes:600,scale:0.5,speed:2.5}]}]}");

        AppRunner.tapInSight(host.findViewById(R.id.btnEffect));
        AppRunner.idle(300);
        AppRunner.tapInSight(secondMenu(host.getString(R.string.rain_style_rain)));
        AppRunner.idle(300);
        View effect = host.findViewById(R.id.effectView);
        AppRunner.tapInSight(effect.findViewById(R.id.tv_adjustment_params));
        AppRunner.idle(300);
        View params = host.findViewById(R.id.effectParamsSetView);
        // The count label starts at the stored flakes value of 600.
        assertEquals("600", ((TextView) params.findViewById(R.id.tv_number_progress)).getText().toString());
        // The user drags the amount bar to 300, then quits the panel without saving.
        SeekBar amount = params.findViewById(R.id.seek_bar_number);
        amount.setProgress(300);
        // Called by hand with fromUser true, as a drag would report it; setProgress on its own
        // reports a change that the user did not make.
        shadowOf(amount).getOnSeekBarChangeListener().onProgressChanged(amount, 300, true);
        AppRunner.tapInSight(params.findViewById(R.id.topView).findViewById(R.id.tv_quit));
        AppRunner.idle(300);
        // Quitting hides the parameters panel without a save.
        assertEquals(View.GONE, params.getVisibility());

        AppRunner.tapInSight(effect.findViewById(R.id.tv_adjustment_params));
        AppRunner.idle(300);
        // Reopened, the panel shows the stored 600 again, not the dragged 300.
        assertEquals("600", ((TextView) params.findViewById(R.id.tv_number_progress)).getText().toString());
    }

    // ---- rules ----

    @Test
    public void scenesShowBySortAndFollowTheSceneLibrarysNewOrder() {
        openTour("{name:'Harbour',category:[{id:1,name:'Quay'}],scenes:["
                + "{id:11,name:'Crane',categoryId:1,sort:3,type:1,thumbUrl:'c.jpg'},"
                + "{id:12,name:'Anchor',categoryId:1,sort:1,type:1,thumbUrl:'a.jpg'},"
                + "{id:13,name:'Buoy',categoryId:1,sort:2,type:1,thumbUrl:'b.jpg'}]}");
        // The scenes show by their sort values 1, 2 and 3, not in their JSON order.
        assertEquals(List.of("Anchor", "Buoy", "Crane"), shownScenes());

        // The scene library lists the tour's scenes as stored (Crane, Anchor, Buoy); Crane is dragged to the end.
        SceneLibraryFragment library = SceneLibraryFragment.Companion.newInstance(editor.mRoamBean);
        // Pushed with editor.start, as the app opens it, on the editor's own bean.
        editor.start(library);
        AppRunner.idle(500);
        RecyclerView grid = AppRunner.laidOut(library.requireView().findViewById(R.id.recyclerScenes));
        RecyclerView.ViewHolder crane = grid.findViewHolderForAdapterPosition(0);
        // The drag is driven through the callback, not through touch: onMove moves row 0 onto row
        // 2, then clearView ends it, as ItemTouchHelper does when a drag is released.
        ItemTouchHelperCallback drag = new ItemTouchHelperCallback(library);
        drag.onMove(grid, crane, grid.findViewHolderForAdapterPosition(2));
        drag.clearView(grid, crane);
        // Popping returns to the editor, whose list shownScenes lays out afresh.
        library.pop();
        AppRunner.idle(500);

        // The asserted order is the library's list with positions 0 and 2 exchanged: Crane,
        // Anchor, Buoy becomes Buoy, Anchor, Crane.
        assertEquals(List.of("Buoy", "Anchor", "Crane"), shownScenes());
    }

    @Test
    public void aSceneTickedInASubGroupStaysTickedWhenItsRowIsShownAgain() {
        // Both scenes have categoryId 2, so they sit under the sub-group North of Quay and not
        // directly under Quay.
        openTour("{name:'Harbour',category:[{id:1,name:'Quay',children:[{id:2,name:'North'}]}],scenes:["
                + "{id:11,name:'Pier',categoryId:2,sort:1,type:1,thumbUrl:'pier.jpg'},"
                + "{id:12,name:'Gate',categoryId:2,sort:2,type:1,thumbUrl:'gate.jpg'}]}");
        // Opened for picking several scenes across all groups.
        SceneLibFragment library = SceneLibFragment.Companion.newInstance(SceneLibType.TYPE_MORE_SELECT, SceneLibApplyType.TYPE_ALL);
        editor.start(library);
        AppRunner.idle(500);
        RecyclerView groups = AppRunner.laidOut(library.requireView().findViewById(R.id.recyclerScenes));
        // The lists nest three deep: the groups, then Quay's sub-groups, then North's scenes;
        // child 0 at each level is the first group and the first sub-group.
        RecyclerView subGroups = groups.getChildAt(0).findViewById(R.id.recyclerview);
        RecyclerView north = subGroups.getChildAt(0).findViewById(R.id.recyclerview);
        AppRunner.tapInSight(north.findViewHolderForAdapterPosition(0).itemView);
        AppRunner.idle(300);
        // The check icon's selected state is the tick.
        assertTrue(north.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check).isSelected());

        // North's row is bound again, as when it scrolls out of sight and back.
        subGroups.getAdapter().notifyDataSetChanged();
        AppRunner.laidOut(groups);
        AppRunner.idle(300);
        // Looked up again, since rebinding may attach a different nested list than the one held
        // before.
        north = subGroups.getChildAt(0).findViewById(R.id.recyclerview);
        assertTrue(north.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check).isSelected());
        // Gate was never tapped, so the rebind must not tick it either.
        assertFalse(north.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_check).isSelected());
    }

    @Test
    public void aFreeUserAtTheSceneLimitCannotAddAScene() {
        // Level1 is the level these tests use for a free user.
        tourLevel(ToolRightUtil.INSTANCE.getTour_Level1());
        StringBuilder scenes = new StringBuilder();
        // Builds 50 scenes in Quay, with ids 101 to 150 and sort 1 to 50; for i = 1 this gives
        // {id:101,name:'S1',categoryId:1,sort:1,...}, and each later one is preceded by a comma.
        for (int i = 1; i <= 50; i++) {
            scenes.append(i > 1 ? "," : "").append("{id:").append(100 + i).append(",name:'S").append(i)
                    .append("',categoryId:1,sort:").append(i).append(",type:1,thumbUrl:'s.jpg'}");
        }
        openTour("{name:'Harbour',expired:1,category:[{id:1,name:'Quay'}],scenes:[" + scenes + "]}");

        // The add button puts the scene library on top of the host, where it is read back below.
        AppRunner.tapInSight(host.findViewById(R.id.btnAddScene));
        AppRunner.idle(1000);
        SceneLibFragment library = (SceneLibFragment) host.getTopFragment();
        RecyclerView groups = library.requireView().findViewById(R.id.recyclerScenes);
        // The footer row under the groups counts what is left of the free allowance.
        assertEquals(2, groups.getAdapter().getItemCount());
        RecyclerView quay = groups.getChildAt(0).findViewById(R.id.recyclerview);
        // The last item of Quay's list is tapped; at the limit this brings up the gate dialog and
        // adds no scene.
        AppRunner.tapInSight(quay.findViewHolderForAdapterPosition(quay.getAdapter().getItemCount() - 1).itemView);
        AppRunner.idle(300);

        Dialog gate = ShadowDialog.getLatestDialog();
        // The dialog is matched on the string resource for zero scenes remaining.
        assertNotNull(AppRunner.find(gate.getWindow().getDecorView(), TextView.class, host.getString(R.string.create_roam_remaining_add_scene_cout_0)));
    }

    @Test
    public void aFreeUserPickingMembersOnlyMusicIsOfferedAnUpgradeAndTheSceneKeepsNoMusic() {
        tourLevel(ToolRightUtil.INSTANCE.getTour_Level1());
        // The last argument false makes this song members-only for a free user.
        song("Grand overture", "/music/overture.mp3", false);
        openTour("{name:'Harbour',category:[{id:1,name:'Quay'}],scenes:["
                + "{id:11,name:'Pier',categoryId:1,sort:1,type:1,thumbUrl:'pier.jpg'}]}");

        View bgm = chooseSong("Grand overture");

        // The newest dialog is the upgrade offer raised by the pick.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNotNull(AppRunner.find(offer.getWindow().getDecorView(), TextView.class, host.getString(R.string.vip_music_updata)));
        // The panel stays in its empty state, with the add button shown and the music row hidden,
        // so no music was applied.
        assertEquals(View.VISIBLE, bgm.findViewById(R.id.btn_add).getVisibility());
        assertEquals(View.INVISIBLE, bgm.findViewById(R.id.ll_music).getVisibility());
    }

    @Test
    public void aFreeUserTappingLogoIsOfferedMembershipAndTheLogoPanelStaysShut() {
        tourLevel(ToolRightUtil.INSTANCE.getTour_Level1());
        openTour("{name:'Harbour',templateId:1,category:[{id:1,name:'Quay'}],scenes:["
                + "{id:11,name:'Pier',categoryId:1,sort:1,type:1,thumbUrl:'pier.jpg'}]}");

        // Same route to the logo entry as in the logo save test; only the level differs.
        AppRunner.tapInSight(host.findViewById(R.id.btnGlobal));
        AppRunner.idle(300);
        AppRunner.tapInSight(secondMenu(host.getString(R.string.logo)));
        AppRunner.idle(300);

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Matched on a literal text, not on a string resource.
        assertNotNull(AppRunner.find(offer.getWindow().getDecorView(), TextView.class, "去开通"));
        // Comparing with not VISIBLE passes for both GONE and INVISIBLE.
        assertTrue(host.findViewById(R.id.logoView).getVisibility() != View.VISIBLE);
    }

    // ---- the editor as the app opens it ----

    private static void tourLevel(int level) {
        // A rights bean with only the level set; save720RoamVip stores it, and the editor opened
        // afterwards reads that level.
        ToolRightsBean.ExprideBean rights = new ToolRightsBean.ExprideBean();
        rights.setLevel(level);
        // Called from Java, the Kotlin callback has to return a value, and null stands for Unit.
        ToolRightUtil.INSTANCE.save720RoamVip(rights, () -> null);
    }

    /** A song of the system catalogue's first tag (the server lives as long as the test run, so the tag is made once). */
    private void song(String name, String url, boolean free) {
        List<JsonObject> tags = RoamRoutes.of(server).musicTags;
        // Reuses the first tag if one exists, so every song lands in tags[0]; otherwise it makes
        // "Calm" once.
        int tag = tags.isEmpty() ? RoamRoutes.of(server).addMusicTag("Calm").get("id").getAsInt()
                : tags.get(0).get("id").getAsInt();
        RoamRoutes.of(server).addSystemMusic(tag, name, url, free);
    }

    /** Opens the editor's music panel, adds the song from the system catalogue; the music panel. */
    private View chooseSong(String name) {
        // The music panel opens from the bottom bar's sound button.
        AppRunner.tapInSight(host.findViewById(R.id.btnSounds));
        AppRunner.idle(300);
        View bgm = host.findViewById(R.id.bgmView);
        // The music panel opens in sight, where the bottom bar stood: its add button is tapped without scrolling.
        AppRunner.tap(bgm.findViewById(R.id.btn_add));
        AppRunner.idle(1500);
        // The picker is a child fragment of the editor under the tag select_music; its system
        // music tab supplies the catalogue view.
        SelectMusicFragment picker = (SelectMusicFragment) editor.getChildFragmentManager().findFragmentByTag("select_music");
        View catalogue = picker.getMSystemMusicFragment().requireView();
        // row only finds laid-out rows, so the song must be visible without scrolling.
        AppRunner.tapInSight(row(catalogue.findViewById(R.id.recycler_view), name));
        AppRunner.idle(300);
        // The catalogue's own add button confirms the pick and returns to the music panel.
        AppRunner.tapInSight(catalogue.findViewById(R.id.btn_add));
        AppRunner.idle(500);
        return bgm;
    }

    /** The row of the list showing this name. */
    private static View row(RecyclerView list, String name) {
        // Only the children laid out on screen are searched, so a row scrolled out of sight ends
        // in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.find(list.getChildAt(i), TextView.class, name) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Opens the editor on the tour as the app does; its id on the server. */
    private String openTour(String json) {
        // Each call replaces editor and host, so a second openTour in one test works on the new
        // editor.
        editor = RoamHost.openEditor(server, account, json);
        host = (RoamHost) editor.requireActivity();
        return editor.mRoamBean.getTid();
    }

    /** The editor's return button, then "Save and leave". */
    private void leaveWithSave() {
        // The return button raises the leave dialog, not an immediate exit.
        AppRunner.tapInSight(host.findViewById(R.id.imgReturn));
        AppRunner.idle(300);
        Dialog leave = ShadowDialog.getLatestDialog();
        AppRunner.tapInSight(AppRunner.find(leave.getWindow().getDecorView(), TextView.class, host.getString(R.string.save_quit)));
        // The long wait lets the save reach the server before RoamRoutes reads the tour.
        AppRunner.idle(2000);
    }

    /** The entry of the editor's second menu with this name (the menu shortens long names, ending them in dots). */
    private View secondMenu(String name) {
        RecyclerView menu = host.findViewById(R.id.recycleView_second_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // One trailing "..." or "…" is cut off before the prefix match: a shown "Start ani..."
            // becomes "Start ani", which "Start animation" starts with.
            String shown = ((TextView) menu.getChildAt(i).findViewById(R.id.tv_name)).getText().toString()
                    .replaceAll("(\\.\\.\\.|…)$", "");
            // An empty label is skipped, since every name starts with the empty string and would
            // match it.
            if (!shown.isEmpty() && name.startsWith(shown)) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    private List<String> shownScenes() {
        // Laid out first so that its children exist; the names come back in screen order, and only
        // for the rows on screen.
        RecyclerView list = AppRunner.laidOut(host.findViewById(R.id.recyclerScenes));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.textName)).getText().toString());
        }
        return names;
    }
}
