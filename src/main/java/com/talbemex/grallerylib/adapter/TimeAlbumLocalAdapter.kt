/*
 * Lays out images grouped by time in a sectioned RecyclerView: each TimeItemBean is a section with
 * a header, its itemList supplies the cells, and only the last section gets a footer. Every cell
 * holder and header holder receives the same allImages list and the context, so a selection made
 * anywhere changes one shared list. Selection events from cells, and from a header's select-all,
 * all end up in mOnSelectAllImagesListener, which the owner sets after construction. While that
 * listener is null, these events are dropped.
 */
package com.talbemex.grallerylib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.talbemex.android.ui.activity.album.adapter.LocalAlbum.TimeHeaderViewHolder
import com.talbemex.grallerylib.R
import com.talbemex.grallerylib.bean.ImageTimeItemBean
import com.talbemex.grallerylib.bean.TimeItemBean
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter

class TimeAlbumLocalAdapter(var context:Context, var timeItemBeanList:ArrayList<TimeItemBean>, var allImages:ArrayList<String>):
    SectionedRecyclerViewAdapter<TimeHeaderViewHolder,TimeAlbumViewHolder,TimeFootViewHolder>() {

    override fun getSectionCount(): Int {
        return timeItemBeanList.size
    }

    override fun getItemCountForSection(section: Int): Int {
        return timeItemBeanList[section].itemList.size
    }

    /**
     * This is true only for the final section, so one footer appears after all content. With an
     * empty list, no section matches.
     */
    override fun hasFooterInSection(section: Int): Boolean {
        return section == timeItemBeanList.size-1
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): TimeAlbumViewHolder {
        return TimeAlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media,parent,false))
    }

    override fun onCreateSectionHeaderViewHolder(parent: ViewGroup?, viewType: Int): TimeHeaderViewHolder {
        return TimeHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album_time_header,parent,false))
    }

    override fun onCreateSectionFooterViewHolder(parent: ViewGroup?, viewType: Int): TimeFootViewHolder {
        return TimeFootViewHolder(LayoutInflater.from(context).inflate(R.layout.view_foot,parent,false))
    }

    override fun onBindItemViewHolder(viewHolder: TimeAlbumViewHolder?, section: Int, position: Int) {
        val imageTimeItemBean = timeItemBeanList[section].itemList[position]
        viewHolder?.mContext = context
        // Holders are recycled across sections, so the list is cleared before the current
        // section's items are copied in. Without the clear, a holder could carry another section's
        // images into the photo browser.
        viewHolder?.imageTimeItemBeans!!.clear()
        viewHolder.imageTimeItemBeans!!.addAll(timeItemBeanList[section].itemList)
        viewHolder?.allImages = allImages
        viewHolder?.section = section
        // A new forwarding listener is made on every bind, and it reads the adapter's current
        // mOnSelectAllImagesListener each time it fires.
        viewHolder?.mOnSelectImagesListener = object : TimeAlbumViewHolder.OnSelectImagesListener{
            override fun selectImage(imageTimeItemBean: ImageTimeItemBean) {
                if (mOnSelectAllImagesListener != null){
                    mOnSelectAllImagesListener!!.selectImage(imageTimeItemBean)
                }
            }
        }
        viewHolder!!.render(imageTimeItemBean)
    }

    override fun onBindSectionHeaderViewHolder(viewHolder: TimeHeaderViewHolder?, section: Int) {
        val timeItemBean = timeItemBeanList[section]
        viewHolder?.allImages = allImages
        viewHolder?.mContext = context
        // Select-all first redraws the whole list so cells show their new check state. It then
        // reports every item of the section, checked or not, one at a time.
        viewHolder?.mOnSelectAllListener = object : TimeHeaderViewHolder.OnSelectAllListener{
            override fun setOnSelectAllListener(timeItemBean: TimeItemBean) {
                notifyDataSetChanged()
                timeItemBean.itemList.forEach {
                    if (mOnSelectAllImagesListener!=null){
                        mOnSelectAllImagesListener!!.selectImage(it)
                    }
                }

            }

        }
        viewHolder?.render(timeItemBean)
    }

    /**
     * The footer shows a static layout, so nothing is bound here.
     */
    override fun onBindSectionFooterViewHolder(viewHolder: TimeFootViewHolder?, section: Int) {

    }

    /**
     * This is the single outward callback for all selection events. Set it before the user can
     * tap, since any event that arrives while it is null is lost.
     */
    var mOnSelectAllImagesListener: OnSelectAllImagesListener? =null
    interface OnSelectAllImagesListener{
        fun selectImage(imageTimeItemBean: ImageTimeItemBean)
    }



}
