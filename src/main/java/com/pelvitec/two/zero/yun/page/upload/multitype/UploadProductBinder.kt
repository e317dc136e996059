/*
 * Binds each pending-upload item to a row showing its thumbnail, name, size and width × height,
 * then decides which controls and progress text to show from three flags held by the binder. The
 * flags apply to every row, not to single items. update sets all three flags at once and then
 * redraws the whole list, so the next onBindViewHolder pass reads the new state. Taps on the more
 * icon or the delete icon pass the row's position, read at tap time, to the callbacks given in the
 * constructor. Each tap is checked against the same flags that decide the icons' visibility.
 */
package com.pelvitec.two.zero.yun.page.upload.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIViewHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.loadUploadPanoThumb
import com.pelvitec.two.zero.yun.page.upload.type.UploadProduct

import me.drakeet.multitype.ItemViewBinder

/**
 * 简介: 待上传全景列表项数据绑定器
 */
class UploadProductBinder(private val isShowMore: Boolean = true, private val onClickMoreListener: (Int, UploadProduct) -> Unit = { _, _ -> }, private val onClickDeleteListener: (Int) -> Unit = {}) : ItemViewBinder<UploadProduct, UploadProductBinder.ViewHolder>() {

    // Defaults are: not uploading, delete controls shown, and progress cleared. Only update
    // changes them.
    private var mIsUploading = false
    private var mIsShowDelete = true
    private var mIsProgressClean = true

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {

        return ViewHolder(inflater.inflate(R.layout.item_upload_product, parent, false))
    }

    // Row views are recycled, so every branch below sets both the visible and the gone state. If
    // one branch were left out, a row could keep the state of the item it showed before.
    override fun onBindViewHolder(holder: ViewHolder, item: UploadProduct) {

        val context = holder.itemView.findViewById<ImageView>(R.id.pano_image).context
        //封面图
        holder.itemView.findViewById<ImageView>(R.id.pano_image).loadUploadPanoThumb(item.path)
        //名称
        holder.itemView.findViewById<TextView>(R.id.pano_name_text).text = item.name
        //大小
        holder.itemView.findViewById<TextView>(R.id.pano_size_text).text = String.format(context.getString(R.string.upload_item_pano_size), item.size)
        //宽高
        holder.itemView.findViewById<TextView>(R.id.pano_length_text).text = String.format(context.getString(R.string.upload_item_pano_width_height), item.width, item.height)

        //处理上传中状态
        if (mIsUploading) {
            //上传加速按钮
            holder.itemView.findViewById<TextView>(R.id.pano_upload_text).visibility = View.GONE
            //显示进度条
            holder.itemView.findViewById<RelativeLayout>(R.id.upload_progress_layout).visibility = View.VISIBLE
        } else {
            //上传加速按钮
            holder.itemView.findViewById<TextView>(R.id.pano_upload_text).visibility = View.VISIBLE
            //显示进度条
            holder.itemView.findViewById<RelativeLayout>(R.id.upload_progress_layout).visibility = View.GONE
        }

        //处理删除状态
        if (mIsShowDelete) {
            //处理显示全部未完成删除按钮
            holder.itemView.findViewById<ImageView>(R.id.imgMore).visibility = if (isShowMore) View.VISIBLE else View.GONE
            //处理显示单列表项删除按钮
            holder.itemView.findViewById<ImageView>(R.id.delete_pano_image).visibility = if (isShowMore) View.GONE else View.VISIBLE
        }else{
            //处理显示全部未完成删除按钮
            holder.itemView.findViewById<ImageView>(R.id.imgMore).visibility = View.GONE
            //处理显示单列表项删除按钮
            holder.itemView.findViewById<ImageView>(R.id.delete_pano_image).visibility = View.GONE
        }

        //处理进度清零
        if (mIsProgressClean) {
            // Clearing also writes "0" back into the item. If update later turns clearing off, the
            // row shows 0% until new progress is stored in the item.
            item.progress = "0"
            holder.itemView.findViewById<ProgressBar>(R.id.upload_progress_bar).progress = 0
            holder.itemView.findViewById<TextView>(R.id.upload_progress_text).text = "已完成0%"
        } else {
            //显示进度
            item.progress.run {
                if (isNotEmpty()) {
                    // The progress string is parsed with toInt. For example, "37" sets the bar to
                    // 37 and the text to 已完成37%. For "100", the text is then replaced below with
                    // the making-panorama message.
                    holder.itemView.findViewById<ProgressBar>(R.id.upload_progress_bar).progress = this.toInt()
                    holder.itemView.findViewById<TextView>(R.id.upload_progress_text).text = "已完成$this%"
                    if (this == "100") {
                        holder.itemView.findViewById<TextView>(R.id.upload_progress_text).text = "正在制作全景"
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.upload_progress_text).text = "已完成0%"
                }
            }
        }

        //扩大全部删除“更多操作”按钮点击区域
        QMUIViewHelper.expendTouchArea(holder.itemView.findViewById<ImageView>(R.id.imgMore), 50)

        //更多操作点击
        holder.itemView.findViewById<ImageView>(R.id.imgMore).setOnClickListener {

            //全部待上传弹出“更多操作”按钮
            if(mIsShowDelete && isShowMore){
                // The listener is attached again on every bind, and getPosition is read when the
                // tap happens, so a row that has moved reports its current index. The callback
                // only runs when delete is shown and isShowMore is true, which is the same case in
                // which the icon is visible.
                onClickMoreListener.invoke(getPosition(holder), item)
            }

        }

        //单列表项删除按钮点击
        holder.itemView.findViewById<ImageView>(R.id.delete_pano_image).setOnClickListener {

            //删除单个列表项
            if(mIsShowDelete && !isShowMore){
                // This mirrors the more button. It only runs when delete is shown and isShowMore
                // is false, and it passes only the position.
                onClickDeleteListener.invoke(getPosition(holder))
            }

        }

    }

    /**
     * 简介: 更新并刷新页面状态
     */
    fun update(isUploading: Boolean, isShowDelete: Boolean, isProgressClean: Boolean) {

        mIsUploading = isUploading
        mIsShowDelete = isShowDelete
        mIsProgressClean = isProgressClean

        // Every row is rebound, because the flags apply to all items, not to one item.
        adapter.notifyDataSetChanged()

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
