/*
 * Binds the rows of a settings-style list, where each GlobalContentBean becomes a text row with a
 * toggle switch. Each bind first resets every view to a default state, and then lets the item's
 * GlobalFlagType change hint text, styling or visible controls. This reset is needed because
 * RecyclerView reuses views between rows. Switch and row clicks both copy the switch state into
 * the bean and report the bean with its current adapter position.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.roam.bean.GlobalContentBean
import com.pelvitec.two.zero.yun.page.roam.enum_.GlobalFlagType

import kotlinx.android.synthetic.main.item_global_content.view.*

import me.drakeet.multitype.ItemViewBinder

class GlobalItemContentBinder(var onItemClickListener: (GlobalContentBean, Int) -> Unit) :
    ItemViewBinder<GlobalContentBean, GlobalItemContentBinder.ViewHolder>() {

    /**
     * Inflates with attachToRoot false, so RecyclerView can attach the row and handle its layout
     * params.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_global_content, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GlobalContentBean) {
        // The defaults set before the `when` must cover every property that any branch changes.
        // Otherwise a recycled view would keep the hint, bold text or hidden switch from the row
        // it showed before.
        holder.itemView.apply {
            tv_content?.text = item.content
            tv_content?.textSize = 12f
            tv_content?.typeface = Typeface.DEFAULT
            // INVISIBLE keeps the space of the hint line, so rows without a hint stay as tall as
            // rows with one. GONE on the second line removes its space entirely.
            tv_desc?.visibility = View.INVISIBLE
            tv_desc2?.visibility = View.GONE
            tv_desc2?.text = item.desc2
            switch_item?.visibility = View.VISIBLE
            switch_item?.isChecked = item.isSelected
            ivRight?.visibility = View.GONE
            when (item.type) {
                GlobalFlagType.Map -> {
                    tv_desc?.visibility = View.VISIBLE
                    tv_desc?.text = "足迹既场景的GPS位置，可在素材库完善"
                }
                GlobalFlagType.SceneName -> {
                    tv_desc?.visibility = View.VISIBLE
                    tv_desc?.text = "（场景切换时显示）"
                }
                GlobalFlagType.EnableBouncing -> {
                    tv_desc?.visibility = View.VISIBLE
                    tv_desc?.text = "（仅手机端有效）"
                }
                GlobalFlagType.FullScreen -> {
                    tv_desc?.visibility = View.VISIBLE
                    tv_desc?.text = "（仅PC端和安卓端有效）"
                }
                // This is the only branch that changes the title text, making it a larger bold
                // header. That is why the size and typeface are reset to 12f and the default
                // typeface above.
                GlobalFlagType.CategoryConfigEnable -> {
                    tv_content?.textSize = 14f
                    tv_content?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                // LanguageType and Effect rows replace the switch with a right-hand arrow image.
                // Only LanguageType also shows the desc2 text.
                GlobalFlagType.LanguageType -> {
                    tv_desc2?.visibility = View.VISIBLE
                    switch_item?.visibility = View.GONE
                    ivRight?.visibility = View.VISIBLE
                }
                GlobalFlagType.Effect -> {
                    switch_item?.visibility = View.GONE
                    ivRight?.visibility = View.VISIBLE
                }
                else -> {
                }
            }

            // The switch has already toggled itself when this runs, so its checked state is the
            // new value.
            switch_item?.setOnClickListener {
                item.isSelected = switch_item.isChecked
                // adapterPosition is read at click time, so it gives the row's current position
                // rather than its position at bind time.
                onItemClickListener.invoke(item,holder.adapterPosition)
            }

            // A row click reads the switch's current checked state without toggling it, then
            // reports the item just like a switch click does.
            this@apply.setOnClickListener {
                item.isSelected = switch_item.isChecked
                onItemClickListener.invoke(item,holder.adapterPosition)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
