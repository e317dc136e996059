/*
 * Binds exchange-record items to rows of a multitype RecyclerView list. onCreateViewHolder
 * inflates the row layout once per holder, and onBindViewHolder fills its three text views on each
 * bind. The holder keeps no view references, so each bind looks views up by id.
 */
package com.pelvitec.two.zero.yun.page.vip.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getDateTimeFromSecond
import com.pelvitec.two.zero.yun.page.vip.bean.ExchangeRecordsBean

import me.drakeet.multitype.ItemViewBinder

class ExchangeRecordBinder :
    ItemViewBinder<ExchangeRecordsBean.RecordBean, ExchangeRecordBinder.ViewHolder>() {
    /**
     * 该方法用于创建ViewHolder
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passing false leaves attaching to RecyclerView, while the parent still supplies layout
        // params.
        val view = inflater.inflate(R.layout.item_exchange_record, parent, false)
        return ViewHolder(view)
    }

    /**
     * 在这个方法中对视图中的组件进行赋值
     * @param holder 为item的对象
     * @param item 为该条数据记录
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ExchangeRecordsBean.RecordBean) {
        holder.itemView.run {

            findViewById<TextView>(R.id.tvName)?.text = item.packageName

            findViewById<TextView>(R.id.tvCode)?.text =
                context.getString(R.string.exchange_code, item.exchangeCode)

            // payDate goes through getDateTimeFromSecond with a date-and-time pattern, and the
            // result fills the exchange_time format string.
            findViewById<TextView>(R.id.tvDate)?.text =
                context.getString(
                    R.string.exchange_time,
                    item.payDate.getDateTimeFromSecond("yyyy-MM-dd HH:mm:ss")
                )
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
