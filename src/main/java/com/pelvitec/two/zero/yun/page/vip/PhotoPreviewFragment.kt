package com.pelvitec.two.zero.yun.page.vip

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_photo_preview.*

class PhotoPreviewFragment(private val imgId: Int) : BaseFragment() {

    // imgId must be a drawable resource id; it is shown as given, with no check.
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
