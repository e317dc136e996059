/*
 * Renders a ChannelVideoProduct.Date.ListBean as a row of item_video_list in the same way as the
 * product rows. The thumbnail, name, selection badge and channel label come from item.property,
 * and thumbnail taps go to the constructor callback.
 */
package com.pelvitec.two.zero.yun.page.channnel.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.loadThumb
import com.pelvitec.two.zero.yun.bean.ChannelVideoProduct

import kotlinx.android.synthetic.main.item_video_list.view.*

import me.drakeet.multitype.ItemViewBinder

/**
 * When isShowChannel is false, the channel label stays hidden on every row. When it is true, rows
 * whose channel name is empty still hide it.
 */
class ProductVideoBinder(
    private val isShowChannel: Boolean = false,
    private val onThumbClickListener: (ChannelVideoProduct.Date.ListBean.Property) -> Unit
) :
    ItemViewBinder<ChannelVideoProduct.Date.ListBean, ProductVideoBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_video_list, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: ChannelVideoProduct.Date.ListBean
    ) {
        val context = holder.itemView.channel_name.context
        // The thumbnail address is Constants.URL_VIDEO_THUMB joined with thumbUrl by plain string
        // concatenation. Unlike the product row, no pid is passed.
        holder.itemView.thumb_image.loadThumb(Constants.URL_VIDEO_THUMB + item.property.thumbUrl)
        holder.itemView.pano_name.text = item.property.name
        holder.itemView.selected_image_layout.visibility =
            if (item.property.selected == 1) View.VISIBLE else View.GONE
        // The label text is set on every bind, even when the layout below ends up hidden, so a
        // recycled row never keeps the previous item's text.
        holder.itemView.channel_name.text =
            String.format(context.getString(R.string.channel_name), item.property.channel.name)
        holder.itemView.channel_layout.visibility =
            if (isShowChannel && item.property.channel.name.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Reassigned on every bind so recycled rows call back with the property of their current
        // item.
        holder.itemView.thumb_image.setOnClickListener {
            onThumbClickListener(item.property)
        }
    }
}
