/*
 * Runs when the captcha dialog's confirm button is pressed. It reads the typed code from the
 * shared dialog view, then either shows an error and leaves the dialog open, or closes the dialog
 * and starts creation with UploadCreateResultListener.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.content.Context
import android.view.View
import android.widget.TextView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.page.login.util.getRegexValue

/**
 * UploadFragment 创建作品图片安全验证 - 点"确认创建"后的 Lambda。
 * 校验 #verification_et 非空 → 否则提示"验证码不能为空"；非空后 dismiss dialog → 调 createProduct。
 * 持有 view 引用以读输入框与错误文案。
 */
internal class VerifyCaptchaAction(
    private val view: View,
    private val fragment: UploadFragment,
    private val biz: ApiBiz,
    private val name: String?,
    private val keywords: String?,
    private val albumId: Int,
    private val panoIds: String?,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // An empty field only sets the error text, and nothing on this path dismisses the dialog,
        // so the user can retype or refresh the image.
        if (view.findViewById<ClearEditText>(R.id.verification_et)?.text!!.length == 0) {
            view.findViewById<TextView>(R.id.error_text)?.text = "验证码不能为空"
        } else {
            fragment.mVerifyDialog?.dismiss()
            // The code sent to createProduct goes through getRegexValue instead of using the raw
            // field text.
            biz.createProduct(
                name!!,
                keywords!!,
                albumId,
                panoIds!!,
                view.findViewById<ClearEditText>(R.id.verification_et)?.getRegexValue()!!,
                UploadCreateResultListener(fragment, context),
            )
        }
    }
}
