/*
 * Binds a 3D roam product-library entry, which may be a folder or a product, to a grid row.
 * Folders and entries without a cover show the album icon, and folders hide the select button.
 * Every tap on the row goes to onClickItem with the item and its position at tap time.
 */
package com.pelvitec.two.zero.yun.page.mine.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.load3DRoamThumb
import com.pelvitec.two.zero.yun.basiclib.util.getDateToString
import com.pelvitec.two.zero.yun.ui.SquareImageView
import com.pelvitec.two.zero.yun.bean.T3dVrListBean

import me.drakeet.multitype.ItemViewBinder

class ProductLib3dVrBinder(var onClickItem: (item: T3dVrListBean.DataBean.ProductInfo, position: Int) -> Unit) : ItemViewBinder<T3dVrListBean.DataBean.ProductInfo, ProductLib3dVrBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_product_lib_roam, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: T3dVrListBean.DataBean.ProductInfo) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name//名称
        // isBlank also catches a cover made only of whitespace, so it falls back to the album icon
        // instead of a load attempt.
        if (item.folder || item.cover.isBlank()) {
            itemView.findViewById<SquareImageView>(R.id.iv_thumb)?.apply {
                setImageResource(R.mipmap.ic_product_management_album)
            }
        } else {
            //缩略图
            itemView.findViewById<SquareImageView>(R.id.iv_thumb)?.apply {
                load3DRoamThumb(item.cover)
            }
        }
        // create_time is in seconds, so 1000L turns e.g. 1500000000 into 1500000000000
        // milliseconds.
        itemView.findViewById<TextView>(R.id.tv_creatTime)?.text = getDateToString(item.create_time * 1000L, "yyyy.MM.dd-HH:mm")//创建时间
        // Only non-folders show the select button, and only they refresh its selected state. A
        // folder row keeps whatever state the hidden button had.
        if (item.folder) {
            itemView.findViewById<Button>(R.id.btn_sel)?.visibility = View.GONE
        } else {
            itemView.findViewById<Button>(R.id.btn_sel)?.visibility = View.VISIBLE
            itemView.findViewById<Button>(R.id.btn_sel)?.isSelected = item.customSelected
        }
        itemView.setOnClickListener {
            onClickItem(item, holder.adapterPosition)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
