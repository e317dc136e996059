/*
 * Binds product search results into RecyclerView rows through the multitype library.
 * onCreateViewHolder inflates the row layout. onBindViewHolder fills the thumbnail, avatar, texts
 * and badges from a ProductSearchResult and routes taps to the constructor callbacks. The
 * ViewHolder keeps no view references, so each bind looks its views up again from itemView.
 */
package com.pelvitec.two.zero.yun.page.search.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadAvatar
import com.pelvitec.two.zero.yun.basiclib.util.loadPanoThumb
import com.pelvitec.two.zero.yun.bean.ProductSearchResult
import com.pelvitec.two.zero.yun.ui.SquareImageView

import me.drakeet.multitype.ItemViewBinder

class SearchProductBinder(
    private val onThumbClickListener: (ProductSearchResult) -> Unit,
    private val onChannelClickListener: (ProductSearchResult) -> Unit,
    private val onAvaterClickListener: (ProductSearchResult)->Unit) : ItemViewBinder<ProductSearchResult, SearchProductBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false so that RecyclerView, not the parent, adds the inflated row to the
        // list.
        val root = inflater.inflate(R.layout.item_search_product, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ProductSearchResult) {
        holder.itemView.run {
            loadPanoThumb(findViewById<SquareImageView>(R.id.thumb), item.thumbUrl, item.dataId)

            findViewById<QMUIRadiusImageView>(R.id.iv_avatar).loadAvatar(item.author.avatar)
            findViewById<TextView>(R.id.tv_product_name).text = item.name
            findViewById<TextView>(R.id.tv_author_name).text = item.author.nickname
            findViewById<TextView>(R.id.tv_pv).text = item.pv
            findViewById<TextView>(R.id.tv_channel).text = item.channel.name

            // A selected item shows the selected badge in place of the channel label. Otherwise
            // the channel label shows only when the channel name is non-null and non-empty, so
            // selected 0 with an empty name leaves both badges hidden.
            if (item.selected == 1) {
                findViewById<TextView>(R.id.tv_selected).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_channel).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_selected).visibility = View.GONE
                findViewById<TextView>(R.id.tv_channel).visibility =
                    if (item.channel.name.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            //缺一个标记，用来确定是图片还是视频还是Matrix
            findViewById<TextView>(R.id.tv_type_image).visibility = View.GONE
            findViewById<TextView>(R.id.tv_type_video).visibility = View.GONE
            findViewById<TextView>(R.id.tv_type_matrix).visibility = View.GONE

            // Listeners are set again on every bind so that a recycled row calls back with its
            // current item rather than the one it showed before.
            findViewById<SquareImageView>(R.id.thumb).setOnClickListener { onThumbClickListener(item) }
            findViewById<QMUIRadiusImageView>(R.id.iv_avatar)?.setOnClickListener { onAvaterClickListener(item) }
            findViewById<TextView>(R.id.tv_channel).setOnClickListener {  }//此处不做跳转
        }
    }

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item)

}
