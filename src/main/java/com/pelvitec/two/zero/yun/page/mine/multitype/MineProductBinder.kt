/*
 * Binds one of the user's works to a row of the multitype list, showing its type label, cover,
 * flags, counts and pin state. Rows are recycled, so each view property is written in both
 * branches of its condition on every bind. Taps on the select button or its container, the pin
 * text and the delete text go back through the three constructor callbacks with the item and its
 * adapter position. The binder itself changes no data.
 */
package com.pelvitec.two.zero.yun.page.mine.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.load3DRoamThumb
import com.pelvitec.two.zero.yun.basiclib.util.loadSceneThumb
import com.pelvitec.two.zero.yun.basiclib.util.getDateToString
import com.pelvitec.two.zero.yun.ui.SquareImageView
import com.pelvitec.two.zero.yun.bean.AuthorRoam

import me.drakeet.multitype.ItemViewBinder

/**
 * The callbacks are mutable properties, so the owner can swap them after the binder is registered.
 */
class MineProductBinder(
    var onClickSetTop: (item: AuthorRoam.Data.ListBean, position: Int) -> Unit,
    var onClickDeleted: (item: AuthorRoam.Data.ListBean, position: Int) -> Unit,
    var onClickSelected: (item: AuthorRoam.Data.ListBean, position: Int) -> Unit
) : ItemViewBinder<AuthorRoam.Data.ListBean, MineProductBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_mine_product, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AuthorRoam.Data.ListBean) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_type)?.apply {
            // Types 0 to 3 get a bracketed label. Any other value sets an empty label, so a
            // recycled row does not keep old text.
            text = when (item.dataType) {
                0    -> "[全景漫游]"
                1    -> "[720漫游]"
                2    -> "[3D模型]"
                3    -> "[3D空间]"
                else -> ""
            }
        }
        //作品封面
        when {
            item.dataType != 3 -> itemView.findViewById<SquareImageView>(R.id.iv_thumb)?.loadSceneThumb(item.thumbUrl)
            // A type 3 work with a null or empty name is treated as deleted and gets the info icon
            // instead of a loaded thumbnail. The same test is repeated below for the text fields.
            item.dataType == 3 -> if (item.name.isNullOrEmpty()) itemView.findViewById<SquareImageView>(R.id.iv_thumb)?.setImageResource(R.mipmap.ic_info) else itemView.findViewById<SquareImageView>(
                R.id.iv_thumb
            )?.load3DRoamThumb(item.thumbUrl)
        }
        //是否被选中
        itemView.findViewById<ImageView>(R.id.iv_select)?.visibility = if (item.selected == 1) View.VISIBLE else View.GONE
        //是否为发布得分享产品
        itemView.findViewById<ImageView>(R.id.iv_community)?.visibility = if (item.publishPlatform == 1) View.VISIBLE else View.GONE
        //产品名称等信息
        when {
            // This branch runs after the selection and community icons were set above and hides
            // them again, so for a deleted work they stay hidden whatever its flags say.
            item.dataType == 3 && item.name.isNullOrEmpty() -> {
                itemView.findViewById<TextView>(R.id.tv_name)?.text = "作品已删除"
                itemView.findViewById<TextView>(R.id.tv_creatTime)?.visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rl_bottom)?.visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.iv_community)?.visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.iv_select)?.visibility = View.GONE
            }
            else                                         -> {
                itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name
                itemView.findViewById<TextView>(R.id.tv_creatTime)?.visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rl_bottom)?.visibility = View.VISIBLE
                // createDate is taken as seconds and scaled to milliseconds, e.g. 1600000000
                // becomes 1600000000000. The L suffix keeps the product in Long range.
                itemView.findViewById<TextView>(R.id.tv_creatTime)?.text = getDateToString(item.createDate * 1000L, "yyyy.MM.dd~HH:mm")//创建时间
                itemView.findViewById<TextView>(R.id.tv_count)?.text = itemView.context.getString(R.string.cloud_product_scenes, item.sceneCount)//场景
                itemView.findViewById<TextView>(R.id.tv_pv)?.text = item.pvCount.toString() + "观看"//访问量
                itemView.findViewById<TextView>(R.id.tv_like)?.text = item.likeCount.toString() + "赞"//点赞量
            }
        }
        // Only top == 0 counts as unpinned and offers the pin action in black. Any other value
        // offers cancel in red.
        when (item.top) {
            0    -> {
                itemView.findViewById<TextView>(R.id.tv_top)?.text = itemView.context?.getString(R.string.start_top)
                itemView.findViewById<TextView>(R.id.tv_top)?.setTextColor(ContextCompat.getColor(itemView.context, R.color.common_black))
            }
            else -> {
                itemView.findViewById<TextView>(R.id.tv_top)?.text = itemView.context?.getString(R.string.cancle_top)
                itemView.findViewById<TextView>(R.id.tv_top)?.setTextColor(ContextCompat.getColor(itemView.context, R.color.common_red))
            }
        }
        // customSelected is a separate flag from selected, which only drives the check icon above.
        itemView.findViewById<Button>(R.id.btn_sel)?.isSelected = item.customSelected
        itemView.findViewById<Button>(R.id.btn_sel)?.setOnClickListener {
            // adapterPosition is read when the tap happens, so it follows later inserts and
            // removals. It is RecyclerView.NO_POSITION if the row has left the adapter.
            onClickSelected(item, holder.adapterPosition)
        }
        itemView.findViewById<LinearLayout>(R.id.ll_sel)?.setOnClickListener {
            onClickSelected(item, holder.adapterPosition)
        }
        itemView.findViewById<TextView>(R.id.tv_top)?.setOnClickListener {
            onClickSetTop(item, holder.adapterPosition)
        }
        itemView.findViewById<TextView>(R.id.tv_del)?.setOnClickListener {
            onClickDeleted(item, holder.adapterPosition)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
