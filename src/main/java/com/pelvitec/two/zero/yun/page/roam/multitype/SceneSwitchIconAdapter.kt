/*
 * Shows a grid of system icons for a hotspot and keeps exactly one marked as selected. The
 * selection is tracked by icon url in `mSelectIconUrl`, which starts from the hotspot's current
 * `sysIcon`. Each bind compares the item's url with it to choose the selected or default border. A
 * tap on a different icon stores its url, rebinds every cell through `notifyDataSetChanged`, and
 * then reports the position and item to the caller.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadHotspotSystemIcon
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.bean.SceneSwitchSystemIconBean
import kotlinx.android.synthetic.main.item_scene_switch_icon.view.*
import java.util.ArrayList

class SceneSwitchIconAdapter(var datas: ArrayList<SceneSwitchSystemIconBean>,
                             var hotspot: RoamBean.ScenesBean.HotsoptBean?,
                             val onItemClickListener: (position: Int, item: SceneSwitchSystemIconBean) -> Unit) :
    RecyclerView.Adapter<SceneSwitchIconAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The selection is null when the hotspot or its `sysIcon` is missing; onBindViewHolder then
     * fills it. Items that share a url are highlighted together.
     */
    var mSelectIconUrl: String? = hotspot?.sysIcon?.url

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Cells are square and four to a row after 50dp is taken from the screen width. For
        // example, a 1080px screen at 3x density gives (1080 − 150) / 4 = 232px with integer
        // division.
        val width = (QMUIDisplayHelper.getScreenWidth(parent.context)
                - QMUIDisplayHelper.dpToPx(50)) / 4
        val holder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_scene_switch_icon, parent, false)
        )
        holder.itemView.layoutParams.apply {
            this.width = width
            this.height = width
            holder.itemView.layoutParams = this
        }
        holder.itemView.clipToOutline = true
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = datas[position]
        // A non-empty `loacaPath` is treated as a mipmap resource name. `getIdentifier` returns 0
        // when no resource has that name.
        if (item.loacaPath.isNullOrEmpty()) {
            itemView.icon?.loadHotspotSystemIcon(item.url)
        } else {
            val identifier = itemView.resources.getIdentifier(
                item.loacaPath, "mipmap", itemView.context.packageName
            )
            itemView.icon?.setImageResource(identifier)
        }

        if (item.url == mSelectIconUrl) {
            itemView.icon?.background = itemView.context.getDrawable(R.drawable.scene_switch_board_sel)
        } else {
            itemView.icon?.background = itemView.context.getDrawable(R.drawable.scene_switch_board_def)
        }

        // With nothing selected yet, the bound item becomes the selection
        if (mSelectIconUrl.isNullOrEmpty()) {
            itemView.icon?.background = itemView.context.getDrawable(R.drawable.scene_switch_board_sel)
            // The first item bound while the selection is empty claims it, so the cells bound
            // after it compare unequal.
            mSelectIconUrl = item.url
        }

        holder.itemView.setOnClickListener {
            // Tapping the icon that is already selected does nothing. Otherwise the selection
            // moves before the rebind, so every cell redraws its border against the new url.
            if (mSelectIconUrl != item.url) {
                mSelectIconUrl = item.url
                notifyDataSetChanged()
                onItemClickListener(position, item)
            }
        }
    }

    override fun getItemCount() = datas.size
}
