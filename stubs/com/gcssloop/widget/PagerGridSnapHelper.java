// Stands in for gcssloop's PagerGridSnapHelper (not served by Maven Central): makes a PagerGridLayoutManager list
// stop on whole pages, a fling moving one page.
package com.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PagerGridSnapHelper extends SnapHelper {
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (!(layoutManager instanceof PagerGridLayoutManager)) return out;
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int d = lm.distanceToPageOf(lm.getPosition(targetView));
        if (lm.canScrollHorizontally()) out[0] = d;
        else out[1] = d;
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return null;
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        View v = lm.findViewByPosition(lm.firstPositionOfPage(lm.currentPage()));
        return v != null ? v : lm.getChildCount() > 0 ? lm.getChildAt(0) : null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return RecyclerView.NO_POSITION;
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int v = lm.canScrollHorizontally() ? velocityX : velocityY;
        int len = Math.max(1, lm.pageLength());
        int page = lm.currentPage();
        if (v > 0) page = (int) Math.floor(lm.offset() / (double) len) + 1;
        else if (v < 0) page = (int) Math.ceil(lm.offset() / (double) len) - 1;
        return lm.firstPositionOfPage(page);
    }
}
