package com.pelvitec.two.zero.yun;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;

import androidx.fragment.app.Fragment;

import com.pelvitec.two.zero.yun.roam.RoamHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Re-creates a page as the system does when it has ended the app's process in the background and the user comes
 * back: the host's saved state goes through a parcel, and a new host (with no instances kept) is built from it.
 */
public final class RestoreHost {
    private RestoreHost() {
    }

    /** Opens what `open` opens on a new host, then returns the host re-created from its saved state. */
    public static RoamHost recreate(Consumer<RoamHost> open) {
        AppRunner.server();
        ActivityController<RoamHost> first = Robolectric.buildActivity(RoamHost.class).setup();
        open.accept(first.get());
        AppRunner.idle(500);
        RoamHost second = recreate(first, RoamHost.class);
        AppRunner.idle(500);
        return second;
    }

    /** Ends the running activity as the system does in the background and builds a new one of `type` from its state. */
    public static <A extends Activity> A recreate(ActivityController<? extends A> first, Class<A> type) {
        Bundle saved = new Bundle();
        first.pause().saveInstanceState(saved).stop();
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        first.destroy();
        return Robolectric.buildActivity(type).setup(read).get();
    }

    /** The page, opened as the first page of a host, as the re-created host holds it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(ISupportFragment page) {
        RoamHost host = recreate(h -> h.loadRootFragment(RoamHost.CONTAINER, page));
        return (T) host.getSupportFragmentManager().findFragmentById(RoamHost.CONTAINER);
    }
}
