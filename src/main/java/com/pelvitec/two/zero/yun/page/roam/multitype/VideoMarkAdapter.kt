/*
 * Shows one thumbnail per video entry, each with a delete button. An item tap records its position
 * in mSelectedPosition, reports the item's mediaUrl and position to mItemClickListener, and
 * rebinds every row. The delete button reports the row's URL and bind-time position to
 * mDeleteClickListener. The adapter never changes mVideos itself, so callers must update the list
 * and notify the adapter.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.load
import com.pelvitec.two.zero.yun.basiclib.util.loadMediaimage
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

class VideoMarkAdapter(
    private val mContext: Context,
    private val mVideos: ArrayList<RoamBean.ScenesBean.HotsoptBean.VideoBean.VideoInfo>,
    private val mItemClickListener: (String, Int) -> Unit,
    private val mDeleteClickListener: (String, Int) -> Unit
) : RecyclerView.Adapter<VideoMarkAdapter.VideoMarkViewHolder>() {

    /**
     * Index of the last tapped row; it starts at 0 and is public, so callers can read it or reset
     * it.
     */
    var mSelectedPosition = 0

    class VideoMarkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoMarkViewHolder {
        val inflate =
            LayoutInflater.from(mContext).inflate(R.layout.item_image_mark, parent, false)
        val videoMarkViewHolder = VideoMarkViewHolder(inflate)
        /**
         * Set once per holder and reads adapterPosition at click time, so the index follows the
         * holder across rebinds.
         */
        videoMarkViewHolder.itemView.setOnClickListener {
            mSelectedPosition = videoMarkViewHolder.adapterPosition
            mItemClickListener.invoke(mVideos[mSelectedPosition].mediaUrl, mSelectedPosition)
            // Rebinds every row after each tap.
            notifyDataSetChanged()
        }
        return videoMarkViewHolder
    }

    override fun onBindViewHolder(holder: VideoMarkViewHolder, position: Int) {
        val itemView = holder.itemView
        val path = mVideos[position].mediaUrl
        // Paths that begin with "/storage" go through load. Any other path, such as a remote URL,
        // goes through loadMediaimage.
        if (path.startsWith("/storage")) {
            itemView.findViewById<ImageView>(R.id.imageView)
                ?.apply { this.load(path) }
        } else {
            itemView.findViewById<ImageView>(R.id.imageView).run {

                this.loadMediaimage(path)
            }
        }

        itemView.findViewById<ImageButton>(R.id.ib_delet)
            ?.setOnClickListener {
                // Captures the position from this bind, so the callback gets the index as of the
                // row's last bind.
                mDeleteClickListener.invoke(mVideos[position].mediaUrl, position)
            }
    }


    override fun getItemCount(): Int {
        return mVideos.size
    }
}
