/*
 * Pager adapter that gives each video path its own player page. instantiateItem inflates the page,
 * wires the fullscreen button, hides the back button, attaches a cover image and prepares the
 * player. It then adds the root to the container and returns it as the page key, which
 * isViewFromObject compares against. destroyItem releases players through GSYVideoADManager before
 * removing the page view.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.pelvitec.two.zero.yun.basiclib.util.load
import com.pelvitec.two.zero.yun.basiclib.util.loadUrlImage
import com.pelvitec.two.zero.yun.databinding.ItemHotspotVideoBinding
import com.shuyu.gsyvideoplayer.GSYVideoADManager

import java.util.HashMap

class HotspotVideoAdapter(private val mContext: Context, private val mVideos: ArrayList<String>) :
    PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = ItemHotspotVideoBinding.inflate(LayoutInflater.from(mContext), container, false)
        val path = mVideos[position]

        inflater.videoPlayer?.fullscreenButton?.setOnClickListener { // 进入全屏
            inflater.videoPlayer.startWindowFullscreen(mContext, false, true)
        }
        inflater.videoPlayer.backButton.visibility = View.GONE

        // Paths not under /storage are prepared with Origin and Referer request headers and get a
        // cover loaded from the same path. Local /storage paths get a locally loaded cover and no
        // headers.
        if (!path.startsWith("/storage")) {
            val header: MutableMap<String, String> = HashMap()
            header["Origin"] = "https://test.vr-host.example/" // 设置Originheader信息
            header["Referer"] = "https://test.vr-host.example/" // 设置Referer header信息

            inflater.videoPlayer?.setUp(path, false, null, header, "")

            val coverImage = ImageView(mContext)
            coverImage.loadUrlImage(path)
            inflater.videoPlayer?.setThumbImageView(coverImage)

        } else {
            val coverImage = ImageView(mContext)
            coverImage.load(path)

            inflater.videoPlayer?.setThumbImageView(coverImage)
            inflater.videoPlayer?.setUp(path, false, "")
        }

        container.addView(inflater.root)
        return inflater.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return mVideos.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // releaseAllVideos takes no page argument, so it is not limited to the player on the page
        // being destroyed.
        GSYVideoADManager.releaseAllVideos()

        container.removeView(obj as View?)
    }
}
