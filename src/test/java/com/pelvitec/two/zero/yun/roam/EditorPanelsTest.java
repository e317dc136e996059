/*
 * Drives the tour editor against a local YunServer. Before each test, a new account is signed in,
 * a two-scene tour called "Harbour" is stored on the server, and RoamHost.openEditor opens the
 * editor on it. The tour's tid and a shadow of the panorama WebView are kept for the tests. Each
 * test opens a panel, answers the page's JavaScript through that shadow where the editor asks it
 * something, and then calls leaveWithSave, which quits through the back dialog and reads back what
 * the server now holds. The last test skips the editor and drives YunRoamUpload directly against
 * the same tour.
 */
package com.pelvitec.two.zero.yun.roam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvinor.pack.playerlib.PanoView;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.management.bean.RoamBeanSingleton;
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment;
import com.pelvitec.two.zero.yun.sdk.listener.YunRoamUploadListener;
import com.pelvitec.two.zero.yun.sdk.upload.YunRoamUpload;

import com.talbemex.grallerylib.activity.GralleryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import me.yokeyword.fragmentation.SupportFragment;
import yunserver.RoamRoutes;
import yunserver.Store;
import yunserver.UploadRoutes;
import yunserver.YunServer;

/** The editor's panels on a served tour: each job changes the shown scene, and leaving with "save" stores it on the server. */
@RunWith(RobolectricTestRunner.class)
public class EditorPanelsTest {
    /**
     * Gives each test a fresh temporary directory for the pictures it writes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private YunServer server;
    private String tid;
    private RoamHost host;
    /**
     * Shadow of the WebView inside PanoView; it records the last evaluated script and its
     * callback, so the test can answer for the page.
     */
    private ShadowWebView page;

    @Before
    public void openTheTourInTheEditor() {
        server = AppRunner.server();
        Store.Account account = RoamHost.signedIn(server);
        // Both scenes are in category 1, and their sort values (Pier 2, Gate 1) run opposite to
        // the order in which they are listed.
        PackageMainFragment editor = RoamHost.openEditor(server, account, "{name:'Harbour',category:[{id:1,name:'Quay'}],scenes:["
                + "{id:11,name:'Pier',categoryId:1,sort:2,type:1,thumbUrl:'pier.jpg'},"
                + "{id:12,name:'Gate',categoryId:1,sort:1,type:1,thumbUrl:'gate.jpg'}]}");
        host = (RoamHost) editor.getActivity();
        // openEditor put the server's copy of the tour in this singleton, so the tid read here is
        // the one the server assigned.
        tid = RoamBeanSingleton.INSTANCE.getRoamBean().getTid();
        page = shadowOf((android.webkit.WebView) ((PanoView) host.findViewById(R.id.webPano)).getView());
    }

    @Test
    public void aTextHotspotAddedToTheSceneIsHeldByTheServerAfterSaving() {
        AppRunner.tapInSight(host.findViewById(R.id.btnHotspot));
        AppRunner.idle(100);
        AppRunner.tapInSight(host.findViewById(R.id.btnAddHotspot));
        AppRunner.idle(300);
        // The hotspot kinds: scene switch, text, image, audio, video.
        AppRunner.tapInSight(item(host.findViewById(R.id.hotspotView), 1));
        AppRunner.idle(100);
        // The page answers where the view looks: the hotspot goes there.
        assertEquals("javascript:interfaceObject.getView();", page.getLastEvaluatedJavascript());
        // Answers for the page: the horizontal look angle 35.5 is what later shows up as the
        // hotspot icon's ath.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"hlookat\":35.5,\"vlookat\":-4.0}");
        AppRunner.idle(300);

        View mark = host.findViewById(R.id.textMarkView);
        // The text-mark panel must be showing before its field can be filled.
        assertEquals(View.VISIBLE, mark.getVisibility());
        ((EditText) AppRunner.find(mark, EditText.class, null)).setText("Ticket office");
        AppRunner.tapInSight(mark.findViewById(R.id.tv_save));
        AppRunner.idle(300);

        // Reads scene index 1 of the stored tour, which must now hold exactly this one hotspot.
        JsonArray hotspots = leaveWithSave().get(1).getAsJsonObject().getAsJsonArray("hotspot");
        assertEquals(1, hotspots.size());
        JsonObject hotspot = hotspots.get(0).getAsJsonObject();
        assertEquals("Ticket office", hotspot.get("title").getAsString());
        // Uses a tolerance of 0.001 for the stored angle, because it comes back as a JSON double.
        assertEquals(35.5, hotspot.getAsJsonObject("icon").get("ath").getAsDouble(), 0.001);
    }

