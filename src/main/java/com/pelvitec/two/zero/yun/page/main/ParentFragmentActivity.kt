/*
 * Hosts one root fragment inside a swipe-back activity, chosen by the ActivityRootFragment extra
 * in the launching intent. onCreate sets up the window, registers with AppBus and loads the
 * fragment. onDestroy unregisters, so bus events arrive only between those two calls.
 * UpdateSwipeLevelBusEvent posts change how wide the swipe-back edge is. Activity results are also
 * passed to the Umeng share API.
 */
package com.pelvitec.two.zero.yun.page.main

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.enums.ActivityRootFragment
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateSwipeLevelBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.page.upload.PhotoViewFragment
import com.pelvitec.two.zero.yun.page.web.X5WebFragment
import com.squareup.otto.Subscribe
import com.umeng.socialize.UMShareAPI
import me.yokeyword.fragmentation.SwipeBackLayout
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity

class ParentFragmentActivity: SwipeBackActivity() {

    private lateinit var mActivityRootFragment: ActivityRootFragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pan mode shifts the window instead of resizing it when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        QMUIStatusBarHelper.translucent(this)

        setContentView(R.layout.activity_parent_fragment)
        AppBus.register(this)
        initRootFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppBus.unregister(this)
    }

    private fun initRootFragment() {

        val bundle = intent.extras
        // Throws if the intent carries no extras or lacks "activity_root_fragment".
        mActivityRootFragment = bundle!!.getSerializable("activity_root_fragment") as ActivityRootFragment

        val fragment = when(mActivityRootFragment) {
            ActivityRootFragment.Article -> {
                // getInt returns 0 when "article_id" is missing. For id 42, the web page URL is
                // Constants.URL_ARTICLE followed by "42&isApp=1".
                val articleId = bundle.getInt("article_id")
                X5WebFragment(
                    Constants.URL_ARTICLE + articleId + "&isApp=1"
                )
            }
            ActivityRootFragment.PhotoView -> {
                PhotoViewFragment.newInstance(
                    getString(R.string.upload_guide_add_sample_image_text),
                    Constants.UPLOAD_SAMPLE_IMAGES
                )
            }
        }

        // After recreation, the framework may already hold an instance of the chosen fragment
        // class. In that case it is reused and no duplicate root is loaded into frame_layout.
        val oldFragment = findFragment(fragment.javaClass)

        oldFragment ?: loadRootFragment(
            R.id.frame_layout, fragment
        )
    }
    override fun onCreateFragmentAnimator() =
        DefaultHorizontalAnimator()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            // Forwards the result to the Umeng share API. Any exception from either call is
            // printed and swallowed, so the activity keeps running.
            UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data )
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    fun initEdgeLevel(updateSwipeLevelBusEvent: UpdateSwipeLevelBusEvent) {
        // Position 0 enables the widest swipe edge. Any other position restricts swiping to the
        // narrowest edge.
        if (updateSwipeLevelBusEvent.position == 0)
            swipeBackLayout.setEdgeLevel(SwipeBackLayout.EdgeLevel.MAX)
        else {
            swipeBackLayout.setEdgeLevel(SwipeBackLayout.EdgeLevel.MIN)
        }
    }

}
