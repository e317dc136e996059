/*
 * Fills a row of item_product_lib_roam from a ProductsBean.Data, reading the name, thumbnail and
 * creation time from its property. The selection button only mirrors customSelected at bind time.
 * Taps on the button or on the ll_sel container both go to onSelected, which must change the flag
 * and have the row rebound before the button updates.
 */
package com.pelvitec.two.zero.yun.page.mine.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getDateToString
import com.pelvitec.two.zero.yun.basiclib.util.loadPanoThumb
import com.pelvitec.two.zero.yun.ui.SquareImageView
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import me.drakeet.multitype.ItemViewBinder

class ProductLibPanoBinder(var onSelected: ((ProductsBean.Data, Int) -> Unit)) : ItemViewBinder<ProductsBean.Data, ProductLibPanoBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_product_lib_roam, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ProductsBean.Data) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_name)?.text = item.property.name
        itemView.findViewById<SquareImageView>(R.id.iv_thumb)?.loadPanoThumb(item.property.thumbUrl,item.property.pid)

        // createDate is scaled by 1000 before formatting, so a stored 90 reaches getDateToString
        // as 90000.
        itemView.findViewById<TextView>(R.id.tv_creatTime)?.text = getDateToString(item.property.createDate * 1000, "yyyy.MM.dd-HH:mm")
        itemView.findViewById<Button>(R.id.btn_sel)?.isSelected = item.customSelected
        // Listeners are replaced on every bind, so a recycled holder reports its current item
        // rather than the one it showed earlier.
        itemView.findViewById<Button>(R.id.btn_sel)?.setOnClickListener {
            onSelected.invoke(item, holder.adapterPosition)
        }

        itemView.findViewById<LinearLayout>(R.id.ll_sel)?.setOnClickListener {
            onSelected.invoke(item, holder.adapterPosition)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