    @Test
    public void theHotspotTypesOpenInSightWhereTheBottomBarStood() {
        // Records the bottom bar's window position before the hotspot panels open, so it can be
        // compared with where the type list appears.
        int[] bar = new int[2];
        host.findViewById(R.id.llHotspot).getLocationInWindow(bar);
        AppRunner.tap(host.findViewById(R.id.btnHotspot));
        AppRunner.idle(100);
        AppRunner.tap(host.findViewById(R.id.btnAddHotspot));
        AppRunner.idle(300);
        View types = host.findViewById(R.id.hotspotView);
        int[] at = new int[2];
        types.getLocationInWindow(at);
        // Only the vertical coordinate is compared: the type list must start at the same y as the
        // bar it replaces.
        assertEquals(bar[1], at[1]);
        // The last type is tapped where it stands, without scrolling.
        AppRunner.tap(item(types, 4));
    }

    @Test
    public void aTopMaskChosenForTheSceneIsHeldByTheServerAfterSaving() {
        AppRunner.tapInSight(host.findViewById(R.id.btnTop));
        AppRunner.idle(100);
        // The top-mask button shows the mask list, and its add button then opens the setting
        // panel.
        View masks = host.findViewById(R.id.maskView);
        assertEquals(View.VISIBLE, masks.getVisibility());
        AppRunner.tapInSight(masks.findViewById(R.id.btn_add));
        AppRunner.idle(300);

        View setting = host.findViewById(R.id.maskSettingView);
        assertEquals(View.VISIBLE, setting.getVisibility());
        // The built-in masks: 720, compass 1, compass 2, then the media library.
        AppRunner.tapInSight(item(setting, 1));
        AppRunner.idle(100);
        // Picking a compass mask must make the page load an image whose name contains
        // "mask-compass.".
        assertTrue(page.getLastEvaluatedJavascript().contains("mask-compass."));
        AppRunner.tapInSight(setting.findViewById(R.id.tv_save));
        AppRunner.idle(300);

        JsonObject top = leaveWithSave().get(1).getAsJsonObject().getAsJsonObject("mask").getAsJsonObject("top");
        // A built-in mask is stored with its bundled image path and a mediaId of 0.
        assertEquals("/imgs/mask-compass.65ee31505c0bfdcb040ab077efb9f6ec.png", top.get("mediaUrl").getAsString());
        assertEquals(0, top.get("mediaId").getAsInt());
    }

    @Test
    public void aPanoramaAddedFromTheGalleryInTheSceneLibraryIsHeldByTheServerAfterSaving() throws Exception {
        File picture = folder.newFile("lighthouse.jpg");
        // Writes a 400x200 image, so the picked file has a real 2:1 panorama shape.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The read permission is granted on the shadowed application before the gallery is
        // requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        AppRunner.tapInSight(host.findViewById(R.id.btnAddScene));
        AppRunner.idle(500);
        // The scene library is the fragment on top of the host's stack after the add-scene tap.
        View library = ((SupportFragment) host.getTopFragment()).requireView();
        // The group's two scenes, then its one "add" cell.
        View group = item(library, 0);
        View add = item(group, 2);
        // Two scenes plus the add cell gives an item count of 3.
        assertEquals(3, ((RecyclerView) AppRunner.find(group, RecyclerView.class, null)).getAdapter().getItemCount());
        AppRunner.tapInSight(add);
        AppRunner.idle(300);
        // Finds the gallery option's label in the latest dialog's window.
        View fromGallery = AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "从相册进行选择");
        View row = fromGallery;
        // The label itself may have no click listener, so the loop climbs to the nearest ancestor
        // that has one and taps that.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        AppRunner.tap(row);
        AppRunner.idle(300);
        // Picking from the gallery must start GralleryActivity for a result.
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(GralleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>(List.of(picture.getPath()));
        // Returns the picked file to the host as the gallery would, as a one-path list under the
        // library's result extra.
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(GralleryActivity.Companion.getEXTRA_RESULT_SELECTION_PATH(), picked));
        AppRunner.idle(300);
        AppRunner.tapInSight(library.findViewById(R.id.imgReturn));
        AppRunner.idle(500);
        // Back in the editor, its scene list now shows the two original scenes plus the new one.
        assertEquals(3, ((RecyclerView) host.findViewById(R.id.recyclerScenes)).getAdapter().getItemCount());

