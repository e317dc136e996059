package com.jalvinor.pack.baselib.widget.tool

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps for a horizontal list, in px: [space] between two items, [edgeSpace] before the first item
 * and after the last, and [topSpace]/[bottomSpace] above and below every item.
 */
class HorizontalSpacingItemDecoration(
    private val space: Int,
    private val edgeSpace: Int,
    private val topSpace: Int,
    private val bottomSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only the left side carries [space], so each gap is counted once. With space 8 and
        // edgeSpace 16 over three items, the lefts are 16, 8, 8 and the rights are 0, 0, 16.
        outRect.left = if (position == 0) edgeSpace else space
        outRect.right = if (position == state.itemCount - 1) edgeSpace else 0
        outRect.top = topSpace
        outRect.bottom = bottomSpace
    }
}
