/*
 * Lists CityBean entries as checkable rows and forwards each tapped bean to a callback. Which row
 * is checked lives only in mPosition, set through setSelection. Each change rebinds every row, so
 * the checked mark moves off the old row.
 */
package com.pelvitec.two.zero.yun.page.vip.multitype

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.databinding.ItemCityBinding
import com.pelvitec.two.zero.yun.page.mine.bean.LocalAddressBean.CityBean

class CityAdapter(
    private var mCityList: List<CityBean> = listOf(),
    private val onCityItemClickListener: ((cityBean: CityBean) -> Unit)
) : RecyclerView.Adapter<CityAdapter.ViewHolder>() {

    /**
     * -1 starts with no row checked, because adapter positions start at 0.
     */
    private var mPosition = -1

    class ViewHolder constructor(
        private val binding: ItemCityBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(city: CityBean,position: Int,selectedPosition: Int,onCityItemClickListener: ((cityBean: CityBean) -> Unit)) {
            binding.cityName.text = city.value
            // The listener is set again on every bind, so a recycled row reports its current city.
            binding.itemLayout.setOnClickListener { onCityItemClickListener.invoke(city) }
            binding.cityName.isChecked = position == selectedPosition
            }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
     return   ViewHolder(
            ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mCityList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind((mCityList[position]), position, mPosition, onCityItemClickListener)
    }

    /**
     * mPosition is left as it is, so the same index stays checked in the new list unless
     * setSelection is called.
     */
    fun updateList(cityList: List<CityBean>){
        mCityList = cityList
        notifyDataSetChanged()
    }

    fun setSelection(position: Int){
        mPosition = position
        notifyDataSetChanged()
    }
}
