/*
 * Lists search record texts as tappable cells, showing no more than mMaxNum entries of the list
 * last passed to setSearchRecordList. A tap passes the record to the constructor's lambda.
 */
package com.pelvitec.two.zero.yun.page.search.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.bean.SearchRecord
import kotlinx.android.synthetic.main.item_find_search_record_content.view.*

class FindSearchRecordContentBinder(private val onItemCLickListener: (SearchRecord) -> Unit)
    : RecyclerView.Adapter<FindSearchRecordContentBinder.ViewHolder>() {
    private var mRecords: ArrayList<SearchRecord> = arrayListOf()
    // Upper bound on visible records, and getItemCount never returns more than this.
    private var mMaxNum = 4

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_find_search_record_content, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.run {
            // Only positions below the cap are ever bound, so this index stays within the list.
            val record = mRecords[position]
            content_tv.text = record.content

            content_tv.setOnClickListener {
                onItemCLickListener.invoke(record)
            }
        }
    }

    // The count is the smaller of the list size and mMaxNum. Two records give 2 cells, seven give
    // 4, and an empty list gives none.
    override fun getItemCount(): Int = if (mRecords.size <= mMaxNum) mRecords.size else mMaxNum

    fun setSearchRecordList(records: ArrayList<SearchRecord>) {
        // The list is kept by reference and the whole adapter is refreshed, since no per-item
        // change is worked out.
        this.mRecords = records
        notifyDataSetChanged()
    }
}
