/*
 * Binds a FindSearchItemTitle to a section header row that shows its name and applies its own
 * vertical spacing.
 */
package com.pelvitec.two.zero.yun.page.search.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.search.type.FindSearchItemTitle
import kotlinx.android.synthetic.main.item_find_search_item_title.view.*
import me.drakeet.multitype.ItemViewBinder

class FindSearchItemTitleBinder : ItemViewBinder<FindSearchItemTitle, FindSearchItemTitleBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_find_search_item_title, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FindSearchItemTitle) {
        holder.itemView.run {
            title_tv.text = item.name
            // topPadding and bottomPadding are in dp and converted to pixels for the display, so
            // at a density of 2 a value of 16 becomes 32 px.
            val top = QMUIDisplayHelper.dpToPx(item.topPadding)
            val bottom = QMUIDisplayHelper.dpToPx(item.bottomPadding)
            // Left and right padding are forced to 0, replacing whatever the layout defined.
            item_layout.setPadding(0, top, 0, bottom)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
