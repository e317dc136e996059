/*
 * Binds the letter-index rows of the country or region list from Country.Data, showing the item's
 * index text. The ViewHolder keeps no view fields, so every bind looks up the index TextView again
 * with findViewById.
 */
package com.pelvitec.two.zero.yun.page.login.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.login.type.Country
import me.drakeet.multitype.ItemViewBinder

/**
 * 国家或地区列表的字母索引行
 */
class CountryIndexBinder : ItemViewBinder<Country.Data, CountryIndexBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_country_index, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Country.Data) {
        holder.itemView.findViewById<TextView>(R.id.index_text).text = item.index
    }
}
