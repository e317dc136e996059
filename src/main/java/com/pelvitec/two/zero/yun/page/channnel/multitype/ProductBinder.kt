/*
 * Renders a ChannelProduct.Date.ListBean as a row of item_product_list in a multitype RecyclerView
 * list. onCreateViewHolder inflates the row once per holder. onBindViewHolder then fills the
 * panorama thumbnail, name, selection badge and channel label from item.property, and sends
 * thumbnail taps to the constructor callback.
 */
package com.pelvitec.two.zero.yun.page.channnel.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadPanoThumb
import com.pelvitec.two.zero.yun.bean.ChannelProduct

import kotlinx.android.synthetic.main.item_product_list.view.*

import me.drakeet.multitype.ItemViewBinder

/**
 * isShowChannel is a switch for the whole list. Even when it is true, a row whose channel name is
 * empty hides its channel label.
 */
class ProductBinder(
    private val isShowChannel: Boolean = false,
    private val onThumbClickListener: (ChannelProduct.Date.ListBean.Property) -> Unit
) :
    ItemViewBinder<ChannelProduct.Date.ListBean, ProductBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the row to the parent itself.
         */
        val root = inflater.inflate(R.layout.item_product_list, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: ChannelProduct.Date.ListBean
    ) {
        val context = holder.itemView.channel_name.context
        holder.itemView.thumb_image.loadPanoThumb(item.property.thumbUrl, item.property.pid)
        holder.itemView.pano_name.text = item.property.name
        // Only selected == 1 shows the badge; any other value hides it with GONE.
        holder.itemView.selected_image_layout.visibility =
            if (item.property.selected == 1) View.VISIBLE else View.GONE
        holder.itemView.channel_name.text =
            String.format(context.getString(R.string.channel_name), item.property.channel.name)
        holder.itemView.channel_layout.visibility =
            if (isShowChannel && item.property.channel.name.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The listener is reset on every bind, so a recycled row reports the property of the item
        // it now shows.
        holder.itemView.thumb_image.setOnClickListener {
            onThumbClickListener(item.property)
        }
    }
}
