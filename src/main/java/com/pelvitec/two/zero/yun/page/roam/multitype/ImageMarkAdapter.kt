/*
 * Shows a list of image entries from a RoamBean hotspot, each with a delete button. A tap on an
 * entry records the selected position, reports the entry's media URL and index, and then rebinds
 * every row. The delete button reports a URL and position to a separate callback.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.load
import com.pelvitec.two.zero.yun.basiclib.util.loadMediaimage
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

import kotlinx.android.synthetic.main.item_image_mark.view.*

import java.util.ArrayList

class ImageMarkAdapter(
    private val mContext: Context,
    private val mImages: ArrayList<RoamBean.ScenesBean.HotsoptBean.ImageBean.ImageInfo>,
    private val mItemClickListener: (String, Int) -> Unit,private val mDeleteClickListener: (String, Int) -> Unit
) : RecyclerView.Adapter<ImageMarkAdapter.ImageMarkViewHolder>() {
    /**
     * This holds the index of the last tapped entry. It starts at 0 and is written only by the row
     * click listener.
     */
    var mSelectedPosition = 0

    // 创建viewHolder，返回每一项的布局
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageMarkViewHolder {
        val view =
           LayoutInflater.from(mContext).inflate(R.layout.item_image_mark, parent, false)
        return ImageMarkViewHolder(view).apply {
            // The listener is set once per holder, so it reads adapterPosition at click time
            // rather than capturing a bound position.
            this.itemView.setOnClickListener {
                mSelectedPosition = adapterPosition
                mItemClickListener.invoke(mImages[mSelectedPosition].mediaUrl,mSelectedPosition)
                // This rebinds every visible row after each tap.
                notifyDataSetChanged()
            }
        }
    }

    // 将数据与界面进行绑定的操作
    override fun onBindViewHolder(holder: ImageMarkViewHolder, position: Int) {
        val url = mImages[position].mediaUrl
        // A URL starting with "/storage" is treated as a local file path and loaded with load. Any
        // other URL goes through loadMediaimage.
        if (url.startsWith("/storage")) {
            holder.itemView.imageView?.load(url)
        } else {
            holder.itemView.imageView.loadMediaimage(url)
        }
        holder.itemView.ib_delet?.apply {
            setOnClickListener {
                // The delete callback uses the position captured when this row was last bound.
                mDeleteClickListener.invoke(mImages[position].mediaUrl,position)
            }
        }
    }

    // 获取数据的数量
    override fun getItemCount(): Int {
        return mImages.size
    }

    // 自定义的ViewHolder
    class ImageMarkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
