/*
 * Binds search history strings in a MultiType list. Tapping the title reports the string, and
 * tapping the clean icon reports the string with its current position so the caller can remove
 * that row.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import kotlinx.android.synthetic.main.item_search_roam_record.view.*
import me.drakeet.multitype.ItemViewBinder

class SearchRoamRecordBinder(private val onItemClickListener: (item: String) -> Unit,
                             private val onItemDelClickListener: (item: String, position: Int) -> Unit) :
        ItemViewBinder<String, SearchRoamRecordBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(
            inflater.inflate(R.layout.item_search_roam_record, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        val itemView = holder.itemView

        itemView.tv_title?.text = item
        itemView.findViewById<ImageView>(R.id.ib_clean).setOnClickListener {
            // `adapterPosition` is read when the icon is tapped rather than when the row is bound,
            // so it follows earlier insertions and removals. It is -1 (NO_POSITION) while the
            // holder has no settled position.
            onItemDelClickListener(item, holder.adapterPosition)
        }

        /**
         * Only the title text takes this tap, not the whole row, so a tap on the clean icon never
         * also counts as selecting the entry.
         */
        itemView.findViewById<TextView>(R.id.tv_title).setOnClickListener {
            onItemClickListener(item)
        }
    }

}
