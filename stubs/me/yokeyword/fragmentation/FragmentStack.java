// Part of the stand-in for Fragmentation(X) (not served by Maven Central): the page-stack operations shared by
// SupportFragment, SupportActivity and ExtraTransaction. A stack is the ISupportFragments added to one container of
// one FragmentManager, in the order they were added; only its top is shown, the pages below it are hidden.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Unlike Fragmentation, nothing here uses the FragmentManager back stack; a stack is the manager's
 * added pages.
 */
final class FragmentStack {
    private static final String TAG = "Fragmentation";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int[] NO_ANIMS = {0, 0, 0, 0};

    private FragmentStack() {
    }

    /** Runs transactions already committed, unless the manager is busy (then its state is as current as it gets). */
    static void flush(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException busy) {
            // executing transactions right now, not attached, or destroyed
        }
    }

    static List<Fragment> stack(FragmentManager fm, int containerId) {
        flush(fm);
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ISupportFragment && f.getId() == containerId && !f.isRemoving()) out.add(f);
        }
        return out;
    }

    /** The top page of the stack the most recent page of this manager belongs to. */
    static Fragment top(FragmentManager fm) {
        flush(fm);
        List<Fragment> all = fm.getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            Fragment f = all.get(i);
            if (f instanceof ISupportFragment && !f.isRemoving() && f.getId() != 0) {
                List<Fragment> s = stack(fm, f.getId());
                return s.isEmpty() ? null : s.get(s.size() - 1);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> cls) {
        flush(fm);
        List<Fragment> all = fm.getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            Fragment f = all.get(i);
            if (f.getClass() == cls && !f.isRemoving()) return (T) f;
        }
        return null;
    }

    static Fragment below(Fragment f) {
        if (!f.isAdded()) return null;
        List<Fragment> s = stack(f.getParentFragmentManager(), f.getId());
        int i = s.indexOf(f);
        return i > 0 ? s.get(i - 1) : null;
    }

    static FragmentAnimator animatorOf(Fragment f, FragmentActivity host) {
        FragmentAnimator a = null;
        if (f instanceof ISupportFragment) a = ((ISupportFragment) f).getFragmentAnimator();
        if (a == null && host instanceof ISupportActivity) a = ((ISupportActivity) host).getFragmentAnimator();
        return a != null ? a : new DefaultHorizontalAnimator();
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment root) {
        Fragment f = (Fragment) root;
        fm.beginTransaction().add(containerId, f, f.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Pushes {@code to} onto the stack of {@code from}.
     * @param anims four custom animations, or null for the started page's own animator
     * @param popFrom whether {@code from} leaves the stack (start with pop)
     */
    static void start(Fragment from, ISupportFragment toPage, int launchMode, int requestCode, int[] anims,
                      boolean popFrom) {
        if (!from.isAdded()) return;
        FragmentManager fm = from.getParentFragmentManager();
        int container = from.getId();
        Fragment to = (Fragment) toPage;
        List<Fragment> s = stack(fm, container);
        if (launchMode == ISupportFragment.SINGLETASK) {
            for (int i = s.size() - 1; i >= 0; i--) {
                if (s.get(i).getClass() == to.getClass()) {
                    // Unlike Fragmentation, the page found gets no onNewBundle, and toPage is
                    // dropped unused.
                    popAbove(fm, s, i + 1, null, null);
                    return;
                }
            }
        }
        List<Fragment> removed = new ArrayList<>();
        if (popFrom && s.contains(from)) removed.add(from);
        Fragment shown = s.isEmpty() ? null : s.get(s.size() - 1);
        if (shown == from && popFrom) shown = null;
        popAndPush(fm, container, s, removed, shown, to, requestCode >= 0 ? from : null, requestCode, anims);
    }

    /**
     * Pops the pages above {@code keepCount} pages of stack {@code s}, then pushes {@code to} if given.
     */
    static void popAbove(FragmentManager fm, List<Fragment> s, int keepCount, ISupportFragment toPage, int[] anims) {
        if (s.isEmpty()) return;
        int container = s.get(0).getId();
        List<Fragment> removed = new ArrayList<>(s.subList(Math.max(keepCount, 0), s.size()));
        Fragment newTop = keepCount > 0 ? s.get(keepCount - 1) : null;
        if (toPage == null && removed.isEmpty()) return;
        popAndPush(fm, container, s, removed, toPage == null ? null : newTop, (Fragment) toPage, null, -1, anims);
    }

    static boolean popTo(FragmentManager fm, int containerId, Class<?> cls, boolean inclusive,
                         ISupportFragment then, int[] anims) {
        List<Fragment> s = stack(fm, containerId);
        for (int i = s.size() - 1; i >= 0; i--) {
            if (s.get(i).getClass() == cls) {
                popAbove(fm, s, inclusive ? i : i + 1, then, anims);
                return true;
            }
        }
        Log.e(TAG, "popTo: no " + cls.getName() + " on the stack");
        return false;
    }

    /** Pops the top page; as in Fragmentation, a lone root page is popped too (its host is then empty). */
    static void pop(FragmentManager fm, int containerId, boolean animate) {
        List<Fragment> s = stack(fm, containerId);
        popAbove(fm, s, s.size() - 1, null, animate ? null : NO_ANIMS);
    }

    private static void popAndPush(FragmentManager fm, int container, List<Fragment> s, List<Fragment> removed,
                                   Fragment toHide, Fragment to, Fragment resultTarget, int requestCode, int[] anims) {
        FragmentTransaction ft = fm.beginTransaction();
        if (to != null) {
            int[] a = anims != null ? anims : transitionOf(to, s.isEmpty() ? null : s.get(0).getActivity());
            if (to instanceof SupportFragment) {
                SupportFragment sf = (SupportFragment) to;
                sf.mTransition = a;
                sf.mResultTarget = resultTarget;
                sf.mRequestCode = requestCode;
            }
            ft.setCustomAnimations(a[0], a[1]);
            ft.add(container, to, to.getClass().getName());
            if (toHide != null && !toHide.isHidden()) ft.hide(toHide);
            for (Fragment r : removed) ft.remove(r);
        } else {
            Fragment top = s.get(s.size() - 1);
            int[] a = anims != null ? anims : transitionOf(top, top.getActivity());
            ft.setCustomAnimations(a[2], a[3]);
            for (Fragment r : removed) ft.remove(r);
            int keep = s.size() - removed.size();
            if (keep > 0) ft.show(s.get(keep - 1));
        }
        ft.commitAllowingStateLoss();
        deliverResults(removed);
    }

    /** The four animations a page was started with, or those of its animator. */
    private static int[] transitionOf(Fragment f, FragmentActivity host) {
        if (f instanceof SupportFragment && ((SupportFragment) f).mTransition != null) {
            return ((SupportFragment) f).mTransition;
        }
        FragmentAnimator fa = animatorOf(f, host);
        return new int[]{fa.getEnter(), fa.getExit(), fa.getPopEnter(), fa.getPopExit()};
    }

    /** Hands each popped page's result to the page that started it for a result, once the pop has run. */
    private static void deliverResults(List<Fragment> removed) {
        for (Fragment r : removed) {
            if (!(r instanceof SupportFragment)) continue;
            final SupportFragment done = (SupportFragment) r;
            final Fragment target = done.mResultTarget;
            if (target == null || removed.contains(target)) continue;
            done.mResultTarget = null;
            MAIN.post(() -> {
                if (!target.isAdded() || !(target instanceof ISupportFragment)) return;
                // As in Fragmentation, a page popped without setFragmentResult hands back no bundle (null).
                ((ISupportFragment) target).onFragmentResult(done.mRequestCode, done.mResultCode, done.mResultData);
            });
        }
    }
}
