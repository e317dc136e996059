/*
 * Shows each package unit of an order as a name and a yuan price. The price comes from the
 * adapter-level afterDiscountPrice or totalPrice when either is set, and otherwise falls back to
 * the unit's own cashRealPrice.
 */
package com.pelvitec.two.zero.yun.page.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.databinding.ItemOrderConfirmBinding
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean
import me.drakeet.multitype.ItemViewBinder

class OrderConfirmAdapter(   var afterDiscountPrice: Int? = null,
                             var totalPrice: Int? = null,
) :
    ItemViewBinder<PackageDetailsBean.BullUnitBean, OrderConfirmAdapter.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemOrderConfirmBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PackageDetailsBean.BullUnitBean) {
        holder.bind(item, afterDiscountPrice, totalPrice)
    }

    class ViewHolder(private val binding: ItemOrderConfirmBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: PackageDetailsBean.BullUnitBean,
            afterDiscountPrice: Int?,
            totalPrice: Int?
        ) {
            binding.tvPackageName.text = item.name
            // The discount price wins, then the total, then the item's price: with
            // afterDiscountPrice 80 and totalPrice 100 every row shows ¥80, and with both null
            // each row shows its own cashRealPrice. The fields are read at bind time, so changing
            // them needs a rebind.
            if (afterDiscountPrice != null) {
                binding.tvPrice.text = "¥$afterDiscountPrice"
            } else if (totalPrice != null) {
                binding.tvPrice.text = "¥$totalPrice"
            } else {
                binding.tvPrice.text = "¥${item.cashRealPrice}"
            }
        }
    }
}
