/*
 * Binds one image or video cell: the thumbnail, a duration label for videos, and a check marker
 * drawn as a background image. Tapping the thumbnail opens the photo browser with the section's
 * items and the shared selection list. Toggling the check box adds or removes the item's path in
 * allImages and enforces GralleryActivity.mCount. The adapter must set mContext, section,
 * imageTimeItemBeans, allImages and mOnSelectImagesListener before render, because the handlers
 * read them when they fire and dereference some of them with !!.
 */
package com.talbemex.grallerylib.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talbemex.grallerylib.R
import com.talbemex.grallerylib.activity.GralleryActivity
import com.talbemex.grallerylib.activity.PhotoBrowserActivity
import com.talbemex.grallerylib.bean.ImageTimeItemBean
import com.talbemex.grallerylib.databinding.ItemMediaBinding

import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.HashMap

class TimeAlbumViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {

    private val binding = ItemMediaBinding.bind(itemView)

    var mContext:Context?=null
    var section:Int = 0
    var imageTimeItemBeans:ArrayList<ImageTimeItemBean> = ArrayList()

    fun render(imageTimeItemBean: ImageTimeItemBean){
        binding.tvName.text = imageTimeItemBean.name
        binding.tvName.visibility = View.GONE
        // Type 0 is treated as a still image, with no play icon or label. Any other type shows the
        // play icon, and the label shows the time from getTime in place of the name.
        if (imageTimeItemBean.type == 0){
            binding.ivPlay.visibility = View.GONE
        }else{
            binding.ivPlay.visibility = View.VISIBLE
            binding.tvName.visibility = View.VISIBLE
            binding.tvName.text = getTime(imageTimeItemBean.time)
        }
        try{
            val imageView = WeakReference(binding.ivThumb).get()
            val videoThumb : HashMap<Int , ImageView> = HashMap()
            // The thumbnail loads only when thumbnailPath is non-empty, so otherwise the view
            // keeps whatever a recycled holder last showed. The memory cache is skipped while
            // results are cached on disk, and a thumbnail at 10% size is displayed first.
            if (!TextUtils.isEmpty(imageTimeItemBean.thumbnailPath)){
                if (videoThumb[binding.ivThumb.hashCode()] == null){
                    Glide.with(itemView.context)
                            .load(imageTimeItemBean.thumbnailPath)
                            .thumbnail(0.1f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .into(imageView!!)
                    videoThumb[binding.ivThumb.hashCode()] = binding.ivThumb
                }
            }
        }catch (e:Exception){
            // Any failure while loading is logged with the image path instead of being thrown, so
            // one bad file does not break binding of the list.
            Log.e("error", if (imageTimeItemBean.imagePath!=null)imageTimeItemBean.imagePath else "null")
        }
        if (imageTimeItemBean.isChecked){
            binding.cbCheck.setBackgroundResource(R.drawable.ic_select_blue)
        }else{
            binding.cbCheck.setBackgroundResource(R.drawable.ic_select_gray)
        }
        // mContext must be a GralleryActivity, or the casts throw. selectSection records this
        // cell's section before the browser is opened with request code 3.
        binding.ivThumb.setOnClickListener {
            var intent = Intent()
            intent.putExtra("imageTimeItemBeans",imageTimeItemBeans)
            intent.putExtra("imageTimeItemBean",imageTimeItemBean as Serializable)
            intent.putExtra("allImages",allImages)
            intent.putExtra("type",1)
            intent.setClass(mContext!!,PhotoBrowserActivity::class.java)
            (mContext!! as GralleryActivity).selectSection = section
            (mContext!! as GralleryActivity).startActivityForResult(intent,3)
        }
        // The checked value passed to the listener is ignored, and the bean's flag is flipped
        // instead. Cells whose uploaded marker is visible cannot be toggled.
        binding.cbCheck.setOnCheckedChangeListener { _, _ ->
            if (binding.ivUploaded.visibility == View.VISIBLE)return@setOnCheckedChangeListener
            imageTimeItemBean.isChecked = !imageTimeItemBean.isChecked
            if (imageTimeItemBean.isChecked){
                binding.cbCheck.setBackgroundResource(R.drawable.ic_select_blue)
            }else{
                binding.cbCheck.setBackgroundResource(R.drawable.ic_select_gray)
            }

            // allImages holds each path at most once: a path is added only if it is absent and
            // removed only if it is present.
            if (imageTimeItemBean.isChecked){
                if (!allImages!!.contains(imageTimeItemBean.imagePath))
                    allImages!!.add(imageTimeItemBean.imagePath!!)
            }else{
                if (allImages!!.contains(imageTimeItemBean.imagePath!!))
                    allImages!!.remove(imageTimeItemBean.imagePath!!)
            }

            // A limit of 0 means there is no limit. For example, with mCount = 9 and nine paths
            // chosen, checking a tenth makes the size 10, which exceeds 9. A toast then states the
            // limit, the check is undone and the path is removed.
            if (allImages!!.size > GralleryActivity.mCount && GralleryActivity.mCount != 0 && imageTimeItemBean.isChecked){
                if (mContext!=null){
                    var toast = Toast.makeText(mContext,"最多只能选择${GralleryActivity.mCount}个图片或视频",Toast.LENGTH_SHORT)
                    toast.show()
                }
                imageTimeItemBean.isChecked = false
                allImages!!.remove(imageTimeItemBean.imagePath)
                binding.cbCheck.setBackgroundResource(R.drawable.ic_select_gray)
            }
            showSelectCount(imageTimeItemBean,binding.cbCheck)

        }
        // This also runs on every bind, so the listener hears about each bean as it is displayed,
        // not only when the user taps.
        showSelectCount(imageTimeItemBean,binding.cbCheck)
    }

    //一个Listener接口对象，用于回传当前图片对象
    interface OnSelectImagesListener{
        fun selectImage(imageTimeItemBean: ImageTimeItemBean)
    }

    var mOnSelectImagesListener : OnSelectImagesListener? = null

    var allImages:ArrayList<String>?=null

    /**
     * 选择图片的数量
     *
     * @param cbCheckBox 当前点击的复选框
     * @param imageTimeItemBean 当前图片实体类
     */
    private fun showSelectCount(imageTimeItemBean: ImageTimeItemBean, cbCheckBox: CheckBox){
        if (mOnSelectImagesListener != null){
            mOnSelectImagesListener!!.selectImage(imageTimeItemBean)
        }
    }

    /**
     * Treats second as milliseconds and produces whole minutes, then the remaining seconds, each
     * padded to two digits. For example, 125000 gives min 2 and hour 5, so the result is "02:05";
     * an input of 0 returns "00:00" early.
     */
    fun getTime(second:Long?): String {
        if (second == 0L){
            return "00:00"
        }
        val min = second!! /1000/60
        val hour = second /1000%60
        var minStr = min.toString() + ""
        var hourStr = hour.toString() + ""
        if (minStr.toInt() < 10) {
            minStr = "0$minStr"
        }
        if (hourStr.toInt() < 10) {
            hourStr = "0$hourStr"
        }
        return "$minStr:$hourStr"
    }

}
