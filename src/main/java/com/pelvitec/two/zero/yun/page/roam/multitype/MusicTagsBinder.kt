/*
 * Renders music tag chips with single selection. mSelectedTagsId holds the chosen tag id, and each
 * bind colours the chip from it. Tapping an unselected chip stores its id, notifies the callback
 * and redraws all chips; tapping the selected chip does nothing.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.roam.bean.SystemMusicTagsBean
import kotlinx.android.synthetic.main.item_system_music_tag.view.*
import me.drakeet.multitype.ItemViewBinder

class MusicTagsBinder(

        var mItemCliclListener: (SystemMusicTagsBean) -> Unit

) : ItemViewBinder<SystemMusicTagsBean, MusicTagsBinder.ViewHolder>() {

    /**
     * -1 means no tag is chosen; it is public so the host can preset or read the selection.
     */
    var mSelectedTagsId = -1

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_system_music_tag, parent, false)

        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SystemMusicTagsBean) {
        with(holder.itemView) {
            tv_tag?.let {
                it.text = item.name
            }
            // Names over 8 characters are cut to the first 8 plus an ellipsis, so a 10-character
            // name shows 8 characters followed by "..."; a name of exactly 8 characters stays
            // whole.
            if (item.name.length > 8) {
                tv_tag?.let {
                    it.text = item.name.substring(0, 8) + "..."
                }
            }
            // The layout's background must be a QMUIRoundButtonDrawable or this cast throws; its
            // fill is recoloured in place rather than replaced.
            val background: QMUIRoundButtonDrawable = tv_tag.background as QMUIRoundButtonDrawable
            // Colours are set on every bind because recycled chips carry the previous item's look.
            if (mSelectedTagsId == item.id) {
                tv_tag?.let {
                    it.setTextColor(ContextCompat.getColor(context, R.color.common_white))
                }
                background.setBgData(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.common_gray)))
            } else {
                tv_tag?.let {
                    it.setTextColor(ContextCompat.getColor(context, R.color.common_black))
                }
                background.setBgData(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.line_color)))
            }
            tv_tag?.setOnClickListener {
                // Because a repeat tap is ignored, a tag cannot be deselected, and the callback
                // fires only when the selection changes.
                if (mSelectedTagsId == item.id)
                    return@setOnClickListener
                mSelectedTagsId = item.id!!
                mItemCliclListener.invoke(item)
                // Redraw so the previously chosen chip returns to its unselected colours.
                adapter.notifyDataSetChanged()
            }
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
