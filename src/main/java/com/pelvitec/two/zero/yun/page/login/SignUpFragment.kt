/*
 * Collects a phone number and country for sign-up, checks the number, and requests an SMS code.
 * The code is requested only after the user has ticked the agreement box and passed a captcha.
 * SignUpPresenter is built with this fragment as its view, and reads the mobile, country flag and
 * action through the getters here. Loading, error and success hooks update the screen, and success
 * moves on to SignUpLoginFragment. mCountry is shared state: it starts as the default set in
 * initCountry, CountryFragment's result can replace it, and the getters and the number check read
 * it. One error label is shown by every failure and hidden again on edits or new requests.
 */
package com.pelvitec.two.zero.yun.page.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.isChinaMobile
import com.pelvitec.two.zero.yun.basiclib.util.isMobile
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.presenter.SignUpPresenter
import com.pelvitec.two.zero.yun.page.login.type.Country
import com.pelvitec.two.zero.yun.page.login.util.getRegexValue
import com.pelvitec.two.zero.yun.page.login.util.updateSignUpBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.login.view.ISignUpViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.web.X5WebFragment
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import kotlinx.android.synthetic.main.fragment_sign_up.*
import me.yokeyword.fragmentation.ISupportFragment

class SignUpFragment : BaseFragment(), ISignUpViewImpl, View.OnClickListener {

    /**
     * Must be assigned before initCountryCode, getMobile or the number check read it; initCountry
     * sets it in initData.
     */
    private lateinit var mCountry: Country.Data.Country_2
    private lateinit var mPresenter: SignUpPresenter

    override fun getUi(): Int {
        return R.layout.fragment_sign_up
    }

    override fun initData() {
        initPresenter()
        initCountry()
    }

    private fun initPresenter() {
        mPresenter = SignUpPresenter(this)
    }

    private fun initCountry() {
        // Default country. Code 86 is the value that switches on the mainland number check, the
        // unprefixed mobile and getIsChina returning 1.
        mCountry = Country.Data.Country_2()
        mCountry.name = getString(R.string.country_name_cn)
        mCountry.code = 86
    }

    override fun initView() {
        initTopbar()
        initSubmitButton()
        initCountryCode()
        initLinkTextView()
    }


    private fun initTopbar() {
        // Hides the keyboard before popping, so it does not stay open over the previous page.
        topbar.addLeftBackImageButton().setOnClickListener {
            phone_number_et?.let {
                hideKeyboard(it)
            }
            pop()
        }
    }

    private fun initSubmitButton() {
        // Also called on every text change, so the send button tracks the field contents as they
        // are typed.
        checkLoginButtonEnabled()
    }

    private fun initCountryCode() {
        // The country_code resource is a format string filled with the numeric code, for example
        // 86.
        country_code.text = String.format(getString(R.string.country_code), mCountry.code)
    }

    private fun initLinkTextView() {
        QMUIViewHelper.expendTouchArea(sign_up_agreement_content, 50)
        QMUIViewHelper.expendTouchArea(privacy_policy_text, 50)
    }


