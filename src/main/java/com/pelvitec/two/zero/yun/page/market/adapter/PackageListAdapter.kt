/*
 * Lists packages as selectable cards, highlighting the one whose id matches
 * mSelectPackageDetailsBean and reporting clicks on other cards through onItemClick. The selection
 * is kept in the adapter field, not in the items, and the adapter never sets that field itself, so
 * the caller must set it and rebind the rows to move the highlight.
 */
package com.pelvitec.two.zero.yun.page.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.databinding.ItemPackageListBinding
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean
import me.drakeet.multitype.ItemViewBinder

class PackageListAdapter(var onItemClick: (item: PackageDetailsBean) -> Unit) :
    ItemViewBinder<PackageDetailsBean, PackageListAdapter.ViewHolder>() {

    /**
     * Holds the currently chosen package. Matching is by id, not by identity, so a different
     * object for the same package still counts as selected.
     */
    var mSelectPackageDetailsBean: PackageDetailsBean? = null
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemPackageListBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PackageDetailsBean) {
        holder.bind(item, mSelectPackageDetailsBean, onItemClick)
    }

    class ViewHolder(private val binding: ItemPackageListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: PackageDetailsBean,
            mSelectPackageDetailsBean: PackageDetailsBean?,
            onItemClick: (item: PackageDetailsBean) -> Unit
        ) {
            binding.tvPackageName.text = item.name
            binding.tvPrice.text = "¥${item.cashRealPrice}"
            if (mSelectPackageDetailsBean?.id == item.id) {
                binding.llItem.setBackgroundResource(R.drawable.package_item_select_bg)
            } else {
                binding.llItem.setBackgroundResource(R.drawable.package_item_normal_bg)
            }
            binding.llItem.setOnClickListener {
                // The selection checked here is the one passed at bind time, so clicking the
                // highlighted card does nothing until the row is rebound with a different
                // selection.
                if (mSelectPackageDetailsBean?.id == item.id) {
                    return@setOnClickListener
                }
                onItemClick(item)
            }
        }

    }
}
