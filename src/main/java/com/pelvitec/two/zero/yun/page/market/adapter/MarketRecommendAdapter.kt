/*
 * Binds recommended-service entries for a multitype list. Each row is sized once, when its holder
 * is created. After that, each bind only loads an image and sets a click handler. A click passes
 * the bound SelectedService to the onItemClick lambda supplied by the caller.
 */
package com.pelvitec.two.zero.yun.page.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.div
import com.pelvitec.two.zero.yun.basiclib.util.loadMarketUrlImage
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean

import me.drakeet.multitype.ItemViewBinder

class MarketRecommendAdapter(var onItemClick: (data: MarketServerBean.SelectedService) -> Unit)
    : ItemViewBinder<MarketServerBean.SelectedService, MarketRecommendAdapter.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_market_recommend, parent, false)
        val viewHolder = ViewHolder(itemView)
        // Item keeps a 820:400 aspect ratio across the screen width minus margins
        val ratio = div(400.0, 820.0, 3)
        // Width fixed at creation, so every item gets the same size whatever it binds.
        val screenWidth = QMUIDisplayHelper.getScreenWidth(inflater.context) - QMUIDisplayHelper.dpToPx(40)
        val layoutParams = viewHolder.itemView.layoutParams
        layoutParams.width = screenWidth
        // The extra 10dp is added after scaling and toInt truncates. With a 960px width at density
        // 3, this gives about 468 + 30 = 498px.
        layoutParams.height = (ratio * screenWidth).toInt() + QMUIDisplayHelper.dpToPx(10)
        viewHolder.itemView.layoutParams = layoutParams
        // Clips the item's content to its background outline, which changes nothing unless that
        // background defines a shape.
        viewHolder.itemView.clipToOutline = true
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MarketServerBean.SelectedService) {
        val itemView = holder.itemView
        val imgImage = itemView.findViewById<QMUIRadiusImageView>(R.id.image)
        // The image view is looked up on each bind. If the layout has no R.id.image, loading is
        // skipped.
        imgImage?.let { it.loadMarketUrlImage(item.image) }
        // Set again on every bind, so a recycled holder reports the item it now shows.
        itemView.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
