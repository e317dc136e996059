/*
 * Displays the BullUnitBean entries of a package detail as image rows, reusing the item_package
 * layout. Sizing happens once in onCreateViewHolder, with the same width minus 40dp and 335:107
 * ratio as PackageBinder. onBindViewHolder only loads the thumbnail and sets no click listener, so
 * these rows are display-only.
 */
package com.pelvitec.two.zero.yun.page.vip.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadPackageThumb
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean

import me.drakeet.multitype.ItemViewBinder

import org.jetbrains.anko.dip

class PackageDetailsBinder :
    ItemViewBinder<PackageDetailsBean.BullUnitBean, PackageDetailsBinder.ViewHolder>() {
    /**
     * 创建viewHolder
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_package, parent, false)
        val viewHolder = ViewHolder(view)
        viewHolder.itemView.run {
            val screenWidth = QMUIDisplayHelper.getScreenWidth(context)
            val targetWidth = screenWidth - context.dip(40)
            // For a 720px screen at 2x density: 720 - 80 = 640 wide, and 640 * 107 / 335 = 204
            // high after integer truncation.
            val targetHeight = targetWidth * 107 / 335
            val imgLayoutParams = findViewById<ImageView>(R.id.img)?.layoutParams
            imgLayoutParams?.width = targetWidth
            imgLayoutParams?.height = targetHeight
            // Reassigning layoutParams makes the view request a new layout with the changed size.
            findViewById<ImageView>(R.id.img)?.layoutParams = imgLayoutParams
        }
        return viewHolder
    }

    /**
     * 把数据绑定到viewHolder
     */
    override fun onBindViewHolder(holder: ViewHolder, item: PackageDetailsBean.BullUnitBean) {
        holder.itemView.run {
            findViewById<ImageView>(R.id.img)?.loadPackageThumb(item.appThumb)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
