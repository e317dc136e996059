/*
 * Shows cities as checkable rows with a single selection tracked by mPosition. A row tap first
 * records its position and rebinds every row through notifyDataSetChanged, so only that row's
 * CheckBox stays checked. The tap then passes the city to the callback.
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

class CityListAdapter(private var mCityList: List<Location.Data.Citie> = emptyList(),private val onCityItemClickListener: (Location.Data.Citie) -> Unit): RecyclerView.Adapter<CityListAdapter.ViewHoler>() {

    /**
     * -1 means nothing is selected; no row position matches it.
     */
    private var mPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHoler {
        return ViewHoler(LayoutInflater.from(parent.context).inflate(R.layout.item_city, parent, false))
    }

    override fun getItemCount(): Int {
        return mCityList.size
    }

    override fun onBindViewHolder(holder: ViewHoler, position: Int) {
        val itemView = holder.itemView
        val citie = mCityList[position]
        itemView.findViewById<CheckBox>(R.id.city_name).text = citie.name
        itemView.findViewById<RelativeLayout>(R.id.item_layout).setOnClickListener {
            setSelection(position)
            onCityItemClickListener(citie)
        }
        // Set on every bind, so a recycled row drops a stale check.
        itemView.findViewById<CheckBox>(R.id.city_name).isChecked = position == mPosition
    }

    fun updateList(cityList: List<Location.Data.Citie>) {
        mCityList = cityList
        notifyDataSetChanged()
    }

    fun setSelection(position: Int) {
        mPosition = position
        notifyDataSetChanged()
    }

    /**
     * Precondition: a row must be selected and mPosition must still fall inside the current list.
     * At -1 or past the end, the list access throws IndexOutOfBoundsException, and updateList
     * leaves mPosition unchanged.
     */
    fun getSelectedCity(): Location.Data.Citie {
        return mCityList[mPosition]
    }

    class ViewHoler(view: View): RecyclerView.ViewHolder(view)
}
