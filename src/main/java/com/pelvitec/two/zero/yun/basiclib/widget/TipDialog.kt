package com.pelvitec.two.zero.yun.basiclib.widget

import android.content.Context
import android.view.View
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * 提示框：DialogBuilder makes a short tip (an icon type of QMUITipDialog.Builder and a word);
 * LoadingBuilder makes a loading tip from a custom view (e.g. the frame-animation loading view).
 */
class TipDialog {

    class DialogBuilder(private val context: Context) {
        /**
         * With ICON_TYPE_NOTHING the tip shows only the word.
         */
        private var mIconType = QMUITipDialog.Builder.ICON_TYPE_NOTHING
        private var mTipWord: CharSequence? = null

        fun setIconType(iconType: Int): DialogBuilder {
            mIconType = iconType
            return this
        }

        fun setTipWord(tipWord: CharSequence?): DialogBuilder {
            mTipWord = tipWord
            return this
        }

        fun create(): QMUITipDialog = QMUITipDialog.Builder(context)
            .setIconType(mIconType)
            .setTipWord(mTipWord)
            .create()
    }

    class LoadingBuilder(private val context: Context) {
        private var mContentView: View? = null

        fun setContent(view: View): LoadingBuilder {
            mContentView = view
            return this
        }

        fun create(): QMUITipDialog {
            val dialog = QMUITipDialog(context)
            // Without setContent the dialog has no content view of its own.
            mContentView?.let { dialog.setContentView(it) }
            // Only outside taps are blocked; back can still cancel the dialog unless the caller
            // also calls setCancelable(false).
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }
}
