/*
 * Binds album rows for a move-target list. Each row shows only the album name, and a tap on
 * item_layout calls the lambda with the album and its position. Unlike ManagementAlbumBinder, it
 * shows no date and no more button.
 */
package com.pelvitec.two.zero.yun.page.management.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.PerfectClickListener
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import kotlinx.android.synthetic.main.item_managemt_move_album.view.*

import me.drakeet.multitype.ItemViewBinder

class ManagementMoveAlbumBinder(private val onAlbumItemClickListener: (pos: Int, data: AlbumsBean.Data.Album) -> Unit)
    :ItemViewBinder<AlbumsBean.Data.Album, ManagementMoveAlbumBinder.ViewHolder>(){

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumsBean.Data.Album) {
        val itemView=holder.itemView
        itemView.name_text.text=item.name
        /**
         * Setting the listener on every bind replaces the old one, so a reused holder reports its
         * current item. The position comes from getPosition(holder) at tap time, not from when the
         * row was bound.
         */
        itemView.item_layout?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                onAlbumItemClickListener.invoke(getPosition(holder),item)
            }
        })
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(
            R.layout.item_managemt_move_album, parent,
            false
        ))
    }


}
