/*
 * Builds the captcha dialog for product creation and wires its parts together. One ApiBiz instance
 * is shared by the image loader and VerifyCaptchaAction, and the inflated view is shared so the
 * confirm step can read the typed code. The dialog is stored in fragment.mVerifyDialog so
 * VerifyCaptchaAction can dismiss it. Cancelling runs FinishUploadAction, and any failure while
 * loading the image ends the upload through uploadFailure.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.jalvinor.pack.baselib.ext.createTwoActionCustomDialog

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * UploadFragment 创建流程触发验证弹窗的 Lambda。
 * 显示"安全验证"双按钮对话框，承载验证码 GIF + 输入框；确认后 → 调 createProduct 完成创建。
 * 委托嵌套 Lambda 续接 ApiBiz + dialog 操作；持有 fragment 引用以用 mVerifyDialog 字段。
 */
internal class CaptchaDialogAction(
    private val fragment: UploadFragment,
    private val name: String?,
    private val keywords: String?,
    private val albumId: Int,
    private val panoIds: String?,
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        val biz = ApiBiz()
        // Inflated without a parent, and handed to the dialog below as its custom content.
        val view = LayoutInflater.from(fragment.mContext).inflate(R.layout.dialog_create_captcha, null)
        view.findViewById<GifImageView>(R.id.verification_image)?.setOnClickListener {
            requestCaptchaImage(biz, view, fragment, context)
        }
        // VerifyCaptchaAction dismisses mVerifyDialog itself only after a code is entered, which
        // pairs with isDismiss = false here.
        fragment.mVerifyDialog =
            fragment.mContext.createTwoActionCustomDialog(
                "安全验证",
                "今日创建作品数过多，请输入图片验证码进行安全验证后创建",
                view,
                positiveText = "确认创建",
                onConfirmListener = VerifyCaptchaAction(view, fragment, biz, name, keywords, albumId, panoIds, context),
                onCancelListener = FinishUploadAction(fragment),
                isDismiss = false,
            )
        fragment.mVerifyDialog?.show()
        // Triggering the click listener once after showing loads the first captcha through the
        // same path as a manual refresh.
        view.findViewById<GifImageView>(R.id.verification_image)?.callOnClick()
    }

    private fun requestCaptchaImage(
        biz: ApiBiz,
        view: View,
        fragment: UploadFragment,
        context: Context,
    ) {
        biz.getCreateVerificationImage(
            object : IBaseApiResultListener {
                // The response must be raw GIF bytes, and the cast fails for any other model type.
                override fun successful(model: Any) {
                    view.findViewById<GifImageView>(R.id.verification_image)
                        ?.setImageDrawable(GifDrawable(model as ByteArray))
                }

                override fun failed(failedMsg: String) {
                    fragment.uploadFailure()
                }

                override fun error() {
                    fragment.uploadFailure()
                }

                override fun noNet() {
                    fragment.uploadFailure()
                }

                // Ends the upload first, then opens the upgrade screen from the caller's context.
                override fun serverUpgrade() {
                    fragment.uploadFailure()
                    context.startActivity(
                        Intent(fragment.mContext, ServerUpgradeActivity::class.java),
                    )
                }
            },
        )
    }
}
