package com.pelvitec.two.zero.yun.basiclib.tool;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Horizontal gaps between items, in dp: firstSpace before the first item, lastSpace after the last,
 * and space before every other item. HorizontalSpacingItemDecoration is this with fixed 20dp edges.
 */
public class BaseHorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mFirstSpace;
    private final int mLastSpace;
    private final int mSpace;

    public BaseHorizontalSpacingItemDecoration(int firstSpace, int lastSpace, int space) {
        mFirstSpace = firstSpace;
        mLastSpace = lastSpace;
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Context context = view.getContext();
        // A view being removed may have no adapter position (-1); it then gets the middle spacing.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = QMUIDisplayHelper.dp2px(context, position == 0 ? mFirstSpace : mSpace);
        // A single item is both first and last, so it gets firstSpace on the left and lastSpace on
        // the right.
        if (position == count - 1) {
            outRect.right = QMUIDisplayHelper.dp2px(context, mLastSpace);
        }
    }
}
