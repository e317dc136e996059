/*
 * Binds album items into list rows for a multitype adapter. Each row shows the album name and its
 * creation date, which is stored in seconds and shown in year.month.day form. Taps are passed to
 * two callbacks supplied by the owner. The open button reports to onAlbumOpenListener, and a tap
 * anywhere else on the row reports to onItemClickListener. Both callbacks receive the holder's
 * position and the bound album.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getDateTimeFromSecond
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import kotlinx.android.synthetic.main.item_personal_audio_album.view.*
import me.drakeet.multitype.ItemViewBinder

class PersonalAudioAlbumBinder (
        private val onAlbumOpenListener: (position: Int, album: AlbumsBean.Data.Album) -> Unit,
        private val onItemClickListener: (position: Int, album: AlbumsBean.Data.Album) -> Unit
): ItemViewBinder<AlbumsBean.Data.Album, PersonalAudioAlbumBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_personal_audio_album, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumsBean.Data.Album) {
        holder.itemView.tvName?.text = item.name
        holder.itemView.tvDate?.text = item.createDate.getDateTimeFromSecond("yyyy.MM.dd")

        // The position is looked up when the tap happens rather than captured at bind time.
        holder.itemView.btnOpen?.setOnClickListener {
            onAlbumOpenListener(getPosition(holder), item)
        }

        holder.itemView.setOnClickListener {
            onItemClickListener(getPosition(holder), item)
        }

    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view)
}