    override fun initListener() {
        // Any edit clears a shown error and re-checks whether the send button is enabled.
        phone_number_et?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                initSubmitButton()
            }
        })
        country_selector_layout?.setOnClickListener {
            phone_number_et?.let {
                hideKeyboard(it)
            }
            // The chosen country comes back through onFragmentResult, matched on country_req_code.
            startForResult(CountryFragment(), country_req_code)
        }
        sign_up_agreement_content?.setOnClickListener {
            hideKeyboard(phone_number_et)
            val url = "https://forum.example/article?id=288&isApp=1"
            start(
                X5WebFragment(url),
                ISupportFragment.SINGLETASK
            )
            StatService.onEvent(
                mContext,
                "register_agreement_click",
                "注册-用户协议点击"
            )
        }

        privacy_policy_text?.setOnClickListener {
            hideKeyboard(phone_number_et)
            val url = "https://forum.example/article?id=1003&isApp=1"
            start(
                X5WebFragment(url),
                ISupportFragment.SINGLETASK
            )
        }
        send_verification_code_btn?.setOnClickListener(this)
        // The selected state toggled here is the agreement flag that onClick checks. Ticking also
        // hides tv_show_agreement, but unticking does not show it again.
        ib_agreement?.setOnClickListener {
            if (it.isSelected) {
                it.isSelected = false
                ib_agreement.setBackgroundResource(R.mipmap.ic_unsel_agreement)
            } else {
                it.isSelected = true
                ib_agreement.setBackgroundResource(R.mipmap.ic_sel_agreement)
                tv_show_agreement.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        QMUIKeyboardHelper.hideKeyboard(phone_number_et)
        // A bad number shows the error text and stops here, before the agreement check.
        if (!updatePhoneNumberEtFrame()) {
            return
        }

        if (!ib_agreement.isSelected) {
            // On confirm, the agreement box is ticked through its own click handler, then the send
            // button is clicked again. That re-enters onClick, now past this gate.
            mContext.showTwoActionDialog(
                getString(R.string.dialog_title),
                getString(R.string.sign_up_please_agreement),
                positiveText = getString(R.string.sign_up_agreement),
                onConfirmListener = {
                    ib_agreement?.callOnClick()
                    send_verification_code_btn?.callOnClick()
                }
            )
            return
        }
        if (updatePhoneNumberEtFrame()) {
            // With no connection, the error is shown and no captcha page opens. Otherwise the
            // captcha result string is passed straight to sendSms.
            if (QMUIDisplayHelper.hasInternet(mContext)) {
                start(
                    CaptchaFragment(
                        object : CaptchaFragment.CaptchaResultListener {
                            override fun onCaptchaResult(result: String) {
                                hideErrorText()
                                mPresenter.sendSms(result)
                            }
                        })
                )
            } else {
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            }
        }
        // Logged whenever the number and agreement checks pass, including when the network check
        // then fails. The early returns skip it.
        StatService.onEvent(
            mContext,
            "register_send_sms_click",
            "注册-发送验证码按钮点击"
        )
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        showKeyboard(phone_number_et)
    }

    override fun showButtonLoading() {
        hideErrorText()
        updateSignUpBtnLoadingStatus(send_verification_code_btn, true)
    }

    override fun hideButtonLoading() {
        updateSignUpBtnLoadingStatus(send_verification_code_btn, false)
    }


    override fun errorHandling() {
        showErrorText(getString(R.string.empty_view_error_text))
    }

    override fun noNetHandling() {
        showErrorText(getString(R.string.empty_view_net_work_error_text))
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * Shows the message text as given, the same way showErrorText does.
     */
    override fun sendCodeFailed(failedMsg: String) {
        error_text.text = failedMsg
        error_text.visibility = View.VISIBLE
    }

    override fun getSignUpCodeSuccess(responseBody: ByteArray) {
    }

    override fun getAction(): Int {
        return 1
    }

    override fun getMobile(): String {
        // The country code is prefixed only for codes other than 86. For example, code 44 and a
        // field value of 7700900123 give 447700900123, while code 86 gives only the value from
        // getRegexValue.
        return if (mCountry.code != 86) {
            mCountry.code.toString() + phone_number_et.getRegexValue()
        } else phone_number_et.getRegexValue()
    }

    override fun getIsChina(): Int {
        // Returns 1 only for code 86 and 0 for every other code.
        return if (mCountry.code != 86) 0 else 1
    }

    override fun getCaptcha(): String {
        return ""
    }

    override fun sendCodeSuccess() {
        // Passes the field text as typed, not the getRegexValue form used by getMobile.
        val phone = phone_number_et.text.toString()
        start(SignUpLoginFragment(phone, mCountry))
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Both codes must match. A missing country in the bundle leaves the previous country and
        // its label unchanged.
        if (requestCode == country_req_code && resultCode == country_result_code) {
            (data.getSerializable(param_country) as Country.Data.Country_2?)?.let {
                mCountry = it
                initCountryCode()
            }
        }
    }

    /**
     * 更新手机号框Ui
     */
    private fun updatePhoneNumberEtFrame(): Boolean {
        // For code 86 the text must pass isChinaMobile, and for any other code isMobile. A failure
        // sets the error text and returns false; a pass leaves the UI untouched.
        var isPass = true
        phone_number_et.text.toString().let {
            //验证手机号码
            if (mCountry.code == 86 && it.isChinaMobile()
                || mCountry.code != 86 && it.isMobile()
            ) {
            } else {
                isPass = false
                showErrorText(getString(R.string.sign_up_phone_number_error_text))
            }
        }
        return isPass
    }

    /**
     * 更新获取验证码按钮可用性
     */
    private fun checkLoginButtonEnabled() {
        // Enabled means only that the field is not empty. The number format is checked only when
        // the button is clicked.
        phone_number_et.text!!.let {
            val isEnabled = it.isNotEmpty()
            updateSubmitButtonEnabled(send_verification_code_btn, isEnabled)
        }
    }

    private fun hideErrorText() {
        if (error_text.visibility == View.VISIBLE) {
            // INVISIBLE rather than GONE, so the label keeps its space and the layout does not
            // shift.
            error_text.visibility = View.INVISIBLE
        }
    }

    private fun showErrorText(failedMsg: String) {
        error_text.text = failedMsg
        error_text.visibility = View.VISIBLE
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The status bar is hidden while this page is visible and shown again when the page leaves
        // view.
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }

    override fun getPageName(): String {
        return "注册-输入手机号页"
    }

    companion object {
        /**
         * The bundle key and request/result codes shared with CountryFragment's result handling
         * here.
         */
        var param_country = "param_country"
        var country_req_code = 0
        var country_result_code = 1
    }
}
