/*
 * Binds each VideoBean.Data item to one row of a multitype RecyclerView list. onCreateViewHolder
 * inflates the row layout, and onBindViewHolder fills it with the thumbnail, name, counts, date
 * and channel. Several sections are shown or hidden from the item's process, status and selected
 * values, and the three constructor callbacks are wired to the row, delete and more views. The
 * holder keeps no view references, so every bind looks each view up again with findViewById.
 */
package com.pelvitec.two.zero.yun.page.management.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIViewHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadVideoThumb
import com.pelvitec.two.zero.yun.basiclib.util.thousandNumConversion
import com.pelvitec.two.zero.yun.basiclib.util.PerfectClickListener
import com.pelvitec.two.zero.yun.basiclib.util.getDateTimeFromSecond
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean

import me.drakeet.multitype.ItemViewBinder

/**
 * Each callback gets the adapter position and the bound item. They fire on a row tap, a delete tap
 * and a more tap.
 */
class ManagementVideoBinder(private val onVideoItemClickListener: (position: Int, data: VideoBean.Data) -> Unit, private val onVideoItemDeleteClickListener: (position: Int, data: VideoBean.Data) -> Unit, private val onItemMoreClickListener: (position: Int, data: VideoBean.Data) -> Unit) : ItemViewBinder<VideoBean.Data, ManagementVideoBinder.ViewHolder>() {
	class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
	
	override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
		val root = inflater.inflate(R.layout.item_managemt_video, parent, false)
		return ViewHolder(root)
	}
	
	override fun onBindViewHolder(holder: ViewHolder, item: VideoBean.Data) {
		val root = holder.itemView
		root.findViewById<ImageView>(R.id.thumb_image).loadVideoThumb(item.property.thumbUrl)
		root.findViewById<TextView>(R.id.name_text).text = item.property.name
		
		// Only process 0 (pending) and process 2 (failed) show the audit strip, and each branch
		// sets its text before it returns VISIBLE. Any other value hides the strip and leaves the
		// old text in place.
		root.findViewById<LinearLayout>(R.id.audit_status_layout).visibility = when (item.process) {
			0 -> {
				root.findViewById<TextView>(R.id.audit_status_text).text = root.context.getString(R.string.product_management_pending_review_text)
				View.VISIBLE
			}
			2 -> {
				root.findViewById<TextView>(R.id.audit_status_text).text = root.context.getString(R.string.product_management_audit_failure_text)
				View.VISIBLE
			}
			else -> {
				View.GONE
			}
		}
		
		root.findViewById<TextView>(R.id.pv_count_text).text = String.format(root.context.getString(R.string.product_management_pv_count_text), item.pvCount.thousandNumConversion())
		item.pvCount.toString()
		// This reads the visibility set just above, so it must run after the audit block. For
		// example, process 0 shows the audit strip and hides the view count, and the like count
		// below then hides too.
		root.findViewById<LinearLayout>(R.id.pv_count_layout).visibility = if (root.findViewById<LinearLayout>(R.id.audit_status_layout).visibility == View.GONE) View.VISIBLE else View.GONE
		
		root.findViewById<TextView>(R.id.like_count_text).text = String.format(root.context.getString(R.string.product_management_like_count_text), item.likeCount.thousandNumConversion())
		root.findViewById<LinearLayout>(R.id.like_count_layout).visibility = root.findViewById<LinearLayout>(R.id.pv_count_layout).visibility
		// The date is formatted with the pattern yyyy/MM/dd.
		root.findViewById<TextView>(R.id.datetime_text).text = item.property.createDate.getDateTimeFromSecond("yyyy/MM/dd")
		
		// The not-public overlay is shown only when status equals 2.
		root.findViewById<RelativeLayout>(R.id.no_public_layout).visibility = if (item.status == 2) View.VISIBLE else View.GONE
		
		// An empty channel name falls back to the default channel string.
		root.findViewById<TextView>(R.id.category_tv).text = if (item.property.channel.name.isEmpty()) {
			root.context.getString(R.string.product_management_default_channel_name)
		} else {
			item.property.channel.name
		}
		// Delete shows only for process 2 and more shows for every other process, so exactly one
		// of the two is visible.
		root.findViewById<TextView>(R.id.delete_tv).visibility = if (item.process == 2) View.VISIBLE else View.GONE
		root.findViewById<ImageView>(R.id.featured_iv).visibility = if (item.property.selected == 1) View.VISIBLE else View.GONE
		root.findViewById<ImageView>(R.id.more_iv).visibility = if (item.process != 2) View.VISIBLE else View.GONE
		
		// Both views get their tappable area enlarged by 50 on each side.
		QMUIViewHelper.expendTouchArea(root.findViewById<TextView>(R.id.delete_tv), 50)
		QMUIViewHelper.expendTouchArea(root.findViewById<ImageView>(R.id.more_iv), 50)
		
		// Listeners are made again on every bind so they capture the current item.
		// getPosition(holder) is read at click time, so it reflects any shift in the list since
		// binding.
		root.findViewById<LinearLayout>(R.id.item_layout)?.setOnClickListener(object : PerfectClickListener() {
			override fun onNoDoubleClick(v: View) {
				//待审核或审核失败的作品不可点击
				if (item.process == 0 || item.process == 2) {
					return
				}
				onVideoItemClickListener.invoke(getPosition(holder), item)
			}
		})
		
		root.findViewById<TextView>(R.id.delete_tv)?.setOnClickListener(object : PerfectClickListener() {
			override fun onNoDoubleClick(v: View) {
				// This callback has no process check of its own. Only the visibility of delete_tv
				// limits it to failed items.
				onVideoItemDeleteClickListener.invoke(getPosition(holder), item)
			}
		})
		
		root.findViewById<ImageView>(R.id.more_iv)?.setOnClickListener(object : PerfectClickListener() {
			override fun onNoDoubleClick(v: View) {
				onItemMoreClickListener.invoke(getPosition(holder), item)
			}
		})
	}
}
