/*
 * Sets horizontal gaps for RecyclerView items: 20 dp before the first item, mSpace dp before every
 * later item, and 20 dp after the last item.
 */
package com.pelvitec.two.zero.yun.basiclib.tool;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class HorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap is held in dp, not pixels, and is converted with dp2px on every call.
     */
    private int mSpace;

    public HorizontalSpacingItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Context context = view.getContext();
        int position = parent.getChildAdapterPosition(view);
        // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of it, and
        // the item count comes from that manager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Example with three items and mSpace 8: item 0 gets left 20 dp, item 1 gets left 8 dp,
        // and item 2 gets left 8 dp and right 20 dp. A single-item list takes only this branch, so
        // it gets no right 20 dp.
        if (position == 0) {
            if (outRect != null)
                outRect.left = QMUIDisplayHelper.dp2px(context, 20);
        } else if (position == layoutManager.getItemCount() - 1) {
            if (outRect != null)
                outRect.left = QMUIDisplayHelper.dp2px(context, mSpace);
            if (outRect != null)
                outRect.right = QMUIDisplayHelper.dp2px(context, 20);
        } else {
            if (outRect != null)
                outRect.left = QMUIDisplayHelper.dp2px(context, mSpace);
        }
    }

}
