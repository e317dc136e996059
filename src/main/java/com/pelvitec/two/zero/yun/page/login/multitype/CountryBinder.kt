/*
 * Binds Country.Data.Country_2 items to item_country rows for a multitype RecyclerView adapter.
 * Each row shows the entry's name and its formatted code, and a tap on the row passes that item to
 * the callback given to the constructor.
 */
package com.pelvitec.two.zero.yun.page.login.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.login.type.Country
import kotlinx.android.synthetic.main.item_country.view.*
import me.drakeet.multitype.ItemViewBinder

class CountryBinder(private val onCountryClickListener: (Country.Data.Country_2) -> Unit) :
    ItemViewBinder<Country.Data.Country_2, CountryBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_country, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Country.Data.Country_2) {
        holder.itemView.apply {
            val context = name.context
            name.text = item.name
            // The country_item_code string resource is used as a format pattern, read through the
            // view's context, and item.code fills its placeholder.
            code.text = String.format(context.getString(R.string.country_item_code), item.code)
            item_layout.setOnClickListener {
                onCountryClickListener(item)
            }
        }
    }
}
