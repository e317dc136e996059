/*
 * Binds product-service entries as tiles with an icon and a title for a multitype list. Each bind
 * chooses where the icon comes from, sets the name and installs a click listener. The listener
 * reports the holder's position and the item to the caller's onItemClick lambda.
 */
package com.pelvitec.two.zero.yun.page.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadUrlImage
import com.pelvitec.two.zero.yun.ui.SquareImageView
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean

import me.drakeet.multitype.ItemViewBinder

class MarketServerAdapter(var onItemClick: (position : Int,data: MarketServerBean.ProductService) -> Unit)
    : ItemViewBinder<MarketServerBean.ProductService, MarketServerAdapter.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_market_server, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MarketServerBean.ProductService) {
        val itemView = holder.itemView
        // The "all" entry carries a local resource marker instead of an icon URL
        if (item.icon == "R.mipmap.ic_market_all") {
            itemView.findViewById<SquareImageView>(R.id.image)?.run {
                // Uses a packaged drawable, so no network load happens for this entry.
                setImageResource(R.mipmap.ic_market_all)
            }
        } else {
            itemView.findViewById<SquareImageView>(R.id.image)?.run {
                // Any icon value other than the marker is treated as a URL.
                loadUrlImage(item.icon)
            }
        }
        itemView.findViewById<TextView>(R.id.title)?.run {
            text = item.name
        }
        itemView.setOnClickListener {
            // getPosition runs when the click happens, not at bind time, so it gives the holder's
            // position at the moment of the tap.
            onItemClick.invoke(getPosition(holder),item)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
