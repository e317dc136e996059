/*
 * Binds author roam list entries into the item_roam_list row for a MultiType adapter.
 * onCreateViewHolder inflates the row. onBindViewHolder then looks up each child by id on every
 * bind and picks one of two states: a placeholder state for space entries with no name, or a
 * normal state. In the normal state, review status decides whether the thumbnail shows a
 * placeholder colour or a loaded image. The thumbnail click callback passed to the constructor
 * fires only when the review-failed marker is hidden at the time of the tap.
 */
package com.pelvitec.two.zero.yun.page.author.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.load3DRoamThumb
import com.pelvitec.two.zero.yun.basiclib.util.loadPanoThumb
import com.pelvitec.two.zero.yun.ui.SquareImageView
import com.pelvitec.two.zero.yun.bean.AuthorRoam
import me.drakeet.multitype.ItemViewBinder

/**
 * The callback receives the bound entry when its thumbnail is tapped and the row is not marked as
 * review-failed.
 */
class AuthorRoamBinder(private val onThumbClickListener:(AuthorRoam.Data.ListBean)->Unit) :
    ItemViewBinder<AuthorRoam.Data.ListBean, AuthorRoamBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {

        // attachToRoot is false so that RecyclerView attaches the row itself.
        val root = inflater.inflate(R.layout.item_roam_list, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: AuthorRoam.Data.ListBean
    ) {
        val itemView = holder.itemView
        // A space entry (dataType 3) with no name is shown as a removed placeholder with a delete
        // marker, and the thumbnail click listener is cleared on this path.
        if (item.dataType == 3 && item.name.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.pano_name)?.setText("暂无数据")
            itemView.findViewById<TextView>(R.id.tv_pv)?.setText("暂无数据")
            itemView.findViewById<TextView>(R.id.tv_type)?.setText(itemView.context.getString(R.string.author_pano_3d_space))
            itemView.findViewById<TextView>(R.id.tvDelete)?.setVisibility(View.VISIBLE)
            itemView.findViewById<SquareImageView>(R.id.thumb_image)
                ?.setImageResource(R.color.image_placeholder_color)
            itemView.findViewById<SquareImageView>(R.id.thumb_image)?.setOnClickListener(null)
        } else {
            // Rows are recycled, so the delete marker shown on the placeholder path has to be
            // hidden again here.
            itemView.findViewById<TextView>(R.id.tvDelete)?.setVisibility(View.GONE)
            // Picture entries (dataType 0) flag a failed review through process, while every other
            // type uses status. For example, dataType 0 with process 2, or dataType 1 with status
            // 2, both show the review-failed marker and a placeholder colour instead of a
            // thumbnail.
            if (item.dataType == 0) {
                if (item.process == 2) {
                    itemView.findViewById<TextView>(R.id.tvReviewFailed)?.setVisibility(View.VISIBLE)
                    itemView.findViewById<SquareImageView>(R.id.thumb_image)
                        ?.setImageResource(R.color.image_placeholder_color)
                } else {
                    itemView.findViewById<TextView>(R.id.tvReviewFailed)?.setVisibility(View.GONE)
                    itemView.findViewById<SquareImageView>(R.id.thumb_image)
                        ?.loadPanoThumb(item.thumbUrl, item.dataId.toString())
                }
            } else {
                if (item.status == 2) { // 审核失败
                    itemView.findViewById<TextView>(R.id.tvReviewFailed)?.setVisibility(View.VISIBLE)
                    itemView.findViewById<SquareImageView>(R.id.thumb_image)
                        ?.setImageResource(R.color.image_placeholder_color)
                } else {
                    itemView.findViewById<TextView>(R.id.tvReviewFailed)?.setVisibility(View.GONE)
                    // Named space entries load through the 3D roam loader. Types 1 and 2 and any
                    // other value go through loadPanoThumb, with dataId turned into a string as
                    // its second argument.
                    if (item.dataType == 3) {
                        itemView.findViewById<SquareImageView>(R.id.thumb_image)
                            ?.load3DRoamThumb(item.thumbUrl)
                    } else {
                        itemView.findViewById<SquareImageView>(R.id.thumb_image)
                            ?.loadPanoThumb(item.thumbUrl, item.dataId.toString())
                    }

                }
            }

            itemView.findViewById<TextView>(R.id.pano_name)?.setText(item.name)
            itemView.findViewById<TextView>(R.id.tv_pv)?.setText(item.pv)
            // likeCount is concatenated with a fixed suffix, so a count of 12 shows "12" followed
            // by that suffix.
            itemView.findViewById<TextView>(R.id.tv_likeCount)?.setText(""+ item.likeCount+"赞")
            itemView.findViewById<TextView>(R.id.pano_name).setText(item.name)
            // selected equal to 1 shows the selection marker; any other value hides it.
            itemView.findViewById<TextView>(R.id.tv_selected)?.visibility =
                if (item.selected == 1) View.VISIBLE else View.GONE

            //  0: 全景图，1:全景视频，2：单模型，3：空间
            if (item.dataType == 1) {
                itemView.findViewById<TextView>(R.id.tv_type)
                    ?.setText(itemView.context.getString(R.string.author_pano_roam_text))
            } else if (item.dataType == 0) {
                itemView.findViewById<TextView>(R.id.tv_type)
                    ?.setText(itemView.context.getString(R.string.author_pano_picture_text))
            } else if (item.dataType == 2) {
                itemView.findViewById<TextView>(R.id.tv_type)
                    ?.setText(itemView.context.getString(R.string.author_pano_3d_text))
            } else if (item.dataType == 3) {
                itemView.findViewById<TextView>(R.id.tv_type)
                    ?.setText(itemView.context.getString(R.string.author_pano_3d_space))
            } else {
                // Any dataType outside 0 to 3, for example 5, gets this fixed label.
                itemView.findViewById<TextView>(R.id.tv_type)?.setText("其他")
            }

            // top equal to 1 shows the pinned marker; any other value hides it.
            itemView.findViewById<TextView>(R.id.tv_toped)?.visibility =
                if (item.top == 1) View.VISIBLE else View.GONE

            itemView.findViewById<SquareImageView>(R.id.thumb_image)?.setOnClickListener {
                // The check reads the marker's visibility when the tap happens, not a field of the
                // item. It therefore reflects whatever the branches above last set on
                // tvReviewFailed for this row, and a tap on a review-failed entry does nothing.
                val isReview = itemView.findViewById<TextView>(R.id.tvReviewFailed)?.visibility == View.GONE
                if (isReview) {
                    onThumbClickListener(item)
                }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
