/*
 * Robolectric tests that drive the picker activity the way a host app would. A content provider
 * registered under the MediaStore authority answers every query with the same three photo rows.
 * openPicker starts the picker through GralleryManager from a throwaway caller activity, then
 * polls the main looper until the grid is filled. The tests pick with taps and read the paths back
 * with obtainPathResult. redeliver forces the loader to run again, and rotate re-creates the
 * activity through the controller that openPicker keeps in the picker field, so openPicker must
 * run first.
 */
package com.talbemex.grallerylib.activity;

import com.pelvitec.two.zero.yun.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talbemex.grallerylib.R;
import com.talbemex.grallerylib.bean.ImageTimeItemBean;
import com.talbemex.grallerylib.bean.TimeItemBean;
import com.talbemex.grallerylib.utils.AlbumUtils;
import com.talbemex.grallerylib.utils.HCMediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GralleryPickTest {

    /** The device's media store (the host's part): three photos of one day in DCIM/Camera. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor.addRow throws when the row length differs from the column count, so
            // this provider only works for projections of exactly four columns; the uri, selection
            // and sort are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            long day = 1_700_000_000L;
            // Every query gets these same rows, including a video query. A photos-and-videos
            // picker therefore sees the three rows once per pass, which is where the tests' six
            // items and three videos come from.
            for (int i = 1; i <= 3; i++) {
                String path = "/storage/emulated/0/DCIM/Camera/pano_" + i + ".jpg";
                // The second value rises with i, so pano_3 is the newest; after the day header the
                // grid shows pano_3, pano_2, pano_1.
                cursor.addRow(new Object[]{path, day + i, path, "4000"});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The picker last opened, to re-create it as a rotation does. */
    private ActivityController<GralleryActivity> picker;

    /** Opens the picker the way the app does and waits until the day's photos are listed. */
    private GralleryActivity openPicker() throws Exception {
        return openPicker(HCMediaType.IMAGE);
    }

    private GralleryActivity openPicker(HCMediaType type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The request code 9 passed to show is the one checked on the captured start below;
        // maxSelectable(2) matches the two taps in the pick test.
        new GralleryManager().with(caller).type(type).maxSelectable(2).show(9);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(9, started.requestCode);

        // The controller is kept in picker so that rotate can later re-create this exact activity.
        picker = Robolectric.buildActivity(GralleryActivity.class, started.intent).setup();
        GralleryActivity gallery = picker.get();
        RecyclerView list = gallery.findViewById(R.id.rc_list);
        // Loading finishes off the main thread, so the loop sleeps and drains the main looper up
        // to 100 times (about 3 s). It stops once the adapter is set and at least 4 rows are
        // shown, the header plus three photos. On a timeout it returns anyway and the test's own
        // asserts fail.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getChildCount() < 4); i++) {
            Thread.sleep(30);
            idle();
        }
        return gallery;
    }

    /** Extras cross between activities as copies, as they do on a device. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The position must be rewound to 0 before reading, or createFromParcel would start after
        // the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksTwoImagesAndReturnsTheirPathsToTheCaller() throws Exception {
        GralleryActivity gallery = openPicker();
        RecyclerView list = gallery.findViewById(R.id.rc_list);
        // Row 0 is the day's header; rows 1-3 are the photos, newest first.
        AppRunner.tap(list.getChildAt(1).findViewById(R.id.cb_check));
        AppRunner.tap(list.getChildAt(2).findViewById(R.id.cb_check));
        AppRunner.tap(gallery.findViewById(R.id.btn_upload));

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent result = shadowOf(gallery).getResultIntent();
        List<String> paths = GralleryManager.Companion.obtainPathResult(result);
        assertEquals(Arrays.asList("/storage/emulated/0/DCIM/Camera/pano_3.jpg",
                "/storage/emulated/0/DCIM/Camera/pano_2.jpg"), paths);
    }

    /** The media store changes while the picker is open: the loader delivers the day's media once more. */
    private static List<TimeItemBean> redeliver(GralleryActivity gallery) throws Exception {
        AlbumUtils albums = gallery.getAlbumUtils();
        // The screen's own listener is kept so that the wrapper can still forward each delivery to
        // the activity, as the real flow would.
        AlbumUtils.onGetImagesListener screen = albums.getMOnGetImagesListener();
        List<List<TimeItemBean>> delivered = new ArrayList<>();
        albums.setOnGetImagesClickListener(timeItemBeans -> {
            // A copy is recorded so that later changes to the delivered list cannot alter what the
            // test inspects.
            delivered.add(new ArrayList<>(timeItemBeans));
            screen.onGetImagesListener(timeItemBeans);
        });
        // onContentChanged on the activity's loader makes it load again, as a media-store change
        // would.
        gallery.getLoaderManager().getLoader(gallery.getLoadId()).onContentChanged();
        for (int i = 0; i < 100 && delivered.isEmpty(); i++) {
            Thread.sleep(30);
            idle();
        }
        // Exactly one delivery is expected by the time the first one has arrived; more would mean
        // the reload delivered the media twice.
        assertEquals(1, delivered.size());
        return delivered.get(0);
    }

    @Test
    public void aRedeliveryAfterTheMediaChangedListsEachDayOnce() throws Exception {
        List<TimeItemBean> photos = redeliver(openPicker(HCMediaType.IMAGE));
        assertEquals(1, photos.size());
        // One day with three photos: the reload replaced the day instead of appending a second
        // copy of it.
        assertEquals(3, photos.get(0).getItemList().size());

        // Photos and videos: the video pass is delivered again, the photos of the first pass stay.
        GralleryActivity gallery = openPicker(HCMediaType.IMAGE_AND_VIDEO);
        List<TimeItemBean> media = redeliver(gallery);
        assertEquals(1, media.size());
        assertEquals(6, media.get(0).getItemList().size());
        // The activity's own list also still holds the single day after the second pass.
        assertEquals(1, gallery.getMTimeItemBeans().size());
    }

    /** The screen turns: the picker is re-created with its loader kept, and waits until it lists media again. */
    private GralleryActivity rotate() throws Exception {
        GralleryActivity gallery = picker.recreate().get();
        RecyclerView list = gallery.findViewById(R.id.rc_list);
        // Only the adapter is awaited here, not four rows; the tests then read the activity's
        // list, not the views.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(30);
            idle();
        }
        return gallery;
    }

    @Test
    public void afterARotationThePickerStillListsTheSameMedia() throws Exception {
        openPicker(HCMediaType.IMAGE);
        // rotate acts on the controller stored by the preceding openPicker call, so the returned
        // activity is not needed.
        List<TimeItemBean> photos = rotate().getMTimeItemBeans();
        assertEquals(1, photos.size());
        assertEquals(3, photos.get(0).getItemList().size());

        // Photos and videos: the day lists the three photos and the three videos again.
        openPicker(HCMediaType.IMAGE_AND_VIDEO);
        List<TimeItemBean> media = rotate().getMTimeItemBeans();
        assertEquals(1, media.size());
        assertEquals(6, media.get(0).getItemList().size());
        int videos = 0;
        for (ImageTimeItemBean item : media.get(0).getItemList()) {
            if (item.getType() == 1) videos++;
        }
        // Of the six items, exactly three (the rows of the video pass) are expected to have type
        // 1.
        assertEquals(3, videos);
    }

    @Test
    public void browsesAPhotoSelectsItThereAndTheGridKeepsTheChoice() throws Exception {
        GralleryActivity gallery = openPicker();
        RecyclerView list = gallery.findViewById(R.id.rc_list);
        // Tapping the thumbnail rather than the check box of child 2 (pano_2) opens the browser
        // instead of selecting.
        AppRunner.tap(list.getChildAt(2).findViewById(R.id.iv_thumb));
        ShadowActivity.IntentForResult browse = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(PhotoBrowserActivity.class.getName(), browse.intent.getComponent().getClassName());

        PhotoBrowserActivity browser =
                Robolectric.buildActivity(PhotoBrowserActivity.class, parcelled(browse.intent)).setup().get();
        AppRunner.idle(100);
        ViewPager pager = browser.findViewById(R.id.pager);
        // Item 1 of the pager is pano_2, the second photo of the day after pano_3.
        assertEquals(1, pager.getCurrentItem());
        AppRunner.tap(browser.findViewById(R.id.ib_right));
        AppRunner.tap(browser.findViewById(R.id.ib_back));
        assertTrue(browser.isFinishing());

        // The browser's result goes back to the picker as a parcelled copy, so the picker cannot
        // share objects with the browser.
        shadowOf(gallery).receiveResult(browse.intent, shadowOf(browser).getResultCode(),
                parcelled(shadowOf(browser).getResultIntent()));
        idle();
        AppRunner.tap(gallery.findViewById(R.id.btn_upload));
        // Only pano_2 is returned, which shows that the selection made in the browser reached the
        // grid.
        assertEquals(Arrays.asList("/storage/emulated/0/DCIM/Camera/pano_2.jpg"),
                GralleryManager.Companion.obtainPathResult(shadowOf(gallery).getResultIntent()));
    }
}
