/*
 * Binds image media items into rows of a multitype RecyclerView adapter, with at most one item
 * selected at a time. The selected id lives in selectMediaId. onBindViewHolder derives each row's
 * highlight from that id. A tap on the row or on its tick button goes through itemClick, which
 * toggles the row, updates the id, reports the new state and redraws every row.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadMediaimage
import com.pelvitec.two.zero.yun.bean.MediaBean
import kotlinx.android.synthetic.main.item_image_media.view.*
import me.drakeet.multitype.ItemViewBinder

class ImageMediaBinder(

        private val onItemClickListener: (MediaBean, Boolean) -> Unit

) : ItemViewBinder<MediaBean, ImageMediaBinder.ViewHolder>() {

    /**
     * -1 means nothing is selected; otherwise it holds the id of the single selected item.
     */
    private var selectMediaId = -1

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_image_media, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MediaBean) {
        with(holder.itemView) {
            tvName?.text = item.name
            imgThumb?.loadMediaimage(item.url)
            // Selection state is reapplied on every bind because rows are recycled and would
            // otherwise keep another item's highlight.
            if (selectMediaId == item.id) {
                imgThumb?.let { it.isSelected = true }
                ll_imgThumb.isSelected = true
                btn_tick?.let { it.isSelected = true }
                tvName.setTextColor(resources.getColor(R.color.orange_border_storke_color))
            } else {
                imgThumb?.let { it.isSelected = false }
                ll_imgThumb.isSelected = false
                btn_tick?.let { it.isSelected = false }
                tvName.setTextColor(resources.getColor(R.color.common_black))
            }

            setOnClickListener { itemClick(holder, item) }
            btn_tick?.setOnClickListener {
                itemClick(holder, item)
            }
        }
    }

    //点击事件处理
    private fun itemClick(holder: ViewHolder, item: MediaBean) {
        with(holder.itemView) {
            imgThumb?.let { it.isSelected = !imgThumb.isSelected }
            ll_imgThumb.isSelected = !ll_imgThumb.isSelected
            btn_tick?.let { it.isSelected = !btn_tick.isSelected }
            selectMediaId = item.id?.toInt()!!
            // The tick's toggled state decides the outcome: tapping the already selected item
            // again clears the selection back to -1.
            if (!btn_tick.isSelected) {
                selectMediaId = -1
            }
            onItemClickListener.invoke(item, btn_tick.isSelected)
            // A full redraw is needed: with id 5 selected, tapping id 7 sets selectMediaId to 7,
            // and the rebind turns row 5 off.
            adapter.notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
