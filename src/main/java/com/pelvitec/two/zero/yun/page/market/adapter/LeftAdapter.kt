/*
 * Binds each product service of a market category list to a title button, highlighting the entry
 * whose isSelected flag is set and passing clicks on unselected entries to the onItemClick
 * callback given at construction. The adapter only reads isSelected and never changes it, so
 * whatever handles the callback must update the flags and refresh the rows for the highlight to
 * move.
 */
package com.pelvitec.two.zero.yun.page.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.databinding.ItemMarkLeftBinding
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean
import me.drakeet.multitype.ItemViewBinder

class LeftAdapter(var onItemClick: (position: Int, beanSub: MarketServerBean.ProductService) -> Unit) :
    ItemViewBinder<MarketServerBean.ProductService, LeftAdapter.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemMarkLeftBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MarketServerBean.ProductService) {
        // getPosition reads the holder's adapter position at bind time, so the index given to the
        // callback is the one from the last bind; rows shifted by inserts or removals without a
        // rebind report a stale index.
        holder.bind(item, getPosition(holder), onItemClick)
    }

    class ViewHolder(private val binding: ItemMarkLeftBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: MarketServerBean.ProductService,
            position: Int,
            onItemClick: (position: Int, beanSub: MarketServerBean.ProductService) -> Unit
        ) {
            binding.btnTitle.text = item.name
            if (item.isSelected) {
                binding.btnTitle.setBackgroundResource(R.drawable.blue_radius5_bg)
                binding.btnTitle.setTextColor(itemView.resources.getColor(com.talbemex.grallerylib.R.color.common_white))
            } else {
                binding.btnTitle.setBackgroundResource(com.talbemex.grallerylib.R.color.transparent)
                binding.btnTitle.setTextColor(itemView.resources.getColor(com.talbemex.grallerylib.R.color.common_black))
            }
            binding.btnTitle.setOnClickListener {
                if (!item.isSelected) {
                    onItemClick(position, item)
                }
            }
        }
    }
}
