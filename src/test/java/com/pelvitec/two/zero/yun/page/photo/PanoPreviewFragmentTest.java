/*
 * Saves two small JPEG shots in a temporary folder and opens PanoPreviewFragment on a list of them
 * inside a host activity. It checks that the first shot's name is shown, then deletes it through
 * the delete icon and the confirm dialog. The test keeps its own reference to the list it passed
 * in, so the size check after the delete shows that the fragment removed the shot from that same
 * list; the name field must then show the following shot.
 */
package com.pelvitec.two.zero.yun.page.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.page.photo.bean.CameraBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanoPreviewFragmentTest {

    /**
     * Shared with RoamHost, whose onCreate gives its root FrameLayout this id, so it is the
     * container the fragment is loaded into.
     */
    static final int CONTAINER = RoamHost.CONTAINER;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public static class Host extends RoamHost {
    }

    /**
     * Each call writes a real 64x32 JPEG (quality 90) named after the shot, so the preview has an
     * image file to load, and returns a bean that points at it.
     */
    private CameraBean shot(String name) throws Exception {
        File file = folder.newFile(name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new CameraBean(name, file.getPath(), "2026.01.01 10:00:00", System.nanoTime());
    }

    @Test
    public void deletingTheShownShotShowsTheNextOne() throws Exception {
        ArrayList<CameraBean> shots = new ArrayList<>();
        shots.add(shot("Hall"));
        shots.add(shot("Kitchen"));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.loadRootFragment(CONTAINER, new PanoPreviewFragment(shots));
        // Two seconds of looper time let the fragment's posted and delayed work run before the
        // first name is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Hall", ((TextView) host.findViewById(R.id.tvName)).getText().toString());

        AppRunner.tap(host.findViewById(R.id.imgDel));
        shadowOf(Looper.getMainLooper()).idle();
        // The delete confirmation is the most recent dialog, and its confirm button comes from the
        // base library's layout.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(com.jalvinor.pack.baselib.R.id.confirm_text));
        shadowOf(Looper.getMainLooper()).idle();

        // Two shots minus the deleted one leaves one in the list the test passed in.
        assertEquals(1, shots.size());
        assertEquals("Kitchen", ((TextView) host.findViewById(R.id.tvName)).getText().toString());
    }
}
