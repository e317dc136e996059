/*
 * Fetches the captcha picture as raw bytes through ApiBiz and decodes them into the image view. On
 * submit, the typed text passes through getRegexValue, and a non-empty result goes to the listener
 * given in the constructor. The failed, error and no-network callbacks write their message into
 * the error_text view, while a server-upgrade answer opens ServerUpgradeActivity instead.
 */
package com.pelvitec.two.zero.yun.page.login

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.util.getRegexValue
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity

/**
 * 图片验证页：显示服务器的验证码图片，用户输入图中数字后关闭本页，把输入交给打开本页的页面
 * （登录时作 captchaVerifyParam，发短信验证码前同样先经过本页）。点击图片换一张。
 * 监听者放不进 arguments：系统重建的本页提交后照样关闭，输入不交给任何页面，用户在打开本页的页面再发起一次。
 */
class CaptchaFragment() : BaseFragment() {

    constructor(captchaResultListener: CaptchaResultListener) : this() {
        mResultListener = captchaResultListener
    }

    interface CaptchaResultListener {
        fun onCaptchaResult(result: String)
    }

    private var mResultListener: CaptchaResultListener? = null
    private val mBiz = ApiBiz()

    override fun getUi(): Int {
        return R.layout.fragment_captcha
    }

    override fun getPageName(): String {
        return getString(R.string.captcha_page_name)
    }

    override fun initView() {
        requireView().findViewById<QMUITopBar>(R.id.topbar).setTopBar(getString(R.string.captcha_page_name), isBack = true)
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.captcha_image).setOnClickListener {
            loadData()
        }
        requireView().findViewById<Button>(R.id.captcha_submit_btn).setOnClickListener {
            val input = requireView().findViewById<ClearEditText>(R.id.captcha_et)
            val result = input.getRegexValue()
            // An empty result from getRegexValue counts as wrong input: the page stays open and
            // the listener is not called.
            if (result.isEmpty()) {
                showErrorText(getString(R.string.verification_error_text))
            } else {
                input.hideKeyboard()
                // The page is popped before the listener runs; the listener is held in a field, so
                // the result is still delivered after pop.
                pop()
                mResultListener?.onCaptchaResult(result)
            }
        }
    }

    /**
     * 获取验证码图片
     */
    override fun loadData() {
        mBiz.getVerificationImage(object : IBaseApiResultListener {
            override fun successful(model: Any) {
                // The success model is cast to ByteArray; if the bytes do not decode,
                // BitmapFactory returns null and the image view is cleared.
                val bytes = model as ByteArray
                // view can already be null when the response arrives after the page has gone, and
                // in that case the picture is dropped.
                view?.findViewById<ImageView>(R.id.captcha_image)
                    ?.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            }

            override fun failed(failedMsg: String) {
                showErrorText(failedMsg)
            }

            override fun error() {
                showErrorText(getString(R.string.empty_view_error_text))
            }

            override fun noNet() {
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            }

            override fun serverUpgrade() {
                startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
            }
        })
    }

    private fun showErrorText(failedMsg: String) {
        // Nothing in this class hides the error text again, so it stays visible after a later
        // successful reload.
        view?.findViewById<TextView>(R.id.error_text)?.apply {
            text = failedMsg
            visibility = View.VISIBLE
        }
    }
}
