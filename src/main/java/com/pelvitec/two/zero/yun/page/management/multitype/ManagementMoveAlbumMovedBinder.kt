/*
 * Binds the row of the album being moved within the list of move targets, showing only its name.
 * No click listener is set, so tapping the row does nothing. The name TextView is looked up on
 * every bind because the ViewHolder holds no view fields.
 */
package com.pelvitec.two.zero.yun.page.management.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.management.bean.AlbumMovedBean

import me.drakeet.multitype.ItemViewBinder

/**
 * The album being moved, listed among its siblings but not tappable: it cannot be its own target.
 */
class ManagementMoveAlbumMovedBinder : ItemViewBinder<AlbumMovedBean, ManagementMoveAlbumMovedBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumMovedBean) {
        holder.itemView.findViewById<TextView>(R.id.name_text).text = item.name
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_managemt_move_album_moved, parent, false))
    }
}
