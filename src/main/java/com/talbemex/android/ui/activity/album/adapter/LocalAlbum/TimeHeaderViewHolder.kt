/*
 * Binds a date header row in a grouped media grid and lets one tap check or uncheck every item
 * under that date. render shows the date with its item count and labels the toggle from the items'
 * isChecked flags. The click handler changes those flags through one of three private helpers.
 * Each helper also adds or removes the item's path in the shared allImages list, so the list stays
 * in step with the flags. The cap comes from GralleryActivity.mCount; after any change the label
 * is refreshed and mOnSelectAllListener is told which group changed.
 */
package com.talbemex.android.ui.activity.album.adapter.LocalAlbum

import android.content.Context
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.talbemex.grallerylib.activity.GralleryActivity
import com.talbemex.grallerylib.bean.ImageTimeItemBean
import com.talbemex.grallerylib.bean.TimeItemBean
import com.talbemex.grallerylib.databinding.ItemAlbumTimeHeaderBinding

class TimeHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ItemAlbumTimeHeaderBinding = ItemAlbumTimeHeaderBinding.bind(itemView)
    /**
     * Holds the selected paths across all groups and is changed in place, so its size counts
     * selections from every date, not only this one.
     */
    var allImages: ArrayList<String>? = null
    var mContext: Context? = null
    var mOnSelectAllListener: OnSelectAllListener? = null

    fun render(timeItemBean: TimeItemBean) {
        with(binding) {
            tvTime.text = "${timeItemBean.date} (${timeItemBean.itemList.size})"

            val itemList = timeItemBean.itemList
            // On an empty itemList, all() is true, so the label offers to unselect.
            val isSelectedAll = itemList.all { it.isChecked }
            val isAnySelected = itemList.any { it.isChecked }

            tvSelectAll.text = when {
                isSelectedAll -> "取消全选"
                isAnySelected -> "全选当天"
                else -> "全选当天"
            }

            tvSelectAll.setOnClickListener {
                // Read before any flag changes, so remainingSlots reflects the count at the moment
                // of the tap; a null allImages counts as zero.
                val currentSelected = allImages?.size ?: 0

                // The selection state is read at click time, so taps made before the next
                // render() act on the current state.
                if (timeItemBean.itemList.all { it.isChecked }) {
                    unselectAll(timeItemBean)
                } else {
                    val maxCount = GralleryActivity.mCount
                    val remainingSlots = maxCount - currentSelected

                    when {
                        // A maxCount of 0 fails both limit conditions, so every unchecked item is
                        // selected with no cap.
                        remainingSlots <= 0 && maxCount != 0 -> {
                            mContext?.let {
                                Toast.makeText(
                                    it,
                                    "最多只能选择${maxCount}个图片或视频",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            return@setOnClickListener
                        }
                        // Example: maxCount 9 with 7 paths already chosen and 5 unchecked here
                        // gives remainingSlots 2, so only the first two unchecked items in list
                        // order are checked and the toast still appears.
                        itemList.count { !it.isChecked } > remainingSlots && maxCount != 0 -> {
                            selectUpToLimit(timeItemBean, remainingSlots)
                            mContext?.let {
                                Toast.makeText(
                                    it,
                                    "最多只能选择${maxCount}个图片或视频",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        else -> selectAllUnchecked(timeItemBean)
                    }
                }

                val newIsSelectedAll = timeItemBean.itemList.all { it.isChecked }
                tvSelectAll.text = if (newIsSelectedAll) "取消全选" else "全选当天"
                // Runs after the flags and allImages are both updated, so the listener sees the
                // new state.
                mOnSelectAllListener?.setOnSelectAllListener(timeItemBean)
            }
        }
    }

    private fun selectAllUnchecked(timeItemBean: TimeItemBean) {
        timeItemBean.itemList.forEach { item ->
            if (!item.isChecked) {
                item.isChecked = true
                allImages?.add(item.imagePath!!)
            }
        }
    }

    private fun unselectAll(timeItemBean: TimeItemBean) {
        timeItemBean.itemList.forEach { item ->
            if (item.isChecked) {
                item.isChecked = false
                allImages?.remove(item.imagePath)
            }
        }
    }

    /**
     * Walks the list in order and stops checking once count reaches limit; items that were already
     * checked do not use up the limit.
     */
    private fun selectUpToLimit(timeItemBean: TimeItemBean, limit: Int) {
        var count = 0
        timeItemBean.itemList.forEach { item ->
            if (!item.isChecked && count < limit) {
                item.isChecked = true
                allImages?.add(item.imagePath!!)
                count++
            }
        }
    }

    interface OnSelectAllListener {
        fun setOnSelectAllListener(timeItemBean: TimeItemBean)
    }
}
