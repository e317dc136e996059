/*
 * Binds album rows for a MultiType list. Each row shows the album name, the createDate formatted
 * by getDateTimeFromSecond as yyyy/MM/dd, and a more button. The ManagementType passed in decides
 * whether that button is shown. A tap on the row or on the button calls the matching lambda with
 * the item and a position read from the holder at tap time.
 */
package com.pelvitec.two.zero.yun.page.management.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIViewHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.ManagementType
import com.pelvitec.two.zero.yun.basiclib.util.PerfectClickListener
import com.pelvitec.two.zero.yun.basiclib.util.getDateTimeFromSecond
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import kotlinx.android.synthetic.main.item_managemt_album.view.*

import me.drakeet.multitype.ItemViewBinder

class ManagementAlbumBinder(
    private val mType: ManagementType = ManagementType.Normal,
    private val onAlbumItemClickListener: (pos: Int, albumData: AlbumsBean.Data.Album) -> Unit,
    private val onItemMoreClickListener: (pos: Int, albumData: AlbumsBean.Data.Album) -> Unit
) :
    ItemViewBinder<AlbumsBean.Data.Album, ManagementAlbumBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(
            inflater.inflate(
                R.layout.item_managemt_album,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumsBean.Data.Album) {
        val itemView = holder.itemView
        itemView.name_text.text = item.name
        itemView.datetime_text.text = item.createDate.getDateTimeFromSecond("yyyy/MM/dd")
        // In ChoiceCover mode the more button is hidden, so only the row tap can fire; every other
        // type, including the default Normal, shows it.
        itemView.more_iv.visibility = if (mType == ManagementType.ChoiceCover) View.GONE else
            View.VISIBLE
        QMUIViewHelper.expendTouchArea(itemView.more_iv, 50)
        // Setting the listeners on each bind replaces the earlier ones, so a recycled holder
        // reports the item it now shows. Because getPosition is read at tap time rather than at
        // bind, it follows items that have moved since.
        itemView.item_layout?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                onAlbumItemClickListener.invoke(getPosition(holder), item)
            }
        })

        itemView.more_iv?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                onItemMoreClickListener.invoke(getPosition(holder), item)
            }
        })

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
