/*
 * Binds author video entries into item_video_list rows for a MultiType adapter. The ViewHolder
 * caches its child views once, and setValue fills the thumbnail, name, selection marker and
 * channel label from the entry's property. onBindViewHolder then sets the selection and channel
 * views again by id and wires two callbacks, one for the channel row and one for the thumbnail.
 * The channel row is shown only when the channel name is non-empty.
 */
package com.pelvitec.two.zero.yun.page.author.multitype

import android.content.Context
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
import com.pelvitec.two.zero.yun.bean.AuthorVideo
import me.drakeet.multitype.ItemViewBinder

/**
 * onChannelClickListener receives the entry's channel, and onThumbClickListener receives its whole
 * property.
 */
class AuthorVideoBinder(
    private val onChannelClickListener: (AuthorVideo.Data.Property.Channel) -> Unit,
    private val onThumbClickListener: (AuthorVideo.Data.Property) -> Unit
) :
    ItemViewBinder<AuthorVideo.Data, AuthorVideoBinder.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {

        val root = inflater.inflate(R.layout.item_video_list, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: AuthorVideo.Data
    ) {
        val itemView = holder.itemView
        holder.setValue(item.property)
        itemView.findViewById<LinearLayout>(R.id.selected_image_layout).visibility =
            if (item.property.selected == 1) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.channel_name).text = String.format(
            itemView.context.getString(R.string.channel_name),
            item.property.channel.name
        )
        // The if expression registers the channel click listener as a side effect and then yields
        // the visibility. With an empty name, no listener is set on this bind and the row is
        // hidden.
        itemView.findViewById<LinearLayout>(R.id.channel_layout).visibility =
            if (item.property.channel.name.isNotEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.channel_layout)
                    .setOnClickListener {
                        onChannelClickListener(item.property.channel)
                    }
                View.VISIBLE
            } else {
                View.GONE
            }
        itemView.findViewById<ImageView>(R.id.thumb_image).setOnClickListener {
            onThumbClickListener(item.property)
        }
    }

    /**
     * Child views are looked up once per holder rather than on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val thumbImage = view.findViewById<ImageView>(R.id.thumb_image)
        private val productName = view.findViewById<TextView>(R.id.pano_name)
        private val selectedImageLayout = view.findViewById<LinearLayout>(R.id.selected_image_layout)
        private val channelLayout = view.findViewById<LinearLayout>(R.id.channel_layout)
        private val channelName = view.findViewById<TextView>(R.id.channel_name)

        fun setValue(product: AuthorVideo.Data.Property) {
            // The thumbnail URL is built by putting Constants.URL_VIDEO_THUMB in front of the
            // entry's thumbUrl.
            thumbImage.loadThumb(Constants.URL_VIDEO_THUMB +product.thumbUrl)
            productName.text = product.name
            selectedImageLayout.visibility = if (product.selected == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The channel_name string resource is used as a format pattern, with the channel name
            // as its single argument.
            channelName.text = String.format(context.getString(R.string.channel_name), product.channel.name)
            channelLayout.visibility = if (product.channel.name.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        /**
         * This is initialised after thumbImage, in declaration order, because it reads that view's
         * context. setValue reads it only after construction has finished.
         */
        val context: Context = thumbImage.context

    }

}
