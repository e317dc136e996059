/*
 * A multitype ItemViewBinder that draws mask choices as a thumbnail with a name and highlights the
 * one whose mediaUrl equals mSelectedUrl. The item at adapter position 3 is a local slot: it shows
 * a placeholder or loads its own mediaUrl. All other items load Constants.URL_SYSTEM_MUSIC plus
 * their mediaUrl. Clicks record non-empty URLs, notify the listener and refresh the whole adapter.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.load
import com.pelvitec.two.zero.yun.basiclib.util.loadMediaimage
import com.pelvitec.two.zero.yun.page.roam.bean.SelectMaskBean

import kotlinx.android.synthetic.main.item_select_mask.view.*

import me.drakeet.multitype.ItemViewBinder

class SelectMaskBinder(private val itemClickListener: (SelectMaskBean, Int) -> Unit) : ItemViewBinder<SelectMaskBean, SelectMaskBinder.ViewHolder>() {

    /**
     * URL of the chosen mask; empty means nothing is chosen. A value starting with "/imgs/mask"
     * only matches items exactly. Any other non-empty value also highlights items whose mediaUrl
     * is empty.
     */
    var mSelectedUrl: String? = ""

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_select_mask, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SelectMaskBean) {

        val itemView = holder.itemView
        // The position is read when the view is bound; 3 is the fourth cell.
        val position = holder.adapterPosition
        if (position == 3) {
            if (item.mediaUrl.isNullOrEmpty()) {
                // The placeholder is looked up by name at runtime, and getIdentifier returns 0 if
                // no such mipmap exists.
                val res = itemView.resources.getIdentifier("ic_mask_select_media", "mipmap", itemView.context.packageName)
                itemView.iv_mask?.setImageResource(res)
            } else {
                itemView.iv_mask?.loadMediaimage(item.mediaUrl)
            }
        } else {
            // System masks store a relative path that is appended to the base URL.
            itemView.iv_mask.load(Constants.URL_SYSTEM_MUSIC + item.mediaUrl)
        }
        itemView.tv_mask_name?.text = item.mediaName
        // An exact URL match sets the first value, and the branch below may override it.
        itemView.iv_mask.isSelected = (mSelectedUrl == item.mediaUrl)

        //第四个位置选择的是本地视频用来做遮罩的
        if (mSelectedUrl!!.startsWith("/imgs/mask") || mSelectedUrl.isNullOrEmpty()) {
            // With nothing chosen, every item is cleared, including an item whose empty mediaUrl
            // matched above.
            if (mSelectedUrl.isNullOrEmpty()) {
                itemView.iv_mask.isSelected = false
            }
        } else {
            // Here the chosen value is a non-empty path outside "/imgs/mask". Any item with an
            // empty mediaUrl is highlighted, alongside any exact match.
            if (item.mediaUrl.isNullOrEmpty()) {
                itemView.iv_mask.isSelected = true
            }
        }
        itemView.setOnClickListener {
            // Clicking an item with an empty mediaUrl keeps the previous selection, but the
            // listener is still called.
            if (!item.mediaUrl.isNullOrEmpty()) {
                mSelectedUrl = item.mediaUrl
            }
            itemClickListener(item, getPosition(holder))
            Log.e("xxxxx",holder.adapterPosition.toString() + "==" + getPosition(holder))
            // Refreshing the binder's owning adapter clears the old highlight.
            adapter.notifyDataSetChanged()
        }
    }
}
