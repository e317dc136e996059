/*
 * Shows a 270 dp wide dialog with wrapped height that outside touches and key presses cannot
 * close. The norm_tv text opens ParentFragmentActivity with the Article root fragment and an
 * article_id of 389, while cancel_tv dismisses the dialog. The window background is set in
 * onCreateView, and the size is applied in onResume.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment
import com.pelvitec.two.zero.yun.basiclib.enums.ActivityRootFragment
import com.pelvitec.two.zero.yun.page.main.ParentFragmentActivity

class UploadVideoErrorDialogFragment : BaseDialogFragment() {

    override fun initView() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun initListener() {
        view?.let {
            it.findViewById<TextView>(R.id.norm_tv)?.setOnClickListener {
                startArticle()
            }
            it.findViewById<TextView>(R.id.cancel_tv)?.setOnClickListener {
                dismiss()
            }
        }

        // consume every key so the dialog cannot be closed with back
        dialog?.setOnKeyListener { _, _, _ -> true }
    }

    private fun startArticle() {
        val newIntent = Intent(activity, ParentFragmentActivity::class.java)
        val newBundle = Bundle()
        // Both extras go into one Bundle added with putExtras, so the receiver reads them from the
        // intent's extras.
        newBundle.putSerializable("activity_root_fragment", ActivityRootFragment.Article)
        newBundle.putInt("article_id", 389)
        newIntent.putExtras(newBundle)
        activity!!.startActivity(newIntent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_fragment_radius_transparent_bg)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        val width = QMUIDisplayHelper.dpToPx(270)
        // This is reapplied on every resume, and WRAP_CONTENT lets the height follow the layout.
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getUi(): Int {
        return R.layout.fragment_upload_video_norm_error
    }
}
