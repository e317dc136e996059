/*
 * Middle page of the upload guide, showing only its layout with no listeners.
 */
package com.pelvitec.two.zero.yun.page.upload

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment

class UploadGuideUploadFragment : BaseDialogFragment() {

    override fun getUi(): Int {
        return R.layout.fragment_upload_guide_upload
    }
}
