/*
 * Shows one drawable resource full screen; the id is kept in the arguments and read lazily when
 * the view is set up.
 */
package com.pelvitec.two.zero.yun.page.vip

import android.os.Bundle
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_photo_preview.*

class PhotoPreviewFragment() : BaseFragment() {

    /** The image id travels in the arguments, so the system can re-create the page. */
    constructor(imgId: Int) : this() {
        arguments = Bundle().apply { putInt("img_id", imgId) }
    }

    // Read on first access; throws if the page was built with the no-argument constructor and no
    // arguments, and the key must match the constructor's.
    private val imgId: Int by lazy { arguments!!.getInt("img_id") }

    override fun initView() {
        img?.setImageResource(imgId)
    }

    override fun initListener() {
        imgReturn?.setOnClickListener {
            pop()
        }
    }

    override fun getPageName(): String {
        return "图片预览页"
    }

    override fun getUi(): Int {
        return R.layout.fragment_photo_preview
    }
}
