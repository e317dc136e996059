/*
 * Computes per-item offsets for a RecyclerView grid of spanCount columns. The gap between
 * neighbouring columns is horizontalSpacing wide, and every item in a row gets the same total side
 * offset, so the columns stay equal in width. includeEdge also puts spacing outside the first and
 * last columns and above the first row.
 */
package com.pelvitec.two.zero.yun.page.edit.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {


    private int spanCount;
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean includeEdge;//是否包含边缘的间距

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.includeEdge = includeEdge;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // spanCount must be above zero because it is used as a divisor.
        int column = position % spanCount; // item column
        if (includeEdge) {
            // With spanCount 3 and spacing 30, the columns get left/right offsets of 30/10, 20/20
            // and 10/30, and each pair of neighbours adds up to 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount; // (column+1)*(1/spanCount)*mSpace
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            // With edges on, every item gets bottom spacing and only the first row gets top
            // spacing.
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            // Without edges, the same example gives 0/20, 10/10 and 20/0, and only rows after the
            // first get top spacing.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }
    }
}
