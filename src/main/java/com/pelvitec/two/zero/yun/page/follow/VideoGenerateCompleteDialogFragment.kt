/*
 * Shows a fixed-width dialog with four app icons and a cancel text. Tapping an icon passes a
 * package name, a not-installed message and a dismiss callback to
 * AppInstallUtil.openAppWithPackageName. Touching outside, cancelling and every key, including
 * back, are blocked. That leaves the cancel text and those callbacks as the only ways the dialog
 * is dismissed.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment
import com.pelvitec.two.zero.yun.basiclib.util.AppInstallUtil
import com.pelvitec.two.zero.yun.databinding.FragmentVideoGenerateCompleteBinding

class VideoGenerateCompleteDialogFragment : BaseDialogFragment() {
    private lateinit var binding: FragmentVideoGenerateCompleteBinding

    override fun getUi(): Int {
        return R.layout.fragment_video_generate_complete
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoGenerateCompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        // Both flags are set, so neither an outside touch nor a cancel request closes the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun initListener() {
        binding.tiktokIv?.setOnClickListener {
            // The third argument is the message for a device without the app. The lambda dismisses
            // the dialog when AppInstallUtil invokes it.
            AppInstallUtil.openAppWithPackageName(mContext, "com.ss.android.ugc.aweme", getString(com.pelvitec.two.zero.yun.basiclib.R.string.share_uninstall_tiktok)) {
                dismiss()
            }
        }
        binding.wechatIv?.setOnClickListener {
            AppInstallUtil.openAppWithPackageName(mContext, "com.tencent.mm", getString(com.pelvitec.two.zero.yun.basiclib.R.string.share_uninstall_wechat)) {
                dismiss()
            }
        }
        binding.weiboIv?.setOnClickListener {
            AppInstallUtil.openAppWithPackageName(mContext, "com.sina.weibo", getString(com.pelvitec.two.zero.yun.basiclib.R.string.share_uninstall_sina)) {
                dismiss()
            }
        }
        binding.qqIv?.setOnClickListener {
            AppInstallUtil.openAppWithPackageName(mContext, "com.tencent.mobileqq", getString(com.pelvitec.two.zero.yun.basiclib.R.string.share_uninstall_qq)) {
                dismiss()
            }
        }
        binding.cancelTv?.setOnClickListener {
            dismiss()
        }

        //拦截所有按键，包括back键
        dialog?.setOnKeyListener { _, _, _ -> true }
    }

    override fun onResume() {
        super.onResume()
        //设置窗体大小
        val width = QMUIDisplayHelper.dpToPx(270)
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
