package me.yokeyword.fragmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The navigation rules the app's pages rest on: results, visibility callbacks, launch modes and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageStackTest {
    static final int CONTAINER = 0x7f0a7001;

    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(CONTAINER);
            setContentView(frame);
        }
    }

    public static class Page extends SupportFragment {
        final List<String> log = new ArrayList<>();
        boolean consumeBack;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override public void onLazyInitView(Bundle s) { log.add("lazy"); }
        @Override public void onSupportVisible() { log.add("visible"); }
        @Override public void onSupportInvisible() { log.add("invisible"); }
        @Override public void onEnterAnimationEnd(Bundle s) { log.add("enterEnd"); }
        @Override public boolean onBackPressedSupport() { return consumeBack; }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            log.add("result " + requestCode + " " + resultCode + " " + data.getString("k"));
        }
    }

    public static class Other extends Page {
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Host host(Page root) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.loadRootFragment(CONTAINER, root);
        idle();
        return host;
    }

    @Test
    public void startForResultDeliversResultAndVisibilityFollowsTheTop() {
        Page a = new Page();
        Host host = host(a);
        assertEquals(List.of("lazy", "visible", "enterEnd"), a.log);

        Page b = new Page();
        a.startForResult(b, 7);
        idle();
        assertEquals("invisible", a.log.get(a.log.size() - 1));
        assertTrue(b.isSupportVisible());
        assertTrue(b.log.contains("enterEnd"));
        assertTrue(a.isHidden());

        a.log.clear();
        Bundle data = new Bundle();
        data.putString("k", "v");
        b.setFragmentResult(ISupportFragment.RESULT_OK, data);
        b.pop();
        idle();
        assertEquals(List.of("visible", "result 7 -1 v"), a.log);
        assertFalse(b.isAdded());
        assertNull(host.findFragment(Other.class));

        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void singleTaskPopToAndBackGoThroughTheStack() {
        Page a = new Page();
        Host host = host(a);
        Other b = new Other();
        a.start(b);
        idle();
        Page c = new Page();
        b.start(c);
        idle();

        // an Other already on the stack is brought back instead of a second one
        c.start(new Other(), ISupportFragment.SINGLETASK);
        idle();
        assertFalse(c.isAdded());
        assertTrue(b.isSupportVisible());
        assertEquals(b, host.getTopFragment());

        // back goes to the visible page first; when it declines, the top page is popped
        b.consumeBack = true;
        host.onBackPressed();
        idle();
        assertTrue(b.isAdded());
        b.consumeBack = false;
        host.onBackPressed();
        idle();
        assertFalse(b.isAdded());
        assertTrue(a.isSupportVisible());
        assertFalse(host.isFinishing());

        Page d = new Page();
        a.start(d);
        idle();
        d.start(new Other());
        idle();
        d.popTo(Page.class, false);  // the topmost Page is d: only the page above it goes
        idle();
        assertEquals(d, host.getTopFragment());
        d.startWithPopTo(new Other(), Page.class, true);
        idle();
        assertFalse(d.isAdded());
        assertTrue(a.isHidden());
        assertTrue(host.getTopFragment() instanceof Other);
    }
}
