/*
 * Binds one talk-message content item into a list row: avatar, nickname, date, work name, message
 * body and a type label. The nickname colour and the type label both depend on the item's integer
 * type code. Taps on the nickname or avatar go to the author callback and taps on the work name go
 * to the product callback, both set on every bind with the current item. Colour resources come
 * from the imported gallery library R, while the type-label string uses the app's R by full name.
 */
package com.pelvitec.two.zero.yun.page.message.multitype

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.talbemex.grallerylib.R
import com.pelvitec.two.zero.yun.basiclib.util.getFormatData
import com.pelvitec.two.zero.yun.basiclib.util.loadAvatar
import com.pelvitec.two.zero.yun.bean.TalkMessage
import com.pelvitec.two.zero.yun.databinding.ItemTalkMessageBinding
import com.pelvitec.two.zero.yun.page.message.common.TYPE_TALK_MESSAGE_720
import com.pelvitec.two.zero.yun.page.message.common.TYPE_TALK_MESSAGE_HD_MATRIX

import me.drakeet.multitype.ItemViewBinder

/**
 * Both callbacks are kept by the binder and passed to each holder, so all rows share the same two
 * listeners.
 */
class TalkMessageBinder(private val onAuthorClickListener: (TalkMessage.Message.Content) -> Unit,
                        private val onProductClickListener: (TalkMessage.Message.Content) -> Unit) :
    ItemViewBinder<TalkMessage.Message.Content, TalkMessageBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemTalkMessageBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TalkMessage.Message.Content) {
        holder.bind(item, onAuthorClickListener, onProductClickListener)
    }

    class ViewHolder(private val binding: ItemTalkMessageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: TalkMessage.Message.Content,
            onAuthorClickListener: (TalkMessage.Message.Content) -> Unit,
            onProductClickListener: (TalkMessage.Message.Content) -> Unit
        ) {

            binding.avatarImage.loadAvatar(item.avatar)
            binding.nicknameText.text = item.nickname
            // Both branches set a colour, so a recycled holder that last showed a type 3 item does
            // not keep blue for another type.
            if (item.type == TYPE_TALK_MESSAGE_720) {
                binding.nicknameText.setTextColor(ContextCompat.getColor(binding.root.context,R.color.common_blue))
            }else {
                binding.nicknameText.setTextColor(ContextCompat.getColor(binding.root.context,R.color.common_black))
            }
            // createDate is multiplied by 1000 as a Long before formatting, e.g. 2 becomes 2000.
            binding.dateText.text = getFormatData(item.createDate * 1000L)
            binding.panoNameText.text = item.name
            binding.talkContentText.text = item.message
            binding.panoTypeText.text = binding.root.context.getString(com.pelvitec.two.zero.yun.R.string.message_talk_pano_type,getPanoType(item.type))
            // Nickname and avatar lead to the same author callback; only the work name leads to
            // the product callback.
            binding.nicknameText.setOnClickListener {
                onAuthorClickListener.invoke(item)
            }
            binding.avatarImage.setOnClickListener {
                onAuthorClickListener.invoke(item)
            }
            binding.panoNameText.setOnClickListener {
                onProductClickListener.invoke(item)
            }
            binding.itemLayout.setOnClickListener { }
        }
        //根据类型返回具体全景作品
        private fun getPanoType(type: Int): String {
            // Any code other than 2 or 3, including TYPE_TALK_MESSAGE_PANO (1), keeps this default
            // label.
            var panoType = "全景漫游"
            when (type) {
                TYPE_TALK_MESSAGE_HD_MATRIX -> {
                    panoType = "高清矩阵"
                }
                TYPE_TALK_MESSAGE_720 -> {
                    panoType = "720漫游"
                }
            }
            return panoType
        }
    }
}
