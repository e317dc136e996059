/*
 * Renders each background-music option as a row of a MultiType-backed RecyclerView, showing its
 * name and thumbnail and giving the checked border to the row whose id equals mSelectedMusicId. A
 * tap only passes the item to the constructor's callback and does not change the selection. The
 * owner decides what is selected and calls setSelectedMusic, which stores the id and refreshes the
 * whole adapter so both the old and the new row redraw.
 */
package com.pelvitec.two.zero.yun.page.follow.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.bean.ProductVideoShareMusic
import com.pelvitec.two.zero.yun.databinding.ItemProductVideoShareMusicBinding
import me.drakeet.multitype.ItemViewBinder

class ProductVideoShareMusicBinder(
    private val onItemClickListener: ((ProductVideoShareMusic) -> Unit?)) :
    ItemViewBinder<ProductVideoShareMusic, ProductVideoShareMusicBinder.ViewHolder>() {

    /**
     * Starts at -1, so before any setSelectedMusic call only an item whose id is -1 is drawn as
     * checked.
     */
    var mSelectedMusicId = -1

    class ViewHolder(private val binding: ItemProductVideoShareMusicBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: ProductVideoShareMusic,
            selectedMusicId: Int,
            onItemClickListener: ((ProductVideoShareMusic) -> Unit?)
        ) {
            binding.musicNameTv.text = item.name
            binding.musicThumbIv.setImageResource(item.thumb)
            // One of the two backgrounds is always set, so a recycled row never keeps a stale
            // highlight; after setSelectedMusic(3), only the row with id 3 is checked.
            binding.mainLayout.setBackgroundResource(if (selectedMusicId == item.id) R.drawable.selector_card_share_perspective_border_checked_bg else R.drawable.selector_card_share_perspective_border_unchecked_bg)
            // The listener is replaced on every bind, so a recycled view reports the item it
            // currently shows.
            binding.mainLayout.setOnClickListener {
                onItemClickListener.invoke(item)
            }
        }

    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val binding = ItemProductVideoShareMusicBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: ProductVideoShareMusic
    ) {
        holder.bind(item, mSelectedMusicId, onItemClickListener)
    }

    fun setSelectedMusic(id: Int) {
        mSelectedMusicId = id
        // A full refresh is used because the previously selected row must also lose its checked
        // background.
        adapter.notifyDataSetChanged()
    }
}
