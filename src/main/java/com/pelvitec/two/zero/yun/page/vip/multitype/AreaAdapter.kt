/*
 * Shows AreaBean entries as checkable rows and passes each tap back to the owner. The owner swaps
 * data in with updateList and marks a row with setSelection. A tap hands only the bean to the
 * listener, so checking that row takes a separate setSelection call.
 */
package com.pelvitec.two.zero.yun.page.vip.multitype

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.databinding.ItemCityBinding
import com.pelvitec.two.zero.yun.page.mine.bean.LocalAddressBean.CityBean.AreaBean

class AreaAdapter(
    private var mAreaList: List<AreaBean> = listOf(),
    private val onCityItemClickListener: ((areaBean: AreaBean) -> Unit)
) : RecyclerView.Adapter<AreaAdapter.ViewHolder>() {

    /**
     * Index of the checked row; -1 matches no position, so no row is checked until setSelection
     * runs.
     */
    private var mPosition = -1

    class ViewHolder constructor(
        private val binding: ItemCityBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(area: AreaBean,position: Int,selectedPosition: Int,onCityItemClickListener: ((areaBean: AreaBean) -> Unit)) {
            // The safe calls on cityName mean that if that view is null, the row still gets its
            // click listener.
            binding.cityName?.text = area.value
            binding.itemLayout.setOnClickListener { onCityItemClickListener.invoke(area) }
            // After setSelection(2), only the row at position 2 binds as checked.
            binding.cityName?.isChecked = position == selectedPosition
            }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
     return   ViewHolder(
            ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mAreaList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind((mAreaList[position]), position, mPosition, onCityItemClickListener)
    }

    fun updateList(areaList: List<AreaBean>){
        mAreaList = areaList
        notifyDataSetChanged()
    }

    fun setSelection(position: Int){
        mPosition = position
        notifyDataSetChanged()
    }
}
