package com.pelvitec.two.zero.yun.page.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.databinding.FooterProductServiceListBinding
import me.drakeet.multitype.ItemViewBinder

/**
 * The last row of a category's products: the hint that pulling on shows the next category, or that
 * the list has ended.
 */
class FooterAdapter : ItemViewBinder<String, FooterAdapter.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(FooterProductServiceListBinding.inflate(inflater, parent, false))
    }

    /**
     * The item is the hint text itself. The footer keeps no other state.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.binding.tvContent.text = item
    }

    /**
     * Holds the view binding, so binding needs no findViewById.
     */
    class ViewHolder(val binding: FooterProductServiceListBinding) : RecyclerView.ViewHolder(binding.root)
}
