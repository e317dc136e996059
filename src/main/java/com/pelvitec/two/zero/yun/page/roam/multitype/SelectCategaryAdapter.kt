/*
 * Draws a list of categories, showing each name and marking the one whose id equals
 * mSelectedSceneId. scenesMap gives a scene count per category id; a category whose count is zero
 * gets a suffix on its name and ignores clicks. Clicking any other unselected row stores its id,
 * calls mItemClickListener and redraws every row.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

import kotlinx.android.synthetic.main.item_select_categary.view.*

import java.util.HashMap

class SelectCategaryAdapter(private val mContext: Context, private val mCategarys: ArrayList<RoamBean.CategoryBean>, private val mItemClickListener: (RoamBean.CategoryBean, Int) -> Unit) : RecyclerView.Adapter<SelectCategaryAdapter.ViewHolder>() {


    /**
     * Id of the selected category. It starts at 1 until a click or the caller changes it.
     */
    var mSelectedSceneId: Int = 1
    /**
     * Keys are category ids as decimal strings and values are count strings read with toInt. A
     * category with no entry stays clickable.
     */
    var scenesMap = HashMap<String, String>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_categary, parent, false))

    override fun getItemCount(): Int = mCategarys.size

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val itemView = holder.itemView
        val categoryBean = mCategarys[position]
        itemView.tv_name.text = categoryBean.name
        // INVISIBLE keeps the marker's space, so selected and unselected rows lay out alike.
        if (mSelectedSceneId == categoryBean.id) {
            itemView.btn_select.visibility = View.VISIBLE
        } else {
            itemView.btn_select.visibility = View.INVISIBLE
        }
        val count = scenesMap[categoryBean.id.toString()]
        // Example: id 7 with scenesMap["7"] = "0" gets the suffix and ignores clicks, while "3" or
        // no entry leaves it clickable.
        if (count != null && count.toInt() == 0) {
            itemView.tv_name.text = categoryBean.name + " (暂无场景)"
        }
        itemView.setOnClickListener {
            if (count != null && count.toInt() == 0) {
                return@setOnClickListener
            }
            // A click on the row that is already selected does nothing, so the listener fires only
            // when the selection changes.
            if (mSelectedSceneId == categoryBean.id) {
                return@setOnClickListener
            }
            mSelectedSceneId = categoryBean.id
            mItemClickListener(categoryBean, position)
            // A full refresh is needed so the marker on the previous row is hidden too.
            notifyDataSetChanged()
        }
    }

}
