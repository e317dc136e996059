/*
 * Binds video search results into list rows through the multitype library. Each bind fills the
 * thumbnail, name, selected badge and channel label from a VideoSearchResult and forwards
 * thumbnail and channel taps to the two constructor callbacks. Views are looked up from itemView
 * on each bind, because the ViewHolder stores none.
 */
package com.pelvitec.two.zero.yun.page.search.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.loadThumb
import com.pelvitec.two.zero.yun.bean.VideoSearchResult

import me.drakeet.multitype.ItemViewBinder

class SearchVideoBinder(
    private val onThumbClickListener: (VideoSearchResult) -> Unit,
    private val onChannelClickListener: (VideoSearchResult) -> Unit) : ItemViewBinder<VideoSearchResult, SearchVideoBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_video_list, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VideoSearchResult) {
        holder.itemView.run {
            // The thumbnail address is the Constants.URL_VIDEO_THUMB prefix followed by the item's
            // thumbUrl.
            loadThumb(findViewById<ImageView>(R.id.thumb_image), Constants.URL_VIDEO_THUMB + item.thumbUrl)

            findViewById<TextView>(R.id.pano_name).text = item.name

            findViewById<LinearLayout>(R.id.selected_image_layout).visibility = if (item.selected == 1) View.VISIBLE else View.GONE
            // Unlike the product row, the channel label does not depend on selected, so a selected
            // item with a channel name shows both the badge and the label.
            findViewById<LinearLayout>(R.id.channel_layout).visibility = if (item.channel.name.length > 0) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.channel_name).text = item.channel.name

            // These listeners are set on each bind so that recycled rows report their current
            // item.
            findViewById<ImageView>(R.id.thumb_image).setOnClickListener { onThumbClickListener(item) }
            findViewById<LinearLayout>(R.id.channel_layout).setOnClickListener { onChannelClickListener(item) }
        }
    }

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item)

}
