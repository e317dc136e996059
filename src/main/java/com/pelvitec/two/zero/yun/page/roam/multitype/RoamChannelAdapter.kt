/*
 * Shows a list of channel names and tracks one checked position, which is drawn in the blue text
 * color while the other rows use the primary text color. Each text view's id is set to its adapter
 * position, so one shared click listener can tell which row was tapped. Tapping the checked row
 * reports true. Tapping any other row makes it the checked one and reports false. Row colors
 * follow mCheckedPosition only when rows are bound again.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.roam.bean.RoamChannelsBean

class RoamChannelAdapter (
        private val mData: List<RoamChannelsBean>,
        private val mItemClickListener: (isOpened: Boolean) -> Unit
): RecyclerView.Adapter<RoamChannelAdapter.ViewHolder>() {

    // 标识选择的position
    var mCheckedPosition = -1;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_roam_channel_choose,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mChannelText.text = mData[position].channelName
        // The view id doubles as the row index that onClickListener reads back.
        holder.mChannelText.id = position

        holder.mChannelText.setOnClickListener(onClickListener)
        holder.mChannelText.setTextColor(
            ContextCompat.getColor(holder.mChannelText.context, if (mCheckedPosition != position) {
                R.color.app_primary_text_color
            } else {
                R.color.app_primary_text_blue_color
            })
        )

    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * One listener instance is shared by every row, so the row comes only from the clicked view's
     * id.
     */
    val onClickListener = View.OnClickListener {
        val id = it.id

        if(mCheckedPosition == id) {
            mItemClickListener(true)
        } else {
            mCheckedPosition = id
            mItemClickListener(false)
        }
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var mChannelText: TextView = itemView.findViewById(R.id.channel_text)
    }
}
