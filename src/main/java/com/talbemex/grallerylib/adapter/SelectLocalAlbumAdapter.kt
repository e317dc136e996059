/*
 * Adapts a list of ImgFolderBean folders into row views for an AdapterView, with one row per
 * folder in list order. getView reuses rows through a ViewHolder kept in each view's tag. It
 * restyles every row from its bean on each call, so changes to the beans appear once the list is
 * redrawn.
 */
package com.talbemex.grallerylib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.talbemex.grallerylib.R
import com.talbemex.grallerylib.bean.ImgFolderBean

import org.jetbrains.anko.dip

class SelectLocalAlbumAdapter(var mContext:Context, var mImgFolderBeans:List<ImgFolderBean>):
    BaseAdapter() {

    override fun getCount(): Int {
        return mImgFolderBeans.size
    }

    override fun getItem(position: Int): Any {
        return mImgFolderBeans[position]
    }

    /**
     * The position is used as the id, so ids shift whenever the list contents change.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View{
        var view:View
        val viewHolder:ViewHolder
        // A new row is inflated and its holder cached in the tag. A recycled row's tag is cast
        // back, so every row this adapter hands out must carry a ViewHolder.
        if (convertView == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.spinner_item,null)
            viewHolder = ViewHolder()
            viewHolder.tvTitle = view.findViewById(R.id.tv_title)
            viewHolder.img = view.findViewById(R.id.img)
            view.tag = viewHolder
        }else{
            view = convertView
            viewHolder = view.tag as ViewHolder
        }
        val imgeFolderBean = mImgFolderBeans[position]
        viewHolder.tvTitle!!.text = imgeFolderBean.name
        viewHolder.tvTitle?.setTextColor(mContext.resources.getColor(imgeFolderBean.textColor))
        // Only the first row sits flush. Every later row gets a 15dp top inset, which is converted
        // from dip to pixels for the current screen density.
        if (position == 0){
            viewHolder.tvTitle?.setPadding(0,0,0,0)
        }else{
            viewHolder.tvTitle?.setPadding(0,mContext.dip(15),0,0)
        }
        // The marker image shows only for the selected folder. GONE is used rather than INVISIBLE
        // so the hidden marker takes no space.
        viewHolder.img?.visibility = if (imgeFolderBean.isSelected) View.VISIBLE else View.GONE
        return view
    }

    class ViewHolder {
        var tvTitle: TextView? = null
        var img: ImageView? = null
    }

}
