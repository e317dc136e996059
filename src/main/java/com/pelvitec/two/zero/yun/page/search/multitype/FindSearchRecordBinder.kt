/*
 * Binds a FindSearchRecordList to a row holding a nested two-column grid of past search records
 * and a clear-all button. Each ViewHolder builds its inner adapter once, in init, and later binds
 * only swap the record list into it. A tap on a record goes from the inner adapter through the
 * holder's stored listener to onRecordItemClickListener, while the clear button calls
 * onClearRecordListener directly.
 */
package com.pelvitec.two.zero.yun.page.search.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.bean.SearchRecord
import com.pelvitec.two.zero.yun.page.search.type.FindSearchRecordList
import kotlinx.android.synthetic.main.item_find_search_record.view.*
import me.drakeet.multitype.ItemViewBinder

class FindSearchRecordBinder(
    private val onRecordItemClickListener: (SearchRecord) -> Unit,
    private val onClearRecordListener: () -> Unit
) : ItemViewBinder<FindSearchRecordList, FindSearchRecordBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_find_search_record, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FindSearchRecordList) {
        // The inner adapter receives the list itself, not a copy, and shows at most its first four
        // records.
        holder.addItems(item.searchRecords)
        // Only the first listener a holder receives is kept, and later binds leave it unchanged.
        holder.setListener(onRecordItemClickListener)

        holder.itemView.run {
            del_all_record_tv.setOnClickListener { onClearRecordListener.invoke() }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private lateinit var mListView: RecyclerView
        private lateinit var mAdapter: FindSearchRecordContentBinder
        private var mOnItemClickListener: ((SearchRecord) -> Unit)? = null
        /**
         * The inner lambda reads mOnItemClickListener at tap time, so a listener set after
         * construction still gets clicks. Until one is set, the safe call ignores taps.
         */
        init {
            mListView = view.findViewById(R.id.recycler_view)
            mAdapter = FindSearchRecordContentBinder {
                searchRecord -> mOnItemClickListener?.invoke(searchRecord)
            }

            // A two-column grid combined with the inner adapter's four-item cap gives at most two
            // rows.
            mListView.layoutManager = GridLayoutManager(view.context, 2)
            mListView.adapter = mAdapter
        }
        fun addItems(mRecords: ArrayList<SearchRecord>) {
            mAdapter.setSearchRecordList(mRecords)
        }

        fun setListener(onItemClickListener: (SearchRecord) -> Unit) {
            // The null check makes the first assignment stick, so a different lambda passed on a
            // later bind is dropped.
            if (mOnItemClickListener == null) {
                mOnItemClickListener = onItemClickListener
            }
        }
    }
}
