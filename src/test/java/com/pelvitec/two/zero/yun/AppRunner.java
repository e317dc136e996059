package com.pelvitec.two.zero.yun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import yunserver.YunServer;

/** Runs the app as a user would under Robolectric: against the replacement server, following the activities it starts. */
public final class AppRunner {
    /**
     * Shared by every test in the JVM. It is started on first use and reused afterwards.
     */
    private static YunServer server;
    /**
     * Controllers are kept in start order, so closeAll can close them last first.
     */
    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> opened = new ArrayList<>();

    private AppRunner() {
    }

    /** The replacement server on this machine; the app is pointed at it through `yun.server`. */
    public static synchronized YunServer server() {
        if (server == null) {
            try {
                server = new YunServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // This is set on every call, not only the first, so a property changed since then is
        // pointed back at the server.
        System.setProperty("yun.server", server.url());
        return server;
    }

    /** Starts the intent's activity and every activity it starts in turn; returns the one left on top. */
    public static Activity launch(Intent intent) {
        Activity top = start(intent);
        // Lets the new activity's posted work run, so any activity it starts is recorded before
        // following.
        idle(200);
        return follow(top);
    }

    /** Starts the activities that `from` has started since, in order, and returns the last one. */
    public static Activity follow(Activity from) {
        Activity top = from;
        Intent next;
        // Robolectric removes each intent as it is returned, so each start is followed once. Only
        // the current top is asked.
        while ((next = shadowOf(top).getNextStartedActivity()) != null) {
            top = start(next);
            idle(200);
        }
        return top;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The intent must name its component explicitly; an implicit intent fails here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, and makes it visible.
            org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the activities that launch and follow opened, the last first, as leaving the app does: their pages
     * leave the app's event bus, so the next test of the class meets none of their listeners.
     */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
    }

    /** Lets the app run for about this long: the main looper's clock moves on and background replies arrive. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Always runs at least one round, even for 0 ms. Each round moves the paused looper's
        // clock 50 ms but sleeps only 10 ms of real time. So idle(200) runs at most 20 rounds, or
        // at most about 1000 ms of looper time.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops early, so the caller can see the
                // interrupt.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        // Runs what the last round's replies posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run until the condition holds, for at most this long; fails the test if it never does. */
    public static void await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before the deadline, so one that already holds passes even with
        // 0 ms.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            idle(50);
        }
    }

