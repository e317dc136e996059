/*
 * Drives a password-recovery screen where the user enters a phone number or an email address,
 * validates it, and asks RecoverPasswordPresenter to send a verification code. The type_cb
 * checkbox picks the mode: checked means phone mode, with a country selector and phone keyboard,
 * and unchecked means email mode. The presenter reads the account, country flag and action back
 * through the getters here and reports through the success, failure and status callbacks. On
 * success the screen moves on to RecoverPasswordVerifiedFragment. The selected country is held in
 * mCountry and can be replaced by the CountryFragment result.
 */
package com.pelvitec.two.zero.yun.page.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction
import com.pelvitec.two.zero.yun.basiclib.util.isChinaMobile
import com.pelvitec.two.zero.yun.basiclib.util.isEmail
import com.pelvitec.two.zero.yun.basiclib.util.isMobile
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.presenter.RecoverPasswordPresenter
import com.pelvitec.two.zero.yun.page.login.type.Country
import com.pelvitec.two.zero.yun.page.login.util.getRegexValue
import com.pelvitec.two.zero.yun.page.login.util.updateLoginBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.util.updateSignUpBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.login.view.IRecoverPasswordViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity

class RecoverPasswordFragment : BaseFragment(), IRecoverPasswordViewImpl, View.OnClickListener {

    /**
     * Created in initData and used only after input passes validation in updateAccountEtFrame.
     */
    private lateinit var mPresenter: RecoverPasswordPresenter

    /**
     * Lateinit, so initCountry must assign it before initCountryCode, getIsChina or
     * startToVerifiedFragment read it, or access throws; onFragmentResult can replace it later.
     */
    private lateinit var mCountry: Country.Data.Country_2

    override fun getUi(): Int {
        return R.layout.fragment_recover_password
    }

    override fun getPageName(): String {
        return getString(R.string.recover_password_page_name)
    }

    override fun initData() {
        mPresenter = RecoverPasswordPresenter(this)
        initCountry()
    }

    private fun initCountry() {
        // Default country used until the user picks another; getIsChina treats code 86 as 1.
        mCountry = Country.Data.Country_2().apply {
            name = getString(R.string.country_name_cn)
            code = 86
        }
    }

    override fun initView() {
        initTopBar()
        initCountryCode()
        initSubmitButton()
    }

    private fun initCountryCode() {
        requireView().findViewById<TextView>(R.id.country_code).text = String.format(getString(R.string.country_code), mCountry.code)
    }

