/*
 * Lists StreetBean entries as checkable rows. It hands the tapped street to the callback and
 * leaves checking the row to setSelection. All updates rebind the whole list, so the checked mark
 * follows mPosition.
 */
package com.pelvitec.two.zero.yun.page.vip.multitype

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.databinding.ItemCityBinding
import com.pelvitec.two.zero.yun.page.mine.bean.LocalAddressBean.CityBean.AreaBean.StreetBean

class StreetAdapter(
    private var mStreetList: List<StreetBean> = listOf(),
    private val onCityItemClickListener: ((streetBean: StreetBean) -> Unit)
) : RecyclerView.Adapter<StreetAdapter.ViewHolder>() {

    /**
     * -1 means no street row is checked.
     */
    private var mPosition = -1

    class ViewHolder constructor(
        private val binding: ItemCityBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(street: StreetBean,position: Int,selectedPosition: Int,onCityItemClickListener: ((streetBean: StreetBean) -> Unit)) {
            binding.cityName.text = street.value
            // The listener is rebound on every bind, so each tap reaches the bean now shown in
            // that row.
            binding.itemLayout.setOnClickListener { onCityItemClickListener.invoke(street) }
            binding.cityName.isChecked = position == selectedPosition
            }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
     return   ViewHolder(
            ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mStreetList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind((mStreetList[position]), position, mPosition, onCityItemClickListener)
    }

    /**
     * Swaps in the new street list and keeps mPosition as it was.
     */
    fun updateList(streetList: List<StreetBean>){
        mStreetList = streetList
        notifyDataSetChanged()
    }

    /**
     * Calling setSelection(-1) unchecks every row, since no position matches.
     */
    fun setSelection(position: Int){
        mPosition = position
        notifyDataSetChanged()
    }
}
