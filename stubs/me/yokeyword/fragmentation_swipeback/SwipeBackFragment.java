// Stands in for Fragmentation(X)'s SwipeBackFragment (me.yokeyword.fragmentation_swipeback), not served by Maven
// Central: a SupportFragment whose view can be wrapped so that a swipe from the left edge pops it.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SwipeBackLayout;

public class SwipeBackFragment extends SupportFragment {
    private SwipeBackLayout mSwipeBackLayout;

    public View attachToSwipeBack(View view) {
        mSwipeBackLayout = new SwipeBackLayout(requireContext());
        mSwipeBackLayout.attachToFragment(this, view);
        return mSwipeBackLayout;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        if (mSwipeBackLayout == null) mSwipeBackLayout = new SwipeBackLayout(requireContext());
        return mSwipeBackLayout;
    }
}
