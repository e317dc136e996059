/*
 * Shows a fixed list of HotspotAddBean entries as square tiles of an icon with a name. The size of
 * each tile comes from the screen width, and a tap passes the tapped bean to the callback.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.roam.bean.HotspotAddBean

import kotlinx.android.synthetic.main.item_select_logo.view.*

import java.util.ArrayList

class HotspotAdapter(var datas: ArrayList<HotspotAddBean>,
                     var onItemClickListener: (HotspotAddBean) -> Unit
) : RecyclerView.Adapter<HotspotAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Four tiles share the screen width left after a 70dp allowance. For example, a 1080px
        // screen at density 3 gives (1080 − 210) / 4 = 217px, with integer division dropping the
        // fraction.
        val width = (QMUIDisplayHelper.getScreenWidth(parent.context) - QMUIDisplayHelper.dpToPx(70))/4
        return  ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select_logo, parent, false)).apply {
            val layoutParams = itemView.layoutParams
            layoutParams.width = width
            layoutParams.height = width
            itemView.layoutParams = layoutParams
            // Clips the tile's content to its outline, so the image follows the shape of the
            // tile's background.
            itemView.clipToOutline = true

        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = datas[position]
        holder.itemView.run {
            logo?.setImageResource(data.image)
            tv_name?.text = data.title
            // The listener is replaced on every bind, so it always captures the bean of the row
            // currently shown.
            setOnClickListener {
                onItemClickListener.invoke(data)
            }
        }
    }

    override fun getItemCount(): Int = datas.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
