/*
 * Binds plain String items as section headings, putting the text into the tv_title view of the
 * item_global_title layout.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R

import kotlinx.android.synthetic.main.item_global_title.view.*

import me.drakeet.multitype.ItemViewBinder

class GlobalItemTitleBinder :
    ItemViewBinder<String, GlobalItemTitleBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_global_title, parent, false))
    }

    /**
     * The string is shown as it is, and there are no click handlers.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.itemView.tv_title?.text = item
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
