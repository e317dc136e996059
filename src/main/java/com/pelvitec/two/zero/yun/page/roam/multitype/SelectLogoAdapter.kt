/*
 * Shows logo options as square grid cells and marks the option whose type equals mType. Types 0
 * and 1 show built-in images and labels. Type 2 shows the uploaded icon from iconMediaUrl, or a
 * placeholder when there is none. A click updates mType, except on a custom option that has no
 * icon. It then always calls onItemClickListener and redraws every cell so the highlight moves.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadMediaimage
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

import kotlinx.android.synthetic.main.item_select_logo.view.*

class SelectLogoAdapter (var datas: ArrayList<RoamBean.LogoBean>, var onItemClickListener: (RoamBean.LogoBean, Int) -> Unit) : RecyclerView.Adapter<SelectLogoAdapter.ViewHolder>() {

    // Type of the selected option. It starts at 1 and is compared against each item's type in
    // onBindViewHolder.
    var mType: Int = 1

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Four cells fit per row: the screen width less 70 dp, divided by 4. For example, 1080 px
         * at density 3 gives (1080 − 210) / 4 = 217 px after integer division.
         */
        val width = (QMUIDisplayHelper.getScreenWidth(parent.context) - QMUIDisplayHelper.dpToPx(70)) / 4
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_logo, parent, false)
        val holder = ViewHolder(view)
        /**
         * The height is set equal to the width, which makes every cell square.
         */
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            this.width = width
            this.height = width
        }
        /**
         * Content is clipped to the view's outline, which comes from its background.
         */
        holder.itemView.clipToOutline = true
        return holder
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val itemView = holder.itemView
        val logoBean = datas[position]
        val type = logoBean.type
        // Selection is decided by type alone, so two items of the same type would both show as
        // selected.
        itemView.isSelected = (type == mType)
        // A type other than 0, 1 or 2 changes neither image nor label, so a recycled cell keeps
        // what it showed before.
        when (type) {
            0 -> {
                itemView.logo?.setImageResource(R.mipmap.ic_global_logo_noshow)
                itemView.tv_name?.text = itemView.context.getString(R.string.no_show)
            }
            1 -> {
                itemView.logo?.setImageResource(R.mipmap.ic_global_logo_720yun)
                itemView.tv_name?.text = itemView.context.getString(R.string.system_normal)
            }
            2 -> {
                if (logoBean.iconMediaUrl.isNullOrEmpty()) {
                    itemView.logo?.setImageResource(R.mipmap.ic_global_logo_custom)
                } else {
                    itemView.logo?.loadMediaimage(logoBean.iconMediaUrl)
                }
                itemView.tv_name?.text = itemView.context.getString(R.string.rain_style_custom)
            }
        }
        itemView.setOnClickListener {
            // A custom option with no icon URL cannot become selected, yet the listener still
            // receives the click.
            if (logoBean.type == 2) {//自定义
                if (!logoBean.iconMediaUrl.isNullOrEmpty()) {//有自定义标识
                    mType = logoBean.type
                }
            } else {
                mType = logoBean.type
            }
            onItemClickListener(logoBean, position)
            // A full refresh is needed so the previously selected cell is cleared too.
            notifyDataSetChanged()
        }
    }

}
