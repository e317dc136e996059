/*
 * Renders each SearchBean as a group row. The row holds a title, a delete button shown only when
 * showDeleteBtn is set, and a nested wrapping flexbox list of the group's entries. Entry clicks
 * from the inner SearchContentAdapter reach mItemClickListener with only the entry, because the
 * second callback argument is dropped. Delete clicks call mDeleteClickListener with no argument,
 * so the listener is not told which group was tapped.
 */
package com.pelvitec.two.zero.yun.page.search.NewSearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelvitec.two.zero.yun.R

/**
 * Title: SearchAdapter
 *
 * Description: 搜索内容外层适配器
 */
class SearchAdapter(
    var context: Context,
    var searchBeans: ArrayList<SearchBean>,
    var mDeleteClickListener: () -> Unit,
    var mItemClickListener: (SearchBean.SearchContentBean) -> Unit
) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_new_find_search, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val searchBean = searchBeans[position]

        holder.itemView.findViewById<TextView>(R.id.tv_title)?.run {
            text = searchBean.content
        }

        holder.itemView.findViewById<ImageButton>(R.id.ib_delete)?.run {
            visibility = if (searchBean.showDeleteBtn) {
                View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the button's layout space when it is hidden.
                View.INVISIBLE
            }
        }

        // A new layout manager and inner adapter are built on every bind, so a recycled holder
        // shows the current group's entries. Entries run left to right and wrap onto new lines,
        // aligned to the start.
        val flm = FlexboxLayoutManager(holder.itemView.context)
        flm.flexWrap = FlexWrap.WRAP
        flm.flexDirection = FlexDirection.ROW
        flm.justifyContent = JustifyContent.FLEX_START
        flm.alignItems = AlignItems.FLEX_START
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)?.run {
            layoutManager = flm
            adapter = SearchContentAdapter(holder.itemView.context, searchBean.searchContentBeans, {searchContentBean, _->
                mItemClickListener(searchContentBean)
            }).apply {
                notifyDataSetChanged()
            }
        }

        // The listener is set again on each bind, replacing the one from the holder's previous
        // group.
        holder.itemView.findViewById<ImageButton>(R.id.ib_delete)?.let {
            it.setOnClickListener {
                mDeleteClickListener()
            }
        }
    }

    override fun getItemCount(): Int {
        return searchBeans.size
    }
}
