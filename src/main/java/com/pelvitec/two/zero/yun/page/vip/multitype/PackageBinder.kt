/*
 * Shows each PackageBean as a clickable thumbnail row in a multitype list. onCreateViewHolder
 * sizes the image once per holder to the screen width minus 40dp with a fixed 335:107 aspect, so
 * rebinds need no resizing. onBindViewHolder loads the thumbnail and forwards clicks to the
 * callback given at construction.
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
import com.pelvitec.two.zero.yun.page.vip.bean.PackageBean

import me.drakeet.multitype.ItemViewBinder

import org.jetbrains.anko.dip

class PackageBinder(
    private val onItemClickListener: ((PackageBean) -> Unit)
) : ItemViewBinder<PackageBean, PackageBinder.ViewHolder>() {
    /**
     * 创建viewHolder
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_package, parent, false)
        val viewHolder = ViewHolder(view)
        viewHolder.itemView.run {
            val screenWidth = QMUIDisplayHelper.getScreenWidth(context)
            val targetWidth = screenWidth - context.dip(40)
            // Example: a 1080px screen at 3x density gives 1080 - 120 = 960 wide and 960 * 107 /
            // 335 = 306 high, since integer division truncates.
            val targetHeight = targetWidth * 107 / 335
            val imgLayoutParams = findViewById<ImageView>(R.id.img)?.layoutParams
            imgLayoutParams?.width = targetWidth
            imgLayoutParams?.height = targetHeight
            findViewById<ImageView>(R.id.img)?.layoutParams = imgLayoutParams
        }
        return viewHolder
    }

    /**
     * 把数据绑定到viewHolder
     */
    override fun onBindViewHolder(holder: ViewHolder, item: PackageBean) {
        holder.itemView.run {
            findViewById<ImageView>(R.id.img)?.loadPackageThumb(item.appThumb)
            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            setOnClickListener {
                onItemClickListener(item)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
