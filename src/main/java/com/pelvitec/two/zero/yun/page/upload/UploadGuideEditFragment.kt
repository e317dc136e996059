/*
 * Last page of the upload guide. A click on got_it_tv casts the parent to
 * UploadGuideDialogFragment and dismisses it, so this page must be hosted as that dialog's child.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.widget.TextView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment

class UploadGuideEditFragment : BaseDialogFragment() {

    override fun initListener() {
        view?.let {
            it.findViewById<TextView>(R.id.got_it_tv)?.setOnClickListener {
                (parentFragment as UploadGuideDialogFragment).dismiss()
            }
        }
    }

    override fun getUi(): Int {
        return R.layout.fragment_upload_guide_edit
    }
}
