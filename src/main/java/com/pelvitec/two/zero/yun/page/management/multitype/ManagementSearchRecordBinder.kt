/*
 * Binds one saved search record row: it shows the record's text and sends taps on the delete icon
 * or on the row to the matching constructor lambda.
 */
package com.pelvitec.two.zero.yun.page.management.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.management.type.ManagementSearchRecord

import kotlinx.android.synthetic.main.item_management_search_record.view.*

import me.drakeet.multitype.ItemViewBinder

class ManagementSearchRecordBinder(
    private val onDeleteRecordListener: (Int, ManagementSearchRecord) -> Unit,
    private val onRecordItemClickListener: (Int, ManagementSearchRecord) -> Unit
) : ItemViewBinder<ManagementSearchRecord, ManagementSearchRecordBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view =
            inflater.inflate(R.layout.item_management_search_record, parent, false)
        return ViewHolder(view)
    }

    /**
     * Both listeners are set again on each bind, so a recycled row reports its new item.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ManagementSearchRecord) {
        holder.itemView.apply {
            recoder_tv.text = item.content
            delete_img.setOnClickListener {
                // getPosition is called inside the click, so the index reflects the adapter's
                // state at tap time.
                onDeleteRecordListener.invoke(getPosition(holder),item)
            }
            item_layout.setOnClickListener {
                onRecordItemClickListener.invoke(getPosition(holder),item)
            }
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
