package com.pelvitec.two.zero.yun.basiclib.tool;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for vertical lists, in px. With one value every item gets it below, and the first item
 * above too. The five-value form sets left, right, top and bottom of every item, and the bottom of
 * the last item (room for a floating button under the list).
 */
public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeft;
    private final int mRight;
    private final int mTop;
    private final int mBottom;
    private final int mLastBottom;
    private final boolean mFirstTop;

    public LinearSpacingItemDecoration(int space) {
        // With one value the first item's top reuses bottom, so 16 gives 16 above the list,
        // between items and below the last.
        this(0, 0, 0, space, space, true);
    }

    public LinearSpacingItemDecoration(int left, int right, int top, int bottom, int lastBottom) {
        this(left, right, top, bottom, lastBottom, false);
    }

    private LinearSpacingItemDecoration(int left, int right, int top, int bottom, int lastBottom, boolean firstTop) {
        mLeft = left;
        mRight = right;
        mTop = top;
        mBottom = bottom;
        mLastBottom = lastBottom;
        mFirstTop = firstTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = mLeft;
        outRect.right = mRight;
        outRect.top = (mFirstTop && position == 0) ? mBottom : mTop;
        // lastBottom replaces the bottom rather than adding to it. A single item gets both its top
        // rule and lastBottom.
        outRect.bottom = (position == count - 1) ? mLastBottom : mBottom;
    }
}
