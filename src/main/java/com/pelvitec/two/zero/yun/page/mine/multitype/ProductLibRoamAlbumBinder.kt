/*
 * Fills a row of item_product_lib_roam_album with an album's name and creation time. The whole row
 * is the tap target, and a tap calls onClickItem with the album and its position.
 */
package com.pelvitec.two.zero.yun.page.mine.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getDateToString
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import me.drakeet.multitype.ItemViewBinder

class ProductLibRoamAlbumBinder(var onClickItem : (album : AlbumsBean.Data.Album , position : Int) -> Unit) :
    ItemViewBinder<AlbumsBean.Data.Album, ProductLibRoamAlbumBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_product_lib_roam_album, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumsBean.Data.Album) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name
        itemView.findViewById<TextView>(R.id.tv_creatTime)?.text = getDateToString(item.createDate * 1000,"yyyy.MM.dd-HH:mm")
        // The listener is set again on each bind so that a recycled row captures the album it now
        // shows.
        itemView.setOnClickListener{
            // adapterPosition is read when the tap happens, so it follows any moves since binding.
            // It is NO_POSITION (-1) if the row has left the adapter.
            onClickItem.invoke(item,holder.adapterPosition)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
