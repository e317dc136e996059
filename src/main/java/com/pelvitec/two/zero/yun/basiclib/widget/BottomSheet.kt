package com.pelvitec.two.zero.yun.basiclib.widget

import android.content.Context
import android.view.View
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/**
 * 底部弹窗：a sheet that slides up from the bottom holding any content view (share panels), and
 * GridSheetBuilder for a grid of icon items whose tags say which item was tapped.
 */
open class BottomSheet(context: Context) : QMUIBottomSheet(context) {

    /** QMUI 2.0.1 throws on setContentView: the content goes into the sheet's root layout instead. */
    override fun setContentView(view: View) = addContentView(view)

    /**
     * Adds nothing to the QMUI grid builder; it gives callers the builder under this sheet's name.
     */
    class GridSheetBuilder(context: Context?) : QMUIBottomSheet.BottomGridSheetBuilder(context)
}