        // On the phone the gallery's files lie under /storage and go up through the panorama upload before the
        // save; this file lies elsewhere, so the save sends the scene as it stands.
        JsonArray scenes = leaveWithSave();
        // The new scene comes last, at index 2. It is named from the numbered string resource with
        // 3, placed in the only category (1), and given sort 3, which is the new scene count.
        assertEquals(3, scenes.size());
        JsonObject added = scenes.get(2).getAsJsonObject();
        assertEquals(host.getString(R.string.upload_item_pano_name, 3), added.get("name").getAsString());
        assertEquals(1, added.get("categoryId").getAsInt());
        assertEquals(3, added.get("sort").getAsInt());
    }

    @Test
    public void aPanoramaFromThePhonesStorageIsUploadedIntoTheTourAsANewSceneBeforeTheSave() throws Exception {
        // What the save does first for a scene whose file lies under /storage (SaveCloudThread).
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Makes the active network report a Wi-Fi transport before the upload starts.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        File picture = folder.newFile("lighthouse.jpg");
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Collects the listener's callbacks; the wait below ends on the first one, whether it
        // reports success or failure.
        List<String> events = new ArrayList<>();
        YunRoamUpload upload = new YunRoamUpload(context);
        upload.setYunImageUploadListener(new YunRoamUploadListener() {
            @Override public void onAddSceneSuccess(List<HashMap<String, Integer>> ids, ArrayList<HashMap<String, String>> categories) {
                events.add("added " + ids);
            }
            @Override public void onFailure(int code, String message) { events.add("failed " + message); }
        });
        upload.addPano(picture.getPath(), 1, "777");
        upload.setTid(2, tid);
        upload.setSceneName(0, "Lighthouse");
        upload.setSceneCategoryId(0, 1);
        upload.upload("Harbour", "", 0, false);
        // Polls for up to 200 rounds of 50 ms (10 seconds of looper time) until a callback
        // arrives.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            AppRunner.idle(50);
        }

        JsonArray scenes = RoamRoutes.of(server).tour(tid).getAsJsonArray("scenes");
        assertEquals(3, scenes.size());
        JsonObject added = scenes.get(2).getAsJsonObject();
        // Exactly one success event is expected, naming index 2 and the id the server gave the new
        // scene.
        assertEquals("[added [{index=2, id=" + added.get("id").getAsInt() + "}]]", events.toString());
        assertEquals("Lighthouse", added.get("name").getAsString());
        assertEquals(1, added.get("categoryId").getAsInt());
        // Removes the thumbUrl up to its first '/' to get the key of the upload store (for
        // "a/b.jpg" the key is "b.jpg"), then checks that the stored byte count equals the picture
        // file's length.
        assertEquals(picture.length(), UploadRoutes.of(server).files.get(added.get("thumbUrl").getAsString()
                .substring(added.get("thumbUrl").getAsString().indexOf('/') + 1)).length);
    }

    /** Leaves the editor through the back dialog's "save and quit"; returns the tour's scenes as the server holds them. */
    private JsonArray leaveWithSave() {
        // Back press in the editor brings up the leave dialog, which becomes the latest dialog.
        host.onBackPressed();
        AppRunner.idle(300);
        Dialog leave = ShadowDialog.getLatestDialog();
        AppRunner.tapInSight(AppRunner.find(leave.getWindow().getDecorView(), TextView.class, host.getString(R.string.save_quit)));
        // Two seconds of looper time give the save its requests before the server is read.
        AppRunner.idle(2000);
        return RoamRoutes.of(server).tour(tid).getAsJsonArray("scenes");
    }

    /** The item at the position of the panel's list, where the screen lays it out. */
    private static View item(View panel, int position) {
        // Uses the first RecyclerView found inside the panel.
        RecyclerView list = (RecyclerView) AppRunner.find(panel, RecyclerView.class, null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position that has not been laid out has no view holder; the message then gives the
        // position and the adapter's count, for example "item 4 of 5".
        assertNotNull("item " + position + " of " + list.getAdapter().getItemCount(), holder);
        return holder.itemView;
    }
}
