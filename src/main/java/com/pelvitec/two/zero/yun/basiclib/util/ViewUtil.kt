/*
 * Sets up a RecyclerView as a grid in one call. Each function installs a grid layout manager with
 * the given column count, turns off nested scrolling when nesting is set, picks an item spacing
 * and adds a GridSpacingItemDecoration with it. The two functions differ only in the layout
 * manager class they install.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.tool.GridSpacingItemDecoration
import com.pelvitec.two.zero.yun.basiclib.tool.NpaGridLayoutManager

/**
 * 网格列表
 */
fun RecyclerView.setGridMode(
    context: Context, spanCount: Int = 2, spacing: Int = -1, includeEdge: Boolean = true,
    nesting: Boolean = false
) {
    layoutManager = NpaGridLayoutManager(context, spanCount)
    if (nesting) {
        isNestedScrollingEnabled = false
    }
    // A spacing of -1 means use the default dimension resource, the larger one when nesting. Any
    // other value is taken as dp and converted to pixels; for example 8 on a 3x density screen
    // gives about 24 px.
    val itemSpacing = if (spacing != -1)
        QMUIDisplayHelper.dp2px(context, spacing) else {
        if (nesting) {
            this.resources.getDimensionPixelSize(R.dimen.list_big_decoratio_height)
        } else {
            this.resources.getDimensionPixelSize(R.dimen.list_decoratio_height)
        }
    }
    // Earlier decorations are not removed, so calling this twice on one list adds the offsets
    // together.
    addItemDecoration(GridSpacingItemDecoration(spanCount, itemSpacing, includeEdge))
}

/**
 * 网格列表
 */
fun RecyclerView.setHasHeaderGridMode(
    context: Context, spanCount: Int = 2, spacing: Int = -1, includeEdge: Boolean = true,
    nesting: Boolean = false
) {
    // A plain GridLayoutManager is used here, unlike setGridMode.
    layoutManager = GridLayoutManager(context, spanCount)
    if (nesting) {
        isNestedScrollingEnabled = false
    }
    val itemSpacing = if (spacing != -1)
        QMUIDisplayHelper.dp2px(context, spacing) else {
        if (nesting) {
            this.resources.getDimensionPixelSize(R.dimen.list_big_decoratio_height)
        } else {
            this.resources.getDimensionPixelSize(R.dimen.list_decoratio_height)
        }
    }
    addItemDecoration(GridSpacingItemDecoration(spanCount, itemSpacing, includeEdge))
}
