/*
 * Shows a list of Location.Data entries by name and hands the tapped entry to the constructor
 * callback. updateList swaps in a new list and redraws every row.
 */
package com.pelvitec.two.zero.yun.page.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.bean.Location

class ProvinceListAdapter(
    private var mProvinceList: List<Location.Data> = emptyList()
    ,private val onProvinceItemClickListenter : (data:Location.Data)->Unit)
    :RecyclerView.Adapter<ProvinceListAdapter.ViewHoler>() {
    class ViewHoler(view: View) : RecyclerView.ViewHolder(view){ }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHoler {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_province,parent, false)
        return ViewHoler(view)
    }

    override fun getItemCount(): Int {
        return mProvinceList.size
    }

    override fun onBindViewHolder(holder: ViewHoler, position: Int) {
        holder.itemView?.apply {
            val data = mProvinceList.get(position)
            // The CheckBox only holds the name text here, and its checked state is never set by
            // this adapter.
            findViewById<CheckBox>(R.id.province_name).text = data.name
            findViewById<RelativeLayout>(R.id.item_layout).setOnClickListener {
                onProvinceItemClickListenter(data)
            }
        }
    }

    /**
     * The new list replaces the old reference outright rather than being merged.
     * notifyDataSetChanged rebinds all rows because no per-item changes are reported.
     */
    fun updateList(provinceList: List<Location.Data>){
        mProvinceList = provinceList
        notifyDataSetChanged()
    }
}
