/*
 * Binds one like-message content item into an inflated row for a MultiType list. The binder
 * inflates the view binding once per holder, and each bind fills the name, a type label and a
 * formatted date, and points the row's click at the listener given to the constructor. The type
 * label comes from mapping the item's integer type code to a fixed string.
 */
package com.pelvitec.two.zero.yun.page.message.multitype

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getFormatData
import com.pelvitec.two.zero.yun.bean.LikeMessage
import com.pelvitec.two.zero.yun.databinding.ItemLikeMessageBinding
import com.pelvitec.two.zero.yun.page.message.common.TYPE_LIKE_MESSAGE_3DMODEL
import com.pelvitec.two.zero.yun.page.message.common.TYPE_LIKE_MESSAGE_HD_MATRIX
import com.pelvitec.two.zero.yun.page.message.common.TYPE_LIKE_MESSAGE_NEW_VIDEO
import com.pelvitec.two.zero.yun.page.message.common.TYPE_LIKE_MESSAGE_OLD_VIDEO
import com.pelvitec.two.zero.yun.page.message.common.TYPE_LIKE_MESSAGE_ROAM

import me.drakeet.multitype.ItemViewBinder

/**
 * The click callback is held by the binder and handed to every holder on bind, so all rows share
 * one listener.
 */
class LikeMessageBinder(private val onMessageItemClickListener: (LikeMessage.Data.Content) -> Unit) :
    ItemViewBinder<LikeMessage.Data.Content, LikeMessageBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemLikeMessageBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LikeMessageBinder.ViewHolder, item: LikeMessage.Data.Content) {
        holder.bind(item, onMessageItemClickListener)
    }

    class ViewHolder(private val binding: ItemLikeMessageBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs on every rebind of a recycled holder, so each field and the click listener are
         * overwritten for the new item.
         */
        fun bind(item: LikeMessage.Data.Content, onMessageItemClickListener: (LikeMessage.Data.Content) -> Unit) {
            binding.panoNameText.text = item.name
            binding.panoTypeText.text = binding.root.context.getString(R.string.message_like_pano_type,getPanoType(item.type))
            // createDate is scaled by 1000 before formatting, e.g. 1500 becomes 1500000; the Long
            // literal keeps the product from wrapping as Int arithmetic would.
            binding.dateText.text = getFormatData(item.createDate * 1000L)
            // The lambda captures this bind's item, replacing the listener left from the holder's
            // previous item.
            binding.itemLayout.setOnClickListener { onMessageItemClickListener.invoke(item) }
        }

        //根据类型返回具体全景作品
        private fun getPanoType(type: Int): String {
            // Codes that match no branch keep this default, including TYPE_LIKE_MESSAGE_PANO (1)
            // and any unknown value.
            var panoType = "全景漫游"
            when (type) {
                TYPE_LIKE_MESSAGE_HD_MATRIX -> {
                    panoType = "高清矩阵"
                }
                TYPE_LIKE_MESSAGE_ROAM -> {
                    panoType = "720漫游"
                }
                TYPE_LIKE_MESSAGE_3DMODEL -> {
                    panoType = "3D模型"
                }
                // Both video codes, 2 and 3, yield the same label.
                TYPE_LIKE_MESSAGE_NEW_VIDEO, TYPE_LIKE_MESSAGE_OLD_VIDEO -> {
                    panoType = "全景视频"
                }
            }
            return panoType
        }
    }
}