    private fun initTopBar() {
        // Hides the keyboard on the account field before pop() so it does not stay open over the
        // previous page.
        requireView().findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            hideKeyboard(requireView().findViewById<ClearEditText>(R.id.username_et))
            pop()
        }
    }

    private fun initSubmitButton() {
        checkLoginButtonEnabled()
    }

    override fun initListener() {
        requireView().findViewById<RelativeLayout>(R.id.country_selector_layout).setOnClickListener {
            hideKeyboard()
            //跳转
            startForResult(CountryFragment(), country_req_code)
        }

        requireView().findViewById<CheckBox>(R.id.type_cb).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<CheckBox>(R.id.type_cb).text =
                if (isChecked) {
                    StatService.onEvent(mContext, "recover_pass_number_click", "找回密码-手机点击")
                    Html.fromHtml(getString(R.string.recover_password_email_text))
                } else {
                    StatService.onEvent(mContext, "recover_pass_mail_click", "找回密码-邮箱点击")
                    Html.fromHtml(getString(R.string.recover_password_mobile_text))
                }
            updateTypeData()
        }

        // Only this button uses the fragment as its click listener, so onClick does not check
        // which view was tapped.
        requireView().findViewById<Button>(R.id.send_verification_code_btn).setOnClickListener(this)

        requireView().findViewById<ClearEditText>(R.id.username_et).addTextChangedListener(object :
            TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Re-evaluated on every edit, so the send button stays disabled while the field is
                // empty.
                checkLoginButtonEnabled()
            }

            override fun afterTextChanged(s: Editable?) {
                // Any earlier validation or server error is cleared as soon as the user edits the
                // account.
                hideErrorText()
            }

        })
    }

    override fun onClick(v: View) {
        // Only the send button reaches this method. It hides the keyboard, then validates and
        // sends through updateAccountEtFrame.
        requireView().findViewById<ClearEditText>(R.id.username_et)?.let { hideKeyboard(it) }
        updateAccountEtFrame()
        StatService.onEvent(mContext, "recover_pass_send_sms", "找回密码-发送验证码按钮点击")
    }
    
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Waits for the enter animation to finish before focusing the field and raising the
        // keyboard.
        showKeyboard(requireView().findViewById<ClearEditText>(R.id.username_et))
    }

    override fun showButtonLoading() {
        // Clears any old error before the button switches to its loading state for a new request.
        hideErrorText()
        val button = requireView().findViewById<Button>(R.id.send_verification_code_btn)
        updateLoginBtnLoadingStatus(button, true)
    }

    override fun hideButtonLoading() {
        val button = requireView().findViewById<Button>(R.id.send_verification_code_btn)
        updateSignUpBtnLoadingStatus(button, false)
    }

    override fun hideKeyboard() {
        QMUIKeyboardHelper.hideKeyboard(requireView().findViewById<ClearEditText>(R.id.username_et))
    }

    override fun errorHandling() {
        showErrorText(getString(R.string.empty_view_error_text))
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(this.mContext, ServerUpgradeActivity::class.java))
    }

    override fun noNetHandling() {
        showErrorText(getString(R.string.empty_view_net_work_error_text))
    }

    override fun getEmail(): String {
        // getEmail and getPhoneNumber read the same field through getRegexValue, so the presenter
        // gets the same value whichever method it calls.
        return requireView().findViewById<ClearEditText>(R.id.username_et).getRegexValue()
    }

    override fun getCaptcha(): String {
        // Empty here because the SMS path passes the captcha result straight to
        // mPresenter.sendSmsCode.
        return ""
    }

    override fun getPhoneNumber(): String {
        return requireView().findViewById<ClearEditText>(R.id.username_et).getRegexValue()
    }

    override fun getIsChina(): Int {
        // Example: the default country gives 1; a country picked with any other code gives 0.
        return if (mCountry.code == 86) {
            1
        } else {
            0
        }
    }

    override fun getAction(): Int {
        return AccountAction.RecoverPasswordOrUnBind.action
    }

    override fun getSignUpCodeSuccess(responseBody: ByteArray) {
    }

    override fun sendSmsCodeSuccess() {
        // SMS and email success both lead to the same verification page, which reads the current
        // mode from type_cb.
        startToVerifiedFragment()
    }

    override fun sendSmsCodeFailed(failedMsg: String) {
        showErrorText(failedMsg)
    }

    override fun sendEmailCodeSuccess() {
        startToVerifiedFragment()
    }

    override fun sendEmailCodeFailed(failedMsg: String) {
        showErrorText(failedMsg)
    }


    private fun updateTypeData() {
        // Checked means phone mode: the country selector is shown and the keyboard becomes a phone
        // pad. Unchecked means email mode: the selector is hidden and the keyboard is set for
        // email addresses.
        if (requireView().findViewById<CheckBox>(R.id.type_cb).isChecked) {
            //手机
            requireView().findViewById<TextView>(R.id.subheading_text).text =
                getString(R.string.recover_password_mobile_subtitle_text)
            requireView().findViewById<RelativeLayout>(R.id.country_selector_layout).visibility = View.VISIBLE
            requireView().findViewById<ClearEditText>(R.id.username_et).hint =
                getString(R.string.recover_password_mobile_hint_text)
            requireView().findViewById<ClearEditText>(R.id.username_et).inputType = InputType.TYPE_CLASS_PHONE
        } else {
            //邮箱
            requireView().findViewById<TextView>(R.id.subheading_text).text =
                getString(R.string.recover_password_email_subtitle_text)
            requireView().findViewById<RelativeLayout>(R.id.country_selector_layout).visibility = View.GONE
            requireView().findViewById<ClearEditText>(R.id.username_et).hint =
                getString(R.string.recover_password_email_hint_text)
            requireView().findViewById<ClearEditText>(R.id.username_et).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        // Clearing the field fires the TextWatcher, which disables the send button until new input
        // arrives.
        requireView().findViewById<ClearEditText>(R.id.username_et).setText("")
        hideErrorText()
    }

    /**
     * 输入账号，发送验证码到手机或者邮箱
     */
    private fun updateAccountEtFrame() {
        val account = requireView().findViewById<ClearEditText>(R.id.username_et).text.toString()
        if (requireView().findViewById<CheckBox>(R.id.type_cb).isChecked) {
            // In phone mode an input passes if it matches either mobile check, or if it is an
            // email. Example: "abc" fails all three checks and shows phone_number_error_text,
            // while a valid email is sent down the SMS path.
            val mobileFlag = isChinaMobile(account) or isMobile(account)
            if (!mobileFlag and isEmail(account).not()) {
                showErrorText(getString(R.string.phone_number_error_text))
                return
            }
            hideErrorText()
            // Checks connectivity before opening the captcha page, so no request starts while
            // offline.
            if (QMUIDisplayHelper.hasInternet(mContext)) {
                // The SMS request waits until CaptchaFragment returns a result, which is then
                // passed as the captcha argument.
                start(CaptchaFragment(object : CaptchaFragment.CaptchaResultListener {
                    override fun onCaptchaResult(result: String) {
                        hideErrorText()
                        mPresenter.sendSmsCode(result)
                    }
                }))
            } else {
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            }
        } else {
            if (isEmail(account).not()) {
                showErrorText(getString(R.string.email_error_text))
                return
            }
            hideErrorText()
            if (QMUIDisplayHelper.hasInternet(mContext)) {
                // Email mode sends right away without a captcha step.
                mPresenter.sendEmailCode()
            } else {
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            }
        }
    }

    private fun startToVerifiedFragment() {
        val isChecked = requireView().findViewById<CheckBox>(R.id.type_cb).isChecked
        // Passes the raw text of the field, not the getRegexValue form the presenter received,
        // along with the mode flag and the current country code.
        val account = requireView().findViewById<ClearEditText>(R.id.username_et).text.toString()
        val code = mCountry.code
        start(RecoverPasswordVerifiedFragment(isChecked, account, code))
    }

    /**
     * 发送验证码按钮是否有效
     */
    private fun checkLoginButtonEnabled() {
        // Uses !!, so it relies on the field's text being non-null; any non-empty input, even
        // spaces, enables the button.
        val enable = requireView().findViewById<ClearEditText>(R.id.username_et).text!!.isNotEmpty()
        val button = requireView().findViewById<Button>(R.id.send_verification_code_btn)
        updateSubmitButtonEnabled(button, enable)
    }

    private fun hideErrorText() {
        // Uses INVISIBLE instead of GONE, so the error line keeps its space and the layout does
        // not shift when errors appear or clear.
        if (requireView().findViewById<TextView>(R.id.error_text).visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.error_text).visibility = View.INVISIBLE
        }
    }

    private fun showErrorText(failedMsg: String) {
        requireView().findViewById<TextView>(R.id.error_text).text = failedMsg
        requireView().findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
    }

    companion object {
        /**
         * onFragmentResult compares against these values, so a country result is accepted only
         * when both the request and result codes match.
         */
        var country_req_code: Int = 0
        var country_result_code: Int = 1

        var param_country: String = "param_country"
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == country_req_code && resultCode == country_result_code) {
            val countryData =
                data.getSerializable(param_country) as Country.Data.Country_2?
            countryData?.let {
                mCountry = countryData
                // Refreshes the country code label so it matches the new mCountry that later
                // requests will use.
                initCountryCode()
            }
        }

    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Paired with showStatus in onSupportInvisible, so the change lasts only while this page
        // is visible.
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }
}
