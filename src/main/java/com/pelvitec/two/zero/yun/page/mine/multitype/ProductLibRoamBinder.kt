/*
 * Fills a row of the same item_product_lib_roam layout as the panorama binder, but from a
 * CloudProductBean whose name, thumbnail and creation time sit on the bean itself. Only btn_sel
 * reacts to taps, and it hands onSelected the bean and its tap-time adapter position.
 */
package com.pelvitec.two.zero.yun.page.mine.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getDateToString
import com.pelvitec.two.zero.yun.basiclib.util.loadPanoThumb
import com.pelvitec.two.zero.yun.ui.SquareImageView
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import me.drakeet.multitype.ItemViewBinder

class ProductLibRoamBinder(var onSelected: ((CloudProductBean, Int) -> Unit)) : ItemViewBinder<CloudProductBean, ProductLibRoamBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_product_lib_roam, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CloudProductBean) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name
        // The thumbnail is keyed by tid here, where the panorama binder passes pid.
        itemView.findViewById<SquareImageView>(R.id.iv_thumb)?.loadPanoThumb(item.thumbUrl,item.tid)
        itemView.findViewById<TextView>(R.id.tv_creatTime)?.text = getDateToString(item.createDate * 1000, "yyyy.MM.dd-HH:mm")
        // isSelected is only read from customSelected and nothing here flips it. A tap therefore
        // changes the button only after the callback updates the bean and the row is rebound.
        itemView.findViewById<Button>(R.id.btn_sel)?.isSelected = item.customSelected
        itemView.findViewById<Button>(R.id.btn_sel)?.setOnClickListener {
            onSelected.invoke(item, holder.adapterPosition)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