    /** The first view of the type (with the text, when given) under root. */
    public static View find(View root, Class<?> type, String text) {
        // When text is given, the type must be a TextView, since the match is cast to one. The
        // search is depth-first and counts root itself.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a user taps to tap this text: the first text view showing it under root, or its nearest clickable parent. */
    public static View tapTarget(View root, String text) {
        View clickable = find(root, TextView.class, text);
        // If no ancestor is clickable, this ends at the topmost view, and tap then fails with "not
        // clickable".
        while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        return clickable;
    }

    /**
     * Taps the view as a user can, and fails the test where a user could not: the view must be enabled and clickable,
     * be shown, have a size, lie on its window and not be covered at its centre by a shown view drawn after it.
     */
    public static void tap(View view) {
        if (!view.isEnabled() || !view.isClickable()) {
            throw new AssertionError((view.isEnabled() ? "not clickable: " : "disabled: ") + describe(view));
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        View root = view.getRootView();
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError("not shown or of no size: " + describe(view));
        }
        if (x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("off its window: " + describe(view));
        }
        // passed becomes true only once the walk reaches the target. Only views visited after it,
        // which are drawn over it, can cover it.
        View over = coveringView(root, view, x, y, new boolean[1]);
        if (over != null) {
            throw new AssertionError(describe(view) + " is covered by " + describe(over));
        }
        // The click goes straight to the listener, not through touch dispatch. The checks above
        // enforce what a real touch would need.
        view.performClick();
    }

    /**
     * Brings a view below the fold into sight as a user's swipe does: its scrolling parents scroll to it, and a
     * header that scrolls away in a CoordinatorLayout moves up as far as it can.
     */
    public static void scrollTo(View view) {
        // true asks for an immediate scroll, not an animated one.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof com.google.android.material.appbar.AppBarLayout
                    && ((View) p).getLayoutParams() instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) {
                com.google.android.material.appbar.AppBarLayout bar = (com.google.android.material.appbar.AppBarLayout) p;
                Object behavior = ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
                int[] at = new int[2];
                view.getLocationInWindow(at);
                // How far the view's bottom lies below the window. Example: top 1800, height 200,
                // window 1920, so below is 80.
                int below = at[1] + view.getHeight() - view.getRootView().getHeight();
                if (below > 0 && behavior instanceof com.google.android.material.appbar.AppBarLayout.Behavior) {
                    com.google.android.material.appbar.AppBarLayout.Behavior header = (com.google.android.material.appbar.AppBarLayout.Behavior) behavior;
                    // The offset moves up by below plus the view's height (280 in the example). It
                    // never goes past minus the total scroll range, the most the header can move.
                    header.setTopAndBottomOffset(Math.max(-bar.getTotalScrollRange(), header.getTopAndBottomOffset() - below - view.getHeight()));
                }
            }
        }
        // Lets layout settle after the scroll, so tap reads the new position.
        idle(100);
    }

    /** Scrolls the view into sight as a user's swipe does, then taps it as a user can. */
    public static void tapInSight(View view) {
        scrollTo(view);
        tap(view);
    }

    /** The first shown view drawn after target (not one of its parents or children) that covers the point. */
    private static View coveringView(View current, View target, int x, int y, boolean[] passed) {
        if (current == target) {
            passed[0] = true;
            return null;
        }
        // A hidden view cannot cover, and neither can anything under it.
        if (!current.isShown()) {
            return null;
        }
        // Only views with a background or a click handler count as covering. Plain containers and
        // the target's parents are drawn behind it. The target's own children are never reached,
        // because the walk stops at the target.
        if (passed[0] && !isParentOf(current, target) && (current.getBackground() != null || current.isClickable())) {
            int[] at = new int[2];
            current.getLocationInWindow(at);
            // The right and bottom edges are excluded, to match the view's width and height.
            if (x >= at[0] && y >= at[1] && x < at[0] + current.getWidth() && y < at[1] + current.getHeight()) {
                return current;
            }
        }
        if (current instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) current;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = coveringView(group.getChildAt(i), target, x, y, passed);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isParentOf(View parent, View child) {
        for (Object p = child.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        String name = "";
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // no id, or one made at run time
        }
        return view.getClass().getSimpleName() + " " + name + " " + view.getWidth() + "x" + view.getHeight();
    }

    /** The list measured and laid out on a phone-sized area, so its rows stand as a user sees them. */
    public static RecyclerView laidOut(RecyclerView list) {
        // 1080×1920 px exactly, so the list creates just the rows that fit that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The texts a user sees: the activity's shown text views, then those of a dialog shown over it. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the latest dialog is counted. Dialogs shown before it are ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A covered child is skipped together with all of its descendants.
                if (!coveredByLaterSibling(group, i)) {
                    collect(group.getChildAt(i), texts);
                }
            }
        }
    }

    /** A child drawn over by a later sibling that has a background and takes up all of its place is not seen. */
    private static boolean coveredByLaterSibling(ViewGroup group, int index) {
        View child = group.getChildAt(index);
        for (int j = index + 1; j < group.getChildCount(); j++) {
            View over = group.getChildAt(j);
            // Siblings' bounds are in the same parent's coordinates, so they compare directly.
            // Equal bounds count as covering.
            if (over.isShown() && over.getBackground() != null && over.getWidth() > 0 && over.getHeight() > 0
                    && over.getLeft() <= child.getLeft() && over.getTop() <= child.getTop()
                    && over.getRight() >= child.getRight() && over.getBottom() >= child.getBottom()) {
                return true;
            }
        }
        return false;
    }

    /** Draws the activity's window, and a dialog shown over it, into a PNG. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // At least 1 px, because a bitmap cannot have zero width or height.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts of the window come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // Translucent black dims the screen behind the dialog.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog. Example: a 720 px window and a 600 px dialog give an offset of
            // 60.
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        // The path must include a parent directory; a bare file name has no parent here.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
