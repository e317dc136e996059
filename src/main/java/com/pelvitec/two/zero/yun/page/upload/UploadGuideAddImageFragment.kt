/*
 * First page of the upload guide pager. A tap on the download_tv text starts
 * ParentFragmentActivity with PhotoView as the root fragment. initListener wires the click through
 * the inflated view, so no listener is set if the view is absent at that point.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment
import com.pelvitec.two.zero.yun.basiclib.enums.ActivityRootFragment
import com.pelvitec.two.zero.yun.page.main.ParentFragmentActivity

class UploadGuideAddImageFragment : BaseDialogFragment() {

    override fun initListener() {
        view?.let {
            it.findViewById<TextView>(R.id.download_tv)?.setOnClickListener {
                startPhotoView()
            }
        }
    }

    private fun startPhotoView() {
        val newIntent = Intent(activity, ParentFragmentActivity::class.java)
        val newBundle = Bundle()
        // The enum is passed as a Serializable extra under the key activity_root_fragment.
        newBundle.putSerializable("activity_root_fragment", ActivityRootFragment.PhotoView)
        newIntent.putExtras(newBundle)
        activity!!.startActivity(newIntent)
    }

    private fun dismissDialog (){
        (parentFragment as UploadGuideDialogFragment).dismiss()
    }

    override fun getUi(): Int {
        return R.layout.fragment_upload_guide_add_image
    }
}
