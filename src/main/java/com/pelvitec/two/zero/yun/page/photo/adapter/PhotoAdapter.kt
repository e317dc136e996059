package com.pelvitec.two.zero.yun.page.photo.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.photo.bean.CameraBean

/**
 * The row of shots under the panorama preview: a small picture of each, the shown one marked;
 * tapping one hands it to onItemClick.
 */
class PhotoAdapter(
    private val mContext: Context,
    private val currentPhoto: () -> CameraBean?,
    private val mList: ArrayList<CameraBean>,
    private val onItemClick: (CameraBean) -> Unit
) : RecyclerView.Adapter<PhotoAdapter.PhotoHolder>() {

    class PhotoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.photo_thumb)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        return PhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_camera_photo, parent, false))
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val photo = mList[position]
        val options = BitmapFactory.Options()
        // a small picture is enough for the row
        options.inSampleSize = 4
        // inSampleSize 4 keeps every fourth pixel each way: a 4000×2000 shot decodes to 1000×500,
        // a sixteenth of the memory. An unreadable path decodes to null and leaves the thumb
        // blank.
        holder.thumb.setImageBitmap(BitmapFactory.decodeFile(photo.path, options))
        // currentPhoto is read on each bind, so rows must be rebound for the mark to move. ==
        // compares with CameraBean.equals.
        holder.itemView.isSelected = photo == currentPhoto()
        // The listener holds the photo bound here; rebinding replaces it.
        holder.itemView.setOnClickListener { onItemClick(photo) }
    }

    override fun getItemCount(): Int = mList.size
}
