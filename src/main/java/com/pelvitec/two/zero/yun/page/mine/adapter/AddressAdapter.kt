/*
 * Binds AddressBean items to address list rows for a multitype list, showing name, phone, address
 * and a default marker, and passing taps back to the owner through three callbacks. The binder
 * holds the chosen address in mSelectBean and hands it to each ViewHolder at bind time, where rows
 * are matched to it by id to pick the highlighted background. Delete asks for confirmation in a
 * two-action dialog before its callback runs.
 */
package com.pelvitec.two.zero.yun.page.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talbemex.grallerylib.R
import com.pelvitec.two.zero.yun.databinding.ItemAddressListBinding
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean
import com.jalvinor.pack.baselib.ext.showTwoActionDialog

import me.drakeet.multitype.ItemViewBinder

class AddressAdapter(
    var mSelectBean: AddressBean? = null,
    var onDefaultOnClick: (bean: AddressBean) -> Unit,
    var onDeleteOnclick: (bean: AddressBean) -> Unit,
    var onItemOnclick: (bean: AddressBean) -> Unit
) : ItemViewBinder<AddressBean, AddressAdapter.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemAddressListBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AddressBean) {
        holder.bind(item, mSelectBean, onDefaultOnClick, onDeleteOnclick, onItemOnclick)
    }

    class ViewHolder(private val binding: ItemAddressListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: AddressBean,
            mSelectBean: AddressBean?,
            onDefaultOnClick: (bean: AddressBean) -> Unit,
            onDeleteOnclick: (bean: AddressBean) -> Unit,
            onItemOnclick: (bean: AddressBean) -> Unit
        ) {
            binding.tvName?.text = item.name
            binding.tvMobile?.text = item.mobile
            binding.ivDefault?.visibility = if (item.defaulted == 1) View.VISIBLE else View.GONE
            binding.tvAddress?.text = item.address

            // Only a defaulted value of 1 counts as default. Any other value shows the white icon
            // and hides ivDefault.
            if (item.defaulted == 1) {
                binding.cbDef?.setBackgroundResource(R.drawable.ic_select_blue)
            } else {
                binding.cbDef?.setBackgroundResource(R.drawable.ic_select_white)
            }
            // Flips the flag on the bound item itself before calling back, so the caller gets the
            // new state. For example, 1 becomes 0, and 0 or any other value becomes 1. The icon is
            // not redrawn here. It changes only when the row is bound again.
            binding.cbDef?.setOnClickListener {
                if (item.defaulted == 0) {
                    item.defaulted = 1
                } else {
                    item.defaulted = 0
                }
                onDefaultOnClick(item)
            }
            binding.tvDelet?.setOnClickListener {
                // The dialog needs a Context, so nothing happens if the root view has none.
                binding.root?.context?.let { it1 ->
                    it1.showTwoActionDialog(
                        "确认删除", "确定要删除这个地址吗?", onConfirmListener = {
                            onDeleteOnclick(item)
                        })
                }
            }
            if (mSelectBean != null && mSelectBean.id == item.id) {
                binding.llItem?.setBackgroundResource(com.pelvitec.two.zero.yun.R.drawable.package_item_select_bg)
            } else {
                binding.llItem?.setBackgroundResource(com.pelvitec.two.zero.yun.R.drawable.package_item_normal_bg)
            }


            binding.llItem?.setOnClickListener {
                // Tapping the row that is already selected does nothing. The item callback fires
                // only for a different address or when nothing is selected.
                if (mSelectBean == null || mSelectBean.id != item.id) {
                    onItemOnclick(item)
                }
            }
        }
    }
}
