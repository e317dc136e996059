/*
 * Shows a blank spacer row in a MultiType list whose size comes from the item. The binder inflates
 * the row layout, and on each bind the holder converts the item's height and width from dp to
 * pixels and applies them to the inner LinearLayout.
 */
package com.pelvitec.two.zero.yun.page.find.multitype.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.find.type.recommend.BoothItem
import me.drakeet.multitype.ItemViewBinder

class BoothBinder : ItemViewBinder<BoothItem, BoothBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_booth, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BoothItem) {
        // A BoothItem built with only a height keeps its default width of 0, so the spacer gets a
        // width of 0 px.
        holder.setSize(item.height, item.width)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var mItem: LinearLayout = view.findViewById(R.id.item_layout)

        fun setSize(height: Int, width: Int) {
            var params = mItem.layoutParams
            params.height = QMUIDisplayHelper.dpToPx(height)
            params.width = QMUIDisplayHelper.dpToPx(width)
            // Assigning the params back, not just changing them in place, makes the view lay
            // itself out again, so a reused holder takes the new size.
            mItem.layoutParams = params
        }
    }
}
