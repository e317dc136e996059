/*
 * Binds plain strings as tappable preview rows in a MultiType list, and a tap passes that same
 * string back to the lambda given at construction.
 */
package com.pelvitec.two.zero.yun.page.search.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import kotlinx.android.synthetic.main.item_find_search_preview.view.*
import me.drakeet.multitype.ItemViewBinder

class FindSearchPreviewBinder(private val onItemClickListener: (content: String) -> Unit)
    : ItemViewBinder<String, FindSearchPreviewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_find_search_preview, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.itemView.run {
            preview_content_tv.text = item
            // The whole item_layout is the click target, and the lambda is rebound each time so a
            // recycled row reports its current text.
            item_layout.setOnClickListener { onItemClickListener.invoke(item) }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
