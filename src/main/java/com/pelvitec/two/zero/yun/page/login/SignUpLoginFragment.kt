/*
 * Runs the last step of phone sign-up, where the user types the SMS code, a nickname and a
 * password, and the code either resends the SMS or submits the account. The fragment is the view
 * for SignUpLoginPresenter: the presenter pulls input through the getters (getMobile, getSmsCode,
 * getPassword, getNickName, getIsChina) and reports back through callbacks such as
 * sendCodeSuccess, signUpSuccess and signUpFailed. A Handler-driven countdown locks the resend
 * button for 60 seconds. It starts when the enter animation ends and again after every successful
 * send. A resend first goes through CaptchaFragment, and the captcha result is passed on to
 * mPresenter.sendSms.
 */
package com.pelvitec.two.zero.yun.page.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.presenter.SignUpLoginPresenter
import com.pelvitec.two.zero.yun.page.login.type.Country
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.login.util.updateSignUpLoginBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.login.view.ISignUpLoginViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import kotlinx.android.synthetic.main.fragment_sign_up_login.*

import me.yokeyword.fragmentation.ISupportFragment

class SignUpLoginFragment() : BaseFragment(),
    ISignUpLoginViewImpl,
    View.OnClickListener {

    /** The phone number and country travel in the arguments, so the system can re-create the page. */
    constructor(mPhoneNumber: String, mCountry: Country.Data.Country_2) : this() {
        arguments = Bundle().apply {
            putString("phone_number", mPhoneNumber)
            putSerializable("country", mCountry)
        }
    }

    /**
     * Both values are read lazily from the arguments, so `!!` throws if the fragment was built
     * with the no-arg constructor and never given the phone_number and country entries.
     */
    private val mPhoneNumber: String by lazy { arguments!!.getString("phone_number")!! }
    private val mCountry: Country.Data.Country_2 by lazy { arguments!!.getSerializable("country") as Country.Data.Country_2 }

    /**
     * Seconds left before the resend button is usable again; 0 means the button is enabled and
     * shows the retry text.
     */
    private var mRetryTime: Int = 0
    private var mDelayMillis: Long = 1000

    /**
     * The no-arg Handler binds to the looper of the thread that creates the fragment, so the
     * countdown runs and touches views on that thread.
     */
    private var mTimeHandler = Handler()

    // Counts the resend button down once per delay until it can be used again
    private var runnable = object : Runnable {
        // The views are null-checked because a tick can still fire after the view is gone. Trace
        // from 60: the first tick a second later shows 60, drops the count to 59 and reposts
        // itself. When a tick brings the count to 0, the button switches to the retry text and is
        // enabled. removeCallbacks then cancels the repost made just before, which ends the loop.
        override fun run() {
            if (verification_retry_btn != null) {
                verification_retry_btn.text =
                    String.format(mContext.getString(R.string.sign_up_login_second), mRetryTime)
            }
            mRetryTime -= 1
            mTimeHandler.postDelayed(this, mDelayMillis)
            if (mRetryTime == 0) {
                updateRetryButtonStatus()
                mTimeHandler.removeCallbacks(this)
            }
        }
    }

    internal lateinit var mPresenter: SignUpLoginPresenter

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending tick so the runnable does not keep reposting itself after the fragment
        // is destroyed.
        mTimeHandler.removeCallbacks(runnable)
    }

    override fun initData() {
        mPresenter =
            SignUpLoginPresenter(
                this
            )
    }

    override fun initView() {
        initTopbar()
        initSubmitBUtton()
        phone_number_text.text =
            String.format(mContext.getString(R.string.sign_up_login_phone_number_text), mPhoneNumber)
    }

    private fun initTopbar() {
        // Hides the keyboard before leaving, so it does not stay open over the page popped back
        // to.
        topbar.addLeftBackImageButton().setOnClickListener {
            hideKeyboard(verification_et)
            finish()
        }
    }

    private fun initSubmitBUtton() {
        checkLoginButtonEnabled()
    }

    override fun getUi(): Int {
        return R.layout.fragment_sign_up_login
    }

    override fun initListener() {
        initEditTextListener()
        sign_up_btn.setOnClickListener(this)
        if (verification_retry_btn != null) {
            // The button is disabled while the countdown runs, so this listener only matters once
            // mRetryTime hits 0. Without a network the error shows and no captcha page opens. With
            // one, the captcha result goes straight to the presenter's sendSms.
            verification_retry_btn.setOnClickListener {
                if (QMUIDisplayHelper.hasInternet(mContext)) {

                    start(CaptchaFragment(object : CaptchaFragment.CaptchaResultListener {
                        override fun onCaptchaResult(result: String) {
                            hideErrorText()
                            mPresenter.sendSms(result)
                        }
                    }))
                } else {
                    showErrorText(getString(R.string.empty_view_net_work_error_text))
                }

            }
        }
    }

    private fun initEditTextListener() {
        // The three watchers share one pattern: any edit clears a visible error and re-evaluates
        // whether the submit button may be enabled.
        verification_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginButtonEnabled()
            }
        })
        nickname_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginButtonEnabled()
            }
        })
        password_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginButtonEnabled()
            }
        })
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. With an empty code and a
     * 5-character password, only the verification message appears. The analytics event is sent on
     * every click, whether or not validation passes.
     */
    override fun onClick(v: View?) {
        QMUIKeyboardHelper.hideKeyboard(verification_et)
        val verification = verification_et.text.toString()
        val password = password_et.text.toString()
        val nickName = nickname_et.text.toString()
        when {
            verification.isEmpty() -> {
                error_text.text = getString(R.string.verification_error_text)
                error_text.visibility = View.VISIBLE
            }
            password.length < 8 -> {
                error_text.text = getString(R.string.login_password_error_text)
                error_text.visibility = View.VISIBLE
            }
            nickName.isEmpty() -> {
                error_text.text = getString(R.string.nickname_error_text)
                error_text.visibility = View.VISIBLE
            }
            !QMUIDisplayHelper.hasInternet(mContext) -> {
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            }
            else -> {
                error_text.visibility = View.INVISIBLE
                // Error hidden with INVISIBLE rather than GONE, keeping its layout space so the
                // form does not shift.
                mPresenter.signUp()
            }
        }
        StatService.onEvent(mContext, "register_btn_click", "注册-注册按钮点击")
    }

    /**
     * The countdown and keyboard wait for the enter animation to finish rather than starting in
     * initView.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        initRetryTime()
        if (verification_et != null) {
            showKeyboard(verification_et)
        }
    }

    private fun initRetryTime() {
        // Posting before setting 60 is fine because the tick only runs a second later on the same
        // thread, by which time the count is set. updateRetryButtonStatus then shows 60 at once
        // and disables the button.
        mTimeHandler.postDelayed(runnable, mDelayMillis)
        mRetryTime = 60
        updateRetryButtonStatus()
    }

    override fun showButtonLoading() {
        hideErrorText()
        updateSignUpLoginBtnLoadingStatus(sign_up_btn, true)
    }

    override fun hideButtonLoading() {
        updateSignUpLoginBtnLoadingStatus(sign_up_btn, false)
    }

    override fun getAction(): Int {
        return 1
    }

    /**
     * Code 86 sends the bare number. Any other code fills the foreign-number string resource with
     * the code and the number, e.g. code 1 and 5551234 become that pattern with 1 and 5551234
     * inserted.
     */
    override fun getMobile(): String {
        return if (mCountry.code == 86) {
            mPhoneNumber
        } else {
            String.format(
                getString(R.string.foreign_phone_numer_text),
                mCountry.code,
                mPhoneNumber
            )
        }

    }

    override fun getCaptcha(): String {
        return ""
    }

    override fun getIsChina(): Int {
        // Follows the same rule as getMobile: 1 for country code 86, otherwise 0.
        return if (mCountry.code == 86) {
            1
        } else {
            0
        }
    }

    override fun getPassword(): String {
        // These getters read the fields at call time, so the presenter gets whatever is typed when
        // it asks.
        return password_et.text.toString()
    }

    override fun getSmsCode(): String {
        return verification_et.text.toString()
    }

    override fun getNickName(): String {
        return nickname_et.text.toString()
    }

    override fun getSignUpCodeSuccess(responseBody: ByteArray) {

    }

    override fun sendCodeSuccess() {
        // Each successful send restarts the lock at 60 seconds.
        initRetryTime()
    }

    override fun errorHandling() {
        showErrorText(getString(R.string.empty_view_error_text))
    }

    override fun noNetHandling() {
        showErrorText(getString(R.string.empty_view_net_work_error_text))
    }

    override fun serverUpgradeHandling() {
        // Opens the upgrade screen on top while this fragment stays on the stack.
        startActivity(
            Intent(
                mContext,
                ServerUpgradeActivity::class.java
            )
        )
    }

    override fun sendCodeFailed(failedMsg: String) {
        error_text.text = failedMsg
        error_text.visibility = View.VISIBLE
    }

    override fun signUpSuccess(loginResult: LoginResult) {
        // The user is saved before navigating. startWithPop replaces this page with
        // PerfectInfoFragment, so back from there does not return to the code entry.
        UserUtil.loginSuccessSaveUser(loginResult, false)
        startWithPop(PerfectInfoFragment())
    }

    override fun signUpFailed(failedMsg: String) {
        error_text.text = failedMsg
        error_text.visibility = View.VISIBLE
    }

    private fun updateRetryButtonStatus() {
        if (verification_retry_btn != null) {
            // Text and enabled state both come from mRetryTime. At 0 the retry text shows and the
            // button is enabled. At, say, 42 the button shows 42 seconds and stays disabled.
            verification_retry_btn.text =
                 if (mRetryTime == 0) mContext.getString(
                    R.string.sign_up_login_retry_button_text
                ) else  String.format(mContext.getString(R.string.sign_up_login_second), mRetryTime)

            verification_retry_btn.isEnabled = mRetryTime == 0
        }
    }

    private fun updateCodeEtFrame() : Boolean{
        val verificationCode = verification_et.text.toString()
        var flag = true
        if (verificationCode.length < 4 || verificationCode.isEmpty()) {
            error_text.text = getString(R.string.verification_error_text)
            error_text.visibility = View.VISIBLE
            flag = false
        } else {
            error_text.visibility = View.GONE
        }
        return flag
    }

    private fun updatePasswordEtFrame(): Boolean {
        val password = password_et.text.toString()
        var flag = true
        if (password.length < 8) {
            error_text.text = getString(R.string.login_password_error_text)
            error_text.visibility = View.VISIBLE
            flag = false
        } else {
            error_text.visibility = View.GONE
        }
        return flag
    }

    private fun updateNickNameEtFrame() : Boolean{
        val nickName = nickname_et.text.toString()
        var flag = true
        if (nickName.isEmpty()) {
            error_text.text = getString(R.string.nickname_error_text)
            error_text.visibility = View.VISIBLE
            flag = false
        } else {
            error_text.visibility = View.GONE
        }
        return flag
    }


    private fun checkLoginButtonEnabled() {
        // Mirrors the first three onClick checks (code not empty, nickname not empty, password at
        // least 8 characters) but not the network check, so an enabled button can still be
        // rejected on click.
        val enable = verification_et.text!!.isNotEmpty() &&
                nickname_et.text!!.isNotEmpty() &&
                password_et.text!!.length >= 8
        updateSubmitButtonEnabled(sign_up_btn, enable)
    }

    internal fun hideErrorText() {
        // INVISIBLE keeps the error line's space reserved, so typing does not make the layout
        // jump.
        if (error_text.visibility == View.VISIBLE) {
            error_text.visibility = View.INVISIBLE
        }
    }

    private fun showErrorText(failedMsg: String) {
        error_text.text = failedMsg
        error_text.visibility = View.VISIBLE
    }

    /**
     * Consumes the back press and routes it through finish, so system back and the top-bar back
     * both lead to the same place.
     */
    override fun onBackPressedSupport(): Boolean {
        finish()
        return true
    }

    private fun finish() {
        // Pops down to SignUpFragment and keeps it on the stack (the false leaves the target in
        // place), returning the user to the phone-number step.
        popTo(SignUpFragment::class.java, false)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Status is hidden while this page is visible and shown again when it leaves, so the two
        // calls must stay paired.
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }

    override fun getPageName(): String {
        return "注册-完成注册页"
    }
}
