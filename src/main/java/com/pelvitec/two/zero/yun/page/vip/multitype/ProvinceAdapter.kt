/*
 * Lists LocalAddressBean entries, used here as provinces, as checkable rows. A tap passes the bean
 * to the callback given at construction. The checked state is not stored in the beans. It comes
 * from comparing each bound position with mPosition, which setSelection changes.
 */
package com.pelvitec.two.zero.yun.page.vip.multitype

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.databinding.ItemCityBinding
import com.pelvitec.two.zero.yun.page.mine.bean.LocalAddressBean

class ProvinceAdapter(
    private var mProvinceList: List<LocalAddressBean> = listOf(),
    private val onProvinceItemClickListener: ((city: LocalAddressBean) -> Unit)
) : RecyclerView.Adapter<ProvinceAdapter.ViewHolder>() {

    /**
     * Starts at -1 so that no position equals it and every row binds unchecked.
     */
    private var mPosition = -1

    class ViewHolder constructor(
        private val binding: ItemCityBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(province: LocalAddressBean,position: Int,selectedPosition: Int, onProvinceItemClickListener: ((city: LocalAddressBean) -> Unit)
        ) {
            binding.cityName.text = province.value
            binding.itemLayout.setOnClickListener { onProvinceItemClickListener.invoke(province) }
            // For example, with mPosition 0 only the first row is checked, and the others bind
            // unchecked.
            binding.cityName.isChecked = position == selectedPosition
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
     return   ViewHolder(
            ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mProvinceList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind((mProvinceList[position]), position, mPosition, onProvinceItemClickListener)
    }


    /**
     * Replaces the list reference and redraws all rows; the selected index is kept.
     */
    fun updateList(provinceList: List<LocalAddressBean>){
        mProvinceList = provinceList
        notifyDataSetChanged()
    }

    /**
     * A full rebind clears the mark from the row that was checked before.
     */
    fun setSelection(position: Int){
        mPosition = position
        notifyDataSetChanged()
    }
}
