/*
 * Opens the photo-name bottom sheet for a fresh CameraBean inside a plain AppCompatActivity, types
 * a name, and taps confirm. It then checks two results: the name was written onto the bean, and it
 * was added to the name list that Hawk keeps under "key_photo_name".
 */
package com.pelvitec.two.zero.yun.page.photo;

import com.pelvitec.two.zero.yun.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvinor.pack.baselib.widget.EditView;
import com.orhanobut.hawk.Hawk;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.photo.bean.CameraBean;
import com.pelvitec.two.zero.yun.page.photo.bean.PhotoNameBean;
import com.pelvitec.two.zero.yun.page.photo.view.EditNameBottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditNameBottomSheetDialogTest {

    @Test
    public void renamesTheShotAndKeepsTheNameForNextTime() {
        // Hawk has to be built before the dialog opens, because confirming reads and writes the
        // stored name list through it.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        CameraBean shot = new CameraBean();
        EditNameBottomSheetDialog dialog = new EditNameBottomSheetDialog(activity, shot);
        dialog.show(activity.getSupportFragmentManager(), "edit");
        // The show is a queued fragment transaction, so the main looper must run it before
        // requireView can return the sheet's views.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditView) dialog.requireView().findViewById(R.id.etTitle)).setText("Living room");
        AppRunner.tap(dialog.requireView().findViewById(R.id.tvConfirm));
        // Idling again runs any work that the confirm tap posted, before the bean and the store
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Living room", shot.getName());
        PhotoNameBean names = Hawk.get("key_photo_name");
        // The new name is expected as the first entry of the stored list.
        assertEquals("Living room", names.getList().get(0));
    }
}
