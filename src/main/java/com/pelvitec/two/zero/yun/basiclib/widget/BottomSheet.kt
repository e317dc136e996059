package com.pelvitec.two.zero.yun.basiclib.widget

import android.content.Context
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/**
 * 底部弹窗：a sheet that slides up from the bottom holding any content view (share panels), and
 * GridSheetBuilder for a grid of icon items whose tags say which item was tapped.
 */
open class BottomSheet(context: Context) : QMUIBottomSheet(context) {

    class GridSheetBuilder(context: Context?) : QMUIBottomSheet.BottomGridSheetBuilder(context)
}
