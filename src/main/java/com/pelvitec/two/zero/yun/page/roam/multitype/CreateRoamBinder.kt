/*
 * Renders each UploadProduct as one row of a multitype list and reports taps on the row's more
 * icon to the caller. onCreateViewHolder inflates the row layout. onBindViewHolder fills in the
 * thumbnail, name, size, dimensions and type label from the item. It also attaches a click
 * listener that passes the position and the item to the lambda given to the constructor.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIViewHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadUploadPanoThumb
import com.pelvitec.two.zero.yun.page.upload.type.UploadProduct

import me.drakeet.multitype.ItemViewBinder

/**
 * The lambda gets the position looked up when the tap happens, together with the item bound to
 * that row. The binder holds no state besides this lambda.
 */
class CreateRoamBinder(private val onClickMoreListener: (position:Int, uploadProduct: UploadProduct) -> Unit) : ItemViewBinder<UploadProduct, CreateRoamBinder.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_create_roam, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, item: UploadProduct) {

        val itemView = holder.itemView
        itemView.findViewById<ImageView>(R.id.pano_image)?.apply {
            loadUploadPanoThumb(item.path)
        }
        itemView.findViewById<TextView>(R.id.pano_name_text)?.apply {
            text = item.name
        }
        itemView.findViewById<TextView>(R.id.pano_size_text)?.apply {
            // toInt() truncates the size before the comparison. Sizes of 1024 or more are divided
            // by 1024.0 and shown with the larger-unit string, so 2048 becomes 2.0. Smaller sizes
            // go to the other string unchanged.
            text = if (item.size.toInt() >= 1024) {
                String.format(itemView.context.getString(R.string.upload_item_pano_size_g), item.size / 1024.0)
            } else {
                String.format(itemView.context.getString(R.string.upload_item_pano_size), item.size)
            }
        }
        itemView.findViewById<TextView>(R.id.pano_length_text)?.apply {
            text = String.format(itemView.context.getString(R.string.upload_item_pano_width_height), item.width, item.height)
        }

        // 0 is a video, 1 is a panorama
        when(item.type){
            // Any type other than 0 or 1 leaves the tvType label's text and color as they were.
            0 -> {
                itemView.findViewById<TextView>(R.id.tvType)?.apply {
                    text = itemView.context.getString(R.string.create_roam_video)
                }
                itemView.findViewById<TextView>(R.id.tvType)?.apply {
                    setTextColor(ContextCompat.getColor(itemView.context,R.color.create_roam_type_video_color))
                }
            }
            1 -> {
                itemView.findViewById<TextView>(R.id.tvType)?.apply {
                    text = itemView.context.getString(R.string.create_roam_pano)
                }
                itemView.findViewById<TextView>(R.id.tvType)?.apply {
                    setTextColor(ContextCompat.getColor(itemView.context,R.color.create_roam_type_pano_color))
                }
            }
        }

        // Enlarges the more icon's tap area by 50 so the small icon is easier to hit. The listener
        // set below replaces any listener from an earlier bind of this holder.
        QMUIViewHelper.expendTouchArea(itemView.findViewById<ImageView>(R.id.imgMore),50)
        itemView.findViewById<ImageView>(R.id.imgMore)?.setOnClickListener {
            // getPosition is evaluated at tap time, not fixed when the row was bound.
            onClickMoreListener.invoke(getPosition(holder),item)
        }

    }
}
