package com.talbemex.grallerylib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * A list whose height follows its rows up to half the screen, then scrolls, so the album popup
 * never covers the whole screen.
 */
class ConstraintHeightListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxHeight = QMUIDisplayHelper.getScreenHeight(context) / 2
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
    }
}
