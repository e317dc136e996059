/*
 * Shows an order's detail rows as label/value pairs in a RecyclerView, one OrderDetailBean per
 * position from the list passed in. The extra widgets on each row are chosen by matching its label
 * text. The order-number row shows a status, in black when it reads "已完成" and in red otherwise.
 * The tracking-number row gets a copy button that puts its value on the clipboard and shows a
 * success tip.
 */
package com.pelvitec.two.zero.yun.page.mine.adapter

import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talbemex.grallerylib.R
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.databinding.ItemOrderDetailBinding
import com.pelvitec.two.zero.yun.page.mine.bean.OrderBean

import java.util.ArrayList

/**
 * The list is read directly by position and count, so any change to it needs a notify call from
 * the owner before it appears.
 */
class OrderDetailAdapter(
    val mContext:Context,
    val mOrderDetailBeans: ArrayList<OrderBean.OrderDetailBean>
) :
    RecyclerView.Adapter<OrderDetailAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOrderDetailBinding.inflate(LayoutInflater.from(mContext), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val o = mOrderDetailBeans[position]
        holder.bind(o)
    }

    override fun getItemCount(): Int {
        return mOrderDetailBeans.size
    }

    class ViewHolder(private val binding: ItemOrderDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: OrderBean.OrderDetailBean) {
            binding.tvName?.text = bean.name
            binding.tvDesc?.text = bean.desc
            binding.tvStatus?.text = bean.status
            // The label must match exactly, including the full-width colon, or the status stays
            // hidden.
            if (bean.name == "订单号："){
                binding.tvStatus.visibility = View.VISIBLE
                if (bean.status == "已完成"){
                    binding.tvStatus?.setTextColor(binding.root.resources.getColor(R.color.common_black))
                }else{
                    binding.tvStatus?.setTextColor(binding.root.resources.getColor(R.color.common_red))

                }
            }else{
                binding.tvStatus.visibility = View.GONE
            }
            // Example: a tracking row with an empty desc first shows tvCopy and then hides it, so
            // there is never a button with nothing to copy.
            if (bean.name == "快递单号："){
                binding.tvCopy.visibility = View.VISIBLE
                if (bean.desc.isNullOrEmpty()){
                    binding.tvCopy.visibility = View.GONE
                }
            }else{
                binding.tvCopy.visibility = View.GONE
            }
            // Visibility is set on both branches because holders are recycled and would otherwise
            // keep the state of an earlier row.
            if (bean.desc.isNullOrEmpty()){
                binding.tvDesc?.visibility = View.GONE
            }else{
                binding.tvDesc?.visibility = View.VISIBLE

            }
            // The listener is set again on every bind so that it captures the bean currently shown
            // in this holder.
            binding.tvCopy?.setOnClickListener {
                val clipboard =  binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = bean.desc
                showSuccessTip(binding.root.context,"复制成功")
            }
        }
    }
}
