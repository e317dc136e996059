/*
 * Shows product service entries as image cards and reports taps on the image through onItemClick.
 * Each card's size is set once, when its view holder is created. Every card gets the same width
 * and height because both come from the screen width, not from the item.
 */
package com.pelvitec.two.zero.yun.page.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.basiclib.util.div
import com.pelvitec.two.zero.yun.basiclib.util.loadUrlImage
import com.pelvitec.two.zero.yun.databinding.ItemMarkRightBinding
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean
import me.drakeet.multitype.ItemViewBinder

class RightAdapter(var onItemClick: (item: MarketServerBean.ProductService.ListBean) -> Unit) :
    ItemViewBinder<MarketServerBean.ProductService.ListBean, RightAdapter.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val viewHolder = ViewHolder(
            ItemMarkRightBinding.inflate(inflater, parent, false)
        )
        //设置控件宽度
        val div =
            127.0.div(
                259.0,
                3
            )  //宽高比
        // The card width is the screen width minus 160dp. On a 1080px screen at 3x density that is
        // 1080 − 480 = 600px, and the height is that width times the ratio above plus 10dp.
        val i = QMUIDisplayHelper.getScreenWidth(inflater.context) - QMUIDisplayHelper.dpToPx(160)
        val layoutParams = viewHolder.itemView.layoutParams
        layoutParams.width = i
        layoutParams.height = (i * div).toInt() + QMUIDisplayHelper.dpToPx(10)
        viewHolder.itemView.layoutParams = layoutParams
        // Clips the card's contents to its outline, so the loaded image stays within the view's
        // outline shape.
        viewHolder.itemView.clipToOutline = true
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: MarketServerBean.ProductService.ListBean
    ) {
        holder.bind(item, onItemClick)
    }

    class ViewHolder(private val binding: ItemMarkRightBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: MarketServerBean.ProductService.ListBean,
            onItemClick: (item: MarketServerBean.ProductService.ListBean) -> Unit
        ) {

            binding.image.loadUrlImage(item.image)
            binding.image.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
