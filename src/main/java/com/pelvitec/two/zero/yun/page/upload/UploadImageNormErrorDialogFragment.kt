/*
 * Shows a modal dialog about an image that breaks the upload rules, with a title and subtitle that
 * fall back to built-in text. Only the cancel button dismisses it, because outside taps and
 * cancelling are disabled and every key is consumed. The two other buttons each start
 * ParentFragmentActivity, picking its root screen through the activity_root_fragment extra. One
 * opens an article screen with a fixed article_id, and the other opens a photo view screen.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment
import com.pelvitec.two.zero.yun.basiclib.enums.ActivityRootFragment
import com.pelvitec.two.zero.yun.databinding.FragmentUploadImageNormErrorBinding
import com.pelvitec.two.zero.yun.page.main.ParentFragmentActivity

/**
 * <p>上传图片规范错误提示弹窗</p>
 */
class UploadImageNormErrorDialogFragment(
    private val title: String = "错误提示",
    private val subtitle: String = "仅支持宽高比为2:1的全景图"
) : BaseDialogFragment() {

    override fun getUi(): Int {
        return R.layout.fragment_upload_image_norm_error
    }

    private lateinit var binding: FragmentUploadImageNormErrorBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUploadImageNormErrorBinding.inflate(inflater, container, false)
        // Replaces the window's default background with the drawable before the view is returned.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_fragment_radius_transparent_bg)
        return binding.root
    }

    override fun initView() {
        // Together with setCancelable(false), stops the dialog closing from outside taps or a
        // cancel request.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        binding.tvTitle.text = title
        binding.tvSubtitle.text = subtitle
    }

    override fun initListener() {
        binding.normTv.setOnClickListener { startArticle() }
        binding.downloadTv.setOnClickListener { startPhotoView() }
        binding.cancelTv.setOnClickListener { dismiss() }
        // Consume every key event so the dialog can only be closed via the cancel button
        dialog?.setOnKeyListener { _, _, _ -> true }
    }

    private fun startArticle() {
        val intent = Intent(activity, ParentFragmentActivity::class.java)
        intent.putExtras(Bundle().apply {
            putSerializable("activity_root_fragment", ActivityRootFragment.Article)
            // The article screen reads which article to open from article_id, and the id is fixed
            // here.
            putInt("article_id", 283)
        })
        // Starting the activity does not dismiss the dialog.
        activity!!.startActivity(intent)
    }

    private fun startPhotoView() {
        val intent = Intent(activity, ParentFragmentActivity::class.java)
        intent.putExtras(Bundle().apply {
            putSerializable("activity_root_fragment", ActivityRootFragment.PhotoView)
        })
        activity!!.startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Converts 250 dp to pixels for the screen density each time the dialog resumes; the
        // height follows the content.
        val width = QMUIDisplayHelper.dpToPx(250)
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
