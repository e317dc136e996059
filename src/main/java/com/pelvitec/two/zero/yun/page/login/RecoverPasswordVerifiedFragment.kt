/*
 * Runs the second step of password recovery: the user types the code sent to the phone or email
 * account passed in, plus a new password, and submits both. Edits in either field feed
 * checkLoginButtonEnabled, which gates the reset button. Clicks go to
 * RecoverPasswordVerifiedPresenter, and the overridden view methods supply the account, code and
 * new password and take back the loading, success and failure results. A Handler countdown kept in
 * mRetryTime holds the resend button disabled for 60 seconds. It starts when the enter animation
 * ends and again after each successful resend, and finish and onDestroy cancel it.
 */
package com.pelvitec.two.zero.yun.page.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction
import com.pelvitec.two.zero.yun.basiclib.util.isChinaMobile
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.presenter.RecoverPasswordVerifiedPresenter
import com.pelvitec.two.zero.yun.page.login.util.updateConfirmBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.login.view.IRecoverPasswordVerifiedViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity

/**
 * Implements the view interface so the presenter built in initData can read input from this page
 * and push results into it; mType true means the account is a phone number, false an email
 * address.
 */
class RecoverPasswordVerifiedFragment()
    :BaseFragment(), IRecoverPasswordVerifiedViewImpl{

    /** The account and its kind travel in the arguments, so the system can re-create the page. */
    constructor(mType:Boolean, mAccount:String, mCountryCOde:Int) : this() {
        // The keys type, account and country_code must match the ones the lazy properties below
        // read back.
        arguments = Bundle().apply {
            putBoolean("type", mType)
            putString("account", mAccount)
            putInt("country_code", mCountryCOde)
        }
    }

    /**
     * Read on first use, so they depend on the arguments having been set; the account uses !! and
     * throws if the bundle lacks it.
     */
    private val mType:Boolean by lazy { arguments!!.getBoolean("type") }
    private val mAccount:String by lazy { arguments!!.getString("account")!! }
    private val mCountryCOde:Int by lazy { arguments!!.getInt("country_code") }

    /**
     * Assigned in initData; the click listeners and view callbacks assume it is set before they
     * run.
     */
    lateinit var mPresenter: RecoverPasswordVerifiedPresenter
    /**
     * Seconds left before the resend button is enabled again; 0 means it can be pressed.
     */
    private var mRetryTime = 0
    private val mDelayMillis = 1000L

    private var mTimeHandler:Handler = Handler()
    /**
     * Fires once per mDelayMillis, showing the current count and then decrementing it. From 60,
     * the first tick shows 60 and leaves 59, and the tick that shows 1 leaves 0, which turns the
     * button back into the retry label.
     */
    private var runnable: Runnable = object : Runnable {
        override fun run() {
            // handler自带方法实现定时器
            if(view!!.findViewById<Button>(R.id.verification_retry_btn)!=null){
                this@RecoverPasswordVerifiedFragment.requireView().findViewById<Button>(R.id.verification_retry_btn).text = String.format(mContext.getString(R.string.sign_up_login_second), mRetryTime)
            }
            mRetryTime--

            mTimeHandler.postDelayed(this, mDelayMillis)
            if (mRetryTime == 0) {
                updateRetryButtonStatus()
                mTimeHandler.removeCallbacks(this)
            }
        }
    }

    override fun getUi(): Int {
        return R.layout.fragment_recover_password_verified
    }

    override fun getPageName(): String {
        return getString(R.string.recover_password_verified_page_name)
    }

    override fun initData() {
        mPresenter = RecoverPasswordVerifiedPresenter(this)
    }

    override fun initView() {
        initTopBar()
        initTypeData()
        initSubmitButton()
    }

    private fun initTopBar() {
        view!!.findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            hideKeyboard(view!!.findViewById<ClearEditText>(R.id.verification_et))
            finish()
        }
    }

    private fun initTypeData() {
        // True picks the phone wording and false the email wording; the account fills the format
        // resource in each case.
        if(mType){
            this.requireView().findViewById<TextView>(R.id.subheading_text).text = getString(R.string.recover_password_mobile_subtitle_text)
            this.requireView().findViewById<TextView>(R.id.account_text).text = String.format(getString(R.string.phone_number_text, mAccount))
        }else{
            this.requireView().findViewById<TextView>(R.id.subheading_text).text = getString(R.string.recover_password_email_subtitle_text)
            this.requireView().findViewById<TextView>(R.id.account_text).text = String.format(getString(R.string.email_text, mAccount))
        }

    }

    private fun initSubmitButton() {
        // Runs once at setup, so the reset button starts disabled while both fields are empty.
        checkLoginButtonEnabled()
    }

    override fun initListener() {
        // Any edit in either field clears a shown error and re-checks whether the reset button may
        // be enabled.
        view!!.findViewById<ClearEditText>(R.id.verification_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }


            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginButtonEnabled()
            }

        })

        view!!.findViewById<ClearEditText>(R.id.password_et).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginButtonEnabled()
            }



        })

        // Phone accounts must pass CaptchaFragment first and send its result with the SMS request,
        // while email accounts request a code directly; without a connection only the network
        // error is shown.
        view!!.findViewById<Button>(R.id.verification_retry_btn).setOnClickListener {
            if(QMUIDisplayHelper.hasInternet(mContext)){
                if(mType){
                    start(CaptchaFragment(object : CaptchaFragment.CaptchaResultListener {
                        override fun onCaptchaResult(result: String) {
                            hideErrorText()
                            mPresenter.sendSmsCode(result)
                        }

                    }))

                }else{
                    mPresenter.sendEmailCode()
                }
            }else{
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            }

        }

        view!!.findViewById<Button>(R.id.reset_password_btn).setOnClickListener {
            // The keyboard is hidden before the request so the error text or loading state stays
            // in view.
            QMUIKeyboardHelper.hideKeyboard(view!!.findViewById<ClearEditText>(R.id.verification_et))
            if(QMUIDisplayHelper.hasInternet(mContext)){
                mPresenter.findPassWord()
            }else{
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            }

            // Records the click as an analytics event whether or not a request was sent.
            StatService.onEvent(mContext, "recover_pass_btn_click", "找回密码-确认按钮点击")
        }

    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The first countdown starts here, after the page's enter animation.
        initRetryTime()


    }
    private fun initRetryTime(){
        // The runnable reads mRetryTime only a full second later, so setting it after the post is
        // fine; updateRetryButtonStatus at once shows 60 and disables the button.
        mTimeHandler.postDelayed(runnable, mDelayMillis)
        mRetryTime = 60
        updateRetryButtonStatus()
    }
    override fun showButtonLoading()
    {
        hideErrorText()
        updateConfirmBtnLoadingStatus(view!!.findViewById(R.id.reset_password_btn), true)
    }

    override fun hideButtonLoading()
    {
        updateConfirmBtnLoadingStatus(view!!.findViewById(R.id.reset_password_btn), false)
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

    override fun getEmail(): String {
        return mAccount
    }

    override fun getPhoneNumber(): String {
        return mAccount
    }

    override fun getIsChina(): Int {
        // Returns 1 when isChinaMobile accepts the account and 0 otherwise; an email account goes
        // through the same check.
        return if (isChinaMobile(mAccount)) 1 else 0
    }

    override fun getAction(): Int {
        return AccountAction.RecoverPasswordOrUnBind.action
    }

    override fun getLoginId(): String {
        var loginId:String?
        if(mType){
            // Country code 86 sends the bare number. Any other code, e.g. 1 with account 5550100,
            // fills the foreign_phone_numer_text resource with the code and then the account.
            // Email accounts pass through unchanged.
            loginId = if(mCountryCOde == 86){
                mAccount
            }else{
                String.format(getString(R.string.foreign_phone_numer_text), mCountryCOde, mAccount)
            }
        }else{
            loginId = mAccount
        }
       return loginId
    }

    override fun getNewPassWord(): String {
        return view!!.findViewById<ClearEditText>(R.id.password_et).text.toString()
    }

    override fun getCode(): String {
        return view!!.findViewById<ClearEditText>(R.id.verification_et).text.toString()
    }

    override fun sendSmsCodeSuccess() {
        initRetryTime()
    }

    override fun sendSmsCodeFailed(failedMsg: String) {
        showErrorText(failedMsg)
    }

    override fun getSignUpCodeSuccess(responseBody: ByteArray) {

    }

    override fun sendEmailCodeSuccess() {
        initRetryTime()
    }

    override fun sendEmailCodeFailed(failedMsg: String) {
        showErrorText(failedMsg)
    }

    override fun findPassWordSuccess() {
        showSuccessTip(mContext, getString(R.string.recover_password_verified_reset_password_success_text))
        // Returns to LoginFragment; false keeps LoginFragment itself on the stack.
        popTo(LoginFragment::class.java, false)
    }

    override fun findPassWordFailed(failedMsg: String) {
        showErrorText(failedMsg)
    }

    private fun updateRetryButtonStatus() {
        if(view!!.findViewById<Button>(R.id.verification_retry_btn)!=null)
        {
            // At 0 it shows the retry label, otherwise the seconds format filled with the count,
            // e.g. 42.
            view!!.findViewById<Button>(R.id.verification_retry_btn).text =

                if (mRetryTime == 0) mContext.getString(R.string.sign_up_login_retry_button_text) else String.format(
                    mContext.getString(
                        R.string.sign_up_login_second
                    ), mRetryTime
                )
            // The button is enabled only when the countdown has reached 0.
            view!!.findViewById<Button>(R.id.verification_retry_btn).isEnabled = (mRetryTime == 0)
        }

    }

    private fun checkLoginButtonEnabled() {
        val password = this.requireView().findViewById<ClearEditText>(R.id.password_et).text.toString()
        val code = this.requireView().findViewById<ClearEditText>(R.id.verification_et).text.toString()
        // A 7-character password or an empty code leaves the button disabled; 8 or more characters
        // plus any code enables it.
        val enabled = password.length >= 8 && code.isNotEmpty()
        updateSubmitButtonEnabled(view!!.findViewById(R.id.reset_password_btn), enabled)
    }

    private fun showErrorText(failedMsg: String) {
        view!!.findViewById<TextView>(R.id.error_text).text = failedMsg
        view!!.findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
    }

    fun hideErrorText() {
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift as
        // errors come and go.
        if(view!!.findViewById<TextView>(R.id.error_text).visibility == View.VISIBLE)
            view!!.findViewById<TextView>(R.id.error_text).visibility = View.INVISIBLE
    }


    override fun hideKeyboard() {

    }

    /**
     * Routes back presses through finish so the countdown stops before the page is popped.
     */
    override fun onBackPressedSupport(): Boolean {
        finish()
        return true
    }

    private fun finish() {
        // Removed first so no pending tick touches the view after the page is gone.
        mTimeHandler.removeCallbacks(runnable)
        pop()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers exits that skip finish, such as popTo after a successful reset.
        mTimeHandler.removeCallbacks(runnable)
    }

}
