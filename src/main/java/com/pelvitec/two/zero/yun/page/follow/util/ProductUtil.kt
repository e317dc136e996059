/*
 * Gathers navigation helpers that pick which player fragment to open for a work, plus the fixed
 * list of background tracks offered when sharing a video. Each start helper pushes a new fragment
 * onto the calling BaseFragment through its start method. Only startPlayerFragment branches: it
 * checks the length of the id and either opens the native player directly or first asks the user,
 * in a dialog, whether to open the web page instead. The other helpers forward their arguments to
 * a single player fragment's constructor.
 */
package com.pelvitec.two.zero.yun.page.follow.util

import android.content.Context
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.showMessagePositiveDialog
import com.pelvitec.two.zero.yun.bean.ProductVideoShareMusic
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment
import com.pelvitec.two.zero.yun.page.follow.RoamPlayerFragment
import com.pelvitec.two.zero.yun.page.follow.ThreeDPlayerFragment
import com.pelvitec.two.zero.yun.page.follow.ThreeDRoamPlayerFragment
import com.pelvitec.two.zero.yun.page.web.X5WebFragment

object ProductUtil {

    fun startPlayerFragment(
        context: Context,
        fragment: BaseFragment,
        pid: String,
        mIsFind: Boolean = false
    ) {
        // The id length chooses the route: an 11-character pid opens ProductPLayerFragment at
        // once, while a 12-character pid goes through the dialog.
        if (pid.length <= 11) {
            fragment.start(ProductPLayerFragment.newInstance(pid, mIsFind))
        } else {
            context.showMessagePositiveDialog(
                "",
                "该作品来源720yun客户端，只支持网页浏览，是否打开网页版？",
                "取消",
                "打开",
                {

                },
                {
                    // Only the confirm button acts; it opens the product page in X5WebFragment,
                    // with its address built by appending pid to Constants.URL_PRODUCT and mIsFind
                    // passed along.
                    fragment.start(
                        X5WebFragment(
                            url = Constants.URL_PRODUCT + pid,
                            mIsFind = mIsFind
                        )
                    )
                }
            )
        }
    }

    fun startTourPlayerFragment(
        context: Context,
        fragment: BaseFragment,
        tid: String,
        name: String,
        mRemark: String,
        thumbUrl: String,
        mIsFind: Boolean = false
    ) {
        //漫游
        fragment.start(RoamPlayerFragment(tid, name, thumbUrl, mRemark, false))
    }

    fun start3DPlayerFragment(
        fragment: BaseFragment,
        tid: String,
        thumbUrl: String,
        mRemark: String = ""
    ) {
        fragment.start(ThreeDPlayerFragment(tid, thumbUrl, mRemark))
    }

    fun start3DRoamPlayerFragment(
        fragment: BaseFragment,
        tid: String,
        thumbUrl: String,
        mRemark: String = "",
        shareTitle: String? = null
    ) {
        fragment.start(ThreeDRoamPlayerFragment(tid, thumbUrl, mRemark, shareTitle))
    }

    /**
     * The list is rebuilt on every call, in a fixed order. The leading entry carries -1 in its
     * first and last arguments and the no-music thumbnail. The remaining entries are numbered 0 to
     * 7 and each pairs a mipmap thumbnail with an R.raw track.
     */
    fun getVideoShareMusics(): List<ProductVideoShareMusic> {
        return listOf(
            ProductVideoShareMusic(-1, "", R.mipmap.ic_video_share_non_music, -1),
            ProductVideoShareMusic(
                0,
                "The Bluest Star",
                R.mipmap.ic_video_share_music_the_bluest_star,
                R.raw.the_bluest_star
            ),
            ProductVideoShareMusic(
                1,
                "The Right Path",
                R.mipmap.ic_video_share_music_the_right_path,
                R.raw.the_right_path
            ),
            ProductVideoShareMusic(
                2,
                "lll (Find Yourself)",
                R.mipmap.ic_video_share_music_find_yourself,
                R.raw.find_yourself
            ),
            ProductVideoShareMusic(
                3,
                "One More",
                R.mipmap.ic_video_share_music_one_more,
                R.raw.one_more
            ),
            ProductVideoShareMusic(
                4,
                "Listen",
                R.mipmap.ic_video_share_music_listen,
                R.raw.listen
            ),
            ProductVideoShareMusic(
                5,
                "Light",
                R.mipmap.ic_video_share_music_light,
                R.raw.light
            ),
            ProductVideoShareMusic(
                6,
                "Nothing To Fear",
                R.mipmap.ic_video_share_music_nothing_to_fear,
                R.raw.nothing_to_fear
            ),
            ProductVideoShareMusic(
                7,
                "Holland(Matthew Heyer Remix)",
                R.mipmap.ic_video_share_music_holland,
                R.raw.holland
            )
        )
    }

}
