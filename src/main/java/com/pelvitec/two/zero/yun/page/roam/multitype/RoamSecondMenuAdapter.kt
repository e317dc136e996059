/*
 * Shows each second-level roam menu entry as a cell with an icon, an optional name and a badge,
 * and hands taps back to the caller. The caller owns `datas` and the click lambda;
 * `onBindViewHolder` reads the entry at the position, picks where the icon comes from, and dims
 * the cell when `visibe` is 0. Every visual property is set in both branches, so a recycled cell
 * never keeps state from the entry it showed before.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.handleText
import com.pelvitec.two.zero.yun.basiclib.util.loadMediaimage
import com.pelvitec.two.zero.yun.page.roam.bean.RoamSecondMenuBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import kotlinx.android.synthetic.main.item_roam_second_menu.view.*
import java.util.ArrayList

class RoamSecondMenuAdapter(var datas: ArrayList<RoamSecondMenuBean>,
                            var onItemClickListener: (item: RoamSecondMenuBean, position: Int) -> Unit) :
        RecyclerView.Adapter<RoamSecondMenuAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_roam_second_menu, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = datas[position]

        /**
         * Only the custom rain style loads its picture from `mediaUrl`. The name is matched
         * against the localized `rain_style_custom` string, so it must equal the text for the
         * current locale. Every other entry uses the drawable id in `image`.
         */
        if(item.menuType == RoamSecondMenuType.MENU_EFFECT_RAIN
            && item.name == itemView.context.getString(R.string.rain_style_custom)) {
            itemView.imageView?.loadMediaimage(item.mediaUrl)
        } else {
            itemView.imageView?.setImageResource(item.image)
        }

        itemView.tv_name?.text = item.name.handleText(8)

        /**
         * Visibility is set in both branches because a recycled holder may still be GONE from an
         * entry that had no name.
         */
        if (item.name.isNullOrEmpty()) {
            itemView.tv_name?.visibility = View.GONE
        } else {
            itemView.tv_name?.visibility = View.VISIBLE
        }

        /**
         * A `visibe` of 0 gives gray text and a #909090 tint on the icon. Any other value gives
         * white, which also clears the gray tint a reused cell may carry.
         */
        if (item.visibe == 0) {
            itemView.tv_name?.setTextColor(ContextCompat.getColor(itemView.context, R.color.common_gray))
            itemView.imageView?.setColorFilter(Color.parseColor("#909090"))
        } else {
            itemView.tv_name?.setTextColor(ContextCompat.getColor(itemView.context, R.color.common_white))
            itemView.imageView?.setColorFilter(Color.parseColor("#FFFFFF"))
        }
        /**
         * The `imageView_vip` badge is shown only for MENU_LOGO and MENU_LANGUAGE entries.
         */
        if (item.menuType == RoamSecondMenuType.MENU_LOGO || item.menuType == RoamSecondMenuType.MENU_LANGUAGE) {
            itemView.imageView_vip?.visibility = View.VISIBLE
        } else {
            itemView.imageView_vip?.visibility = View.GONE
        }

        /**
         * The lambda passes the position fixed at bind time. Callers need the adapter to be
         * notified after they change `datas`, or the position can be stale.
         */
        holder.itemView.setOnClickListener { onItemClickListener(item, position) }
    }

    override fun getItemCount() = datas.size
}
