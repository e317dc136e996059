/*
 * A Material bottom sheet listing rows added one by one. The constructor loads the layout, and
 * each addItem call inflates a row, styles it, tags it with the next position, appends it and
 * returns the dialog for chaining. A tap passes that position, the dialog and the row to the
 * listener.
 */
package com.pelvitec.two.zero.yun.basiclib.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.basiclib.R

class ListBottomSheet(context: Context) : BottomSheetDialog(context) {
    /**
     * The click handler of each row reads this field, so it must be set before any row can be
     * tapped.
     */
    private lateinit var mOnItemClickListener : OnItemClickListener
    private val views = mutableListOf<View>()
    /**
     * Rows get positions 0, 1, 2 in the order they are added, which equals their index in views.
     */
    private var mPosition = 0

    init {
        setContentView(R.layout.layout_bottom_sheet_list)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) : ListBottomSheet{
        mOnItemClickListener = onItemClickListener
        return this
    }

    fun addItem(text: CharSequence, smallText: CharSequence? = null, isShowDivider:Boolean = true,
                @ColorRes textColor: Int = R.color.app_primary_text_color, @ColorRes smallTextColor: Int = textColor) : ListBottomSheet{
        val view = View.inflate(context, R.layout.item_bottom_sheet_list, null)
        view.findViewById<TextView>(R.id.text)?.text = text
        view.findViewById<TextView>(R.id.textSmall)?.let {
            // Null or blank text, such as two spaces, hides the secondary line.
            if (smallText === null || smallText.isBlank()) {
                it.visibility = View.GONE
            } else {
                it.text = smallText
                it.visibility = View.VISIBLE
            }
        }
        view.findViewById<View>(R.id.divider)?.visibility = if (isShowDivider) View.VISIBLE else View.GONE
        // smallTextColor defaults to textColor, so both lines match unless a second color is
        // given.
        view.findViewById<TextView>(R.id.text)?.setTextColor(ContextCompat.getColor(context, textColor))
        view.findViewById<TextView>(R.id.textSmall)?.setTextColor(ContextCompat.getColor(context, smallTextColor))
        view.tag = mPosition
        mPosition++
        view.setOnClickListener {
            val p = view.tag.toString().toInt()
            mOnItemClickListener.onClick(p, this, view)
        }
        // Each row is full width and 50 dp tall.
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dpToPx(50)
        )
        findViewById<LinearLayout>(R.id.llContent)?.addView(view, params)
        views.add(view)
        return this
    }

    /**
     * An index that has not been added yet throws IndexOutOfBoundsException.
     */
    fun getView(index : Int) : View{
        return views[index]
    }

    interface OnItemClickListener{
        fun onClick(position: Int, dialog: ListBottomSheet, itemView: View)
    }

}
