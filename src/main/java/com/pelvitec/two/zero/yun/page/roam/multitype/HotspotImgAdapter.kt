/*
 * Pager adapter that shows one image per page from a list of paths. Each page is inflated from its
 * binding, added to the container and returned as the page's key object. isViewFromObject
 * therefore matches the view itself, and destroyItem removes that view again.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.pelvitec.two.zero.yun.basiclib.util.load
import com.pelvitec.two.zero.yun.basiclib.util.loadMediaimage
import com.pelvitec.two.zero.yun.databinding.ItemHotspotImgBinding

class HotspotImgAdapter(private val mContext: Context, private val mImages: ArrayList<String>) :
    PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = ItemHotspotImgBinding.inflate(LayoutInflater.from(mContext), container, false)
        val path = mImages[position]

        // Paths beginning with /storage are loaded as local files; any other path goes through
        // loadMediaimage.
        if (path.startsWith("/storage")) {
            inflater.img?.load(path)
        } else {
            inflater.img?.loadMediaimage(path)
        }

        container.addView(inflater.root)
        return inflater.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return mImages.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View?)
    }

}
