/*
 * Binds a SceneCount item in a MultiType list to a single text showing how many of the allowed
 * scenes remain, out of the maximum.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.upload.type.SceneCount
import kotlinx.android.synthetic.main.item_scene_count.view.*
import me.drakeet.multitype.ItemViewBinder

class SceneCountItemBinder : ItemViewBinder<SceneCount, SceneCountItemBinder.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(
        inflater.inflate(R.layout.item_scene_count, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, item: SceneCount) {
        val itemView = holder.itemView
        /**
         * The remaining count is `maxCount - count`. For example, maxCount 10 and count 3 fill the
         * `count_by_max` format with 7 and 10.
         */
        itemView.tvCount?.text = String.format(itemView.context.getString(R.string.count_by_max),
            (item.maxCount - (item.count)), item.maxCount)
    }
}
