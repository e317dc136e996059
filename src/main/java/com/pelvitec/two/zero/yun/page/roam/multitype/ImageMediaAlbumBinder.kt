/*
 * Binds AlbumsBean albums as rows that show the album name. A tap reports the row's position
 * together with the album.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean

import kotlinx.android.synthetic.main.item_image_media_album.view.*

import me.drakeet.multitype.ItemViewBinder

class ImageMediaAlbumBinder(
    private val onItemClickListener: (Int, AlbumsBean.Data.Album) -> Unit
) : ItemViewBinder<AlbumsBean.Data.Album, ImageMediaAlbumBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_image_media_album, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumsBean.Data.Album) {
        with(holder.itemView) {
            tvName?.text = item.name
            apply {
                // getPosition(holder) is evaluated inside the listener, so the position is read
                // when the click happens rather than when the row is bound.
                setOnClickListener { onItemClickListener.invoke(getPosition(holder), item) }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
