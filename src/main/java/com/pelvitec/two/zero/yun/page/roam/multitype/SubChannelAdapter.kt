/*
 * Lists channel names from mData and reports taps by list position. Each bind stores the position
 * as the name TextView's view id and attaches the one shared onClickListener. That listener reads
 * the id back and passes it to mItemClickListener.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.edit.bean.ChannelSearchBean

class SubChannelAdapter(
    private val mData: List<ChannelSearchBean.DataBean>,
    private val mItemClickListener: (id: Int) -> Unit
) :
    RecyclerView.Adapter<SubChannelAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_roam_sub_channel, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.text = mData[position].cnname
        // The callback receives this position as its id argument, not any field of the data bean.
        holder.tvName.id = position
        holder.tvName.setOnClickListener(onClickListener)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tvName)
    }

    /**
     * 添加点击 处理点击事件相关
     */
    val onClickListener =
        View.OnClickListener { v -> // 整理 点击响应处理
            val id = v.id
            mItemClickListener.invoke(id)
        }
}
