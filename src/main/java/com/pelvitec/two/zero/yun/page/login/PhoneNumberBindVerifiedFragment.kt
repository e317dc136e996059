/*
 * Shows the screen where the user enters an SMS code, and sometimes a password, to bind, unbind or
 * change a phone number, or to finish a WeChat sign-in by binding one. The bind type, number and
 * WeChat details come from the fragment arguments and are read lazily. The fragment is the view
 * for PhoneNumberBindVerifiedPresenter: the presenter calls the interface methods to read inputs
 * and to report loading, success and failure, and the fragment picks the presenter call from the
 * bind type. A one-second Handler countdown from 60 keeps the resend button disabled. It starts
 * when the enter animation ends and again after each code is sent. On success the cached user is
 * updated and saved, and where the screen goes next depends on the bind type and on whether the
 * account settings page is in the stack.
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
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.WxBindSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.isChinaMobile
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.presenter.PhoneNumberBindVerifiedPresenter
import com.pelvitec.two.zero.yun.page.login.util.updateConfirmBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.login.util.updateUnBindLoadingBtnLoadingStatus
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.login.view.IPhoneNumberBIndVerifiedViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.set.AccountSettingFragment

/**
 * @description 绑定或解绑 手机号码 验证界面 fragment
 */
class PhoneNumberBindVerifiedFragment(): BaseFragment(), IPhoneNumberBIndVerifiedViewImpl{

    /** The values travel in the arguments, so the system can re-create the page. */
    constructor(mBindType: AccountAction,
                mPhoneNumber: String,
                mSecurityCode: String = "",
                mIsFromWeChatLogin: Boolean,
                mUnionid: String = "",
                mWxName: String = "",
                mWxIsNew: Boolean = false) : this() {
        // Each key here matches one lazy field below. The empty-string defaults mean the string
        // keys are always present, so the !! reads of those strings find a value even when the
        // caller leaves them out.
        arguments = Bundle().apply {
            putSerializable("bind_type", mBindType)
            putString("phone_number", mPhoneNumber)
            putString("security_code", mSecurityCode)
            putBoolean("is_from_wechat_login", mIsFromWeChatLogin)
            putString("unionid", mUnionid)
            putString("wx_name", mWxName)
            putBoolean("wx_is_new", mWxIsNew)
        }
    }

    /**
     * Reading any of these throws if the fragment was made with the no-argument constructor and no
     * arguments were set, because the !! on arguments fails on null. Each lazy delegate reads its
     * value once and keeps it.
     */
    private val mBindType: AccountAction by lazy { arguments!!.getSerializable("bind_type") as AccountAction }
    private val mPhoneNumber: String by lazy { arguments!!.getString("phone_number")!! }
    private val mSecurityCode: String by lazy { arguments!!.getString("security_code")!! }
    private val mIsFromWeChatLogin: Boolean by lazy { arguments!!.getBoolean("is_from_wechat_login") }
    private val mUnionid: String by lazy { arguments!!.getString("unionid")!! }
    private val mWxName: String by lazy { arguments!!.getString("wx_name")!! }
    private val mWxIsNew: Boolean by lazy { arguments!!.getBoolean("wx_is_new") }

    /**
     * Assigned in initData; touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: PhoneNumberBindVerifiedPresenter

    /**
     * Seconds left before another code may be requested; the value 0 is what enables the resend
     * button.
     */
    private var mRetryTime: Int = 0 //验证码重试时间
    private var mDelayMillis: Long = 1000 //计时间隔

    /**
     * Created with no looper, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private var mTimeHandler: Handler = Handler()
    /**
     * Runs once a second: it shows the current count, then decrements it and schedules itself
     * again. Starting at 60, the label reads 60, 59, down to 1. On the run that turns 1 into 0,
     * the button switches to the retry text and is enabled, and the callback posted just before is
     * removed so the loop stops.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            if (requireView().findViewById<Button>(R.id.verification_retry_btn) != null) {
                requireView().findViewById<Button>(R.id.verification_retry_btn).text =
                    String.format(mContext.getString(R.string.sign_up_login_second), mRetryTime)
            }
            mRetryTime--
            mTimeHandler.postDelayed(this, mDelayMillis)
            // The check comes after postDelayed, so removeCallbacks here cancels the run that was
            // just scheduled.
            if (mRetryTime == 0) {
                updateRetryButtonStatus()
                mTimeHandler.removeCallbacks(this)
            }
        }
    }

    override fun getUi(): Int = R.layout.fragment_phone_number_bind_verified

    override fun getPageName(): String {
        // Picks one of three page names: WeChat sign-in wins over the bind type, then setting a
        // new number, then every other case.
        return if (mIsFromWeChatLogin) {
            getString(R.string.phone_number_bind_verified_verification_from_wechat_page_name)
        } else {
            if (mBindType == AccountAction.SetNewPhoneNumber) {
                getString(R.string.phone_number_bind_verified_verification_from_set_new_number_page_name)
            } else {
                getString(R.string.phone_number_bind_verified_verification_page_name)
            }
        }
    }

    override fun initData() {
        mPresenter = PhoneNumberBindVerifiedPresenter(this)
    }

    override fun initView() {
        initTopbar()

        initViewStyle()

        initSubmitButton()

        // Setting a new number uses the new-number wording; the other bind types show the plain
        // phone-number wording with the same number.
        requireView().findViewById<TextView>(R.id.phone_number_text).text =
            if (mBindType == AccountAction.SetNewPhoneNumber) {
                String.format(getString(R.string.phone_number_bind_verified_new_phone_number_text), mPhoneNumber)
            } else {
                String.format(getString(R.string.phone_number_bind_verified_phone_number_text), mPhoneNumber)
            }
    }

    /**
     * 初始化标题栏
     */
    private fun initTopbar() {
        requireView().findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            // Hides the keyboard before popping so it does not stay open over the previous page.
            hideKeyboard(requireView().findViewById<ClearEditText>(R.id.verification_et))
            pop()
        }
    }

    /**
     * 设置界面样式内容
     */
    private fun initViewStyle() {
        // As an expression with no else branch, this when compiles only because these three cases
        // cover every AccountAction value.
        requireView().findViewById<TextView>(R.id.title_text).text = when (mBindType) {
            AccountAction.RegisterOrBind -> {
                getString(R.string.phone_number_bind_title_text)
            }
            AccountAction.RecoverPasswordOrUnBind -> {
                getString(R.string.phone_number_bind_unbind_title_text)
            }
            AccountAction.SetNewPhoneNumber -> {
                getString(R.string.set_new_number_title_text)
            }
        }

        requireView().findViewById<TextView>(R.id.subheading_text).text = when (mBindType) {
            AccountAction.RegisterOrBind -> {
                getString(R.string.phone_number_bind_subtitle_text)
            }
            AccountAction.RecoverPasswordOrUnBind -> {
                getString(R.string.sign_up_login_subtitle_text)
            }
            AccountAction.SetNewPhoneNumber -> {
                getString(R.string.set_new_number_subtitle_text)
            }
        }

        requireView().findViewById<Button>(R.id.bind_btn).text = when (mBindType) {
            AccountAction.RegisterOrBind -> {
                getString(R.string.phone_number_bind_verified_bind_btn_text)
            }
            AccountAction.RecoverPasswordOrUnBind -> {
                getString(R.string.phone_number_bind_verified_unbind_btn_text)
            }
            AccountAction.SetNewPhoneNumber -> {
                getString(R.string.change_number_verified_submit_btn_text)
            }
        }

        // The password field is hidden when binding for a user who already has an email, and it is
        // always hidden when setting a new number. For unbinding, the field keeps its layout
        // visibility. checkLoginButtonEnabled reads this visibility to decide whether a password
        // is required.
        when (mBindType) {
            AccountAction.RegisterOrBind -> {
                val property = UserUtil.getUser().data.member.property
                requireView().findViewById<ClearEditText>(R.id.password_et).visibility =
                    if (property.email.isNotEmpty()) View.GONE else View.VISIBLE
            }
            AccountAction.SetNewPhoneNumber -> {
                requireView().findViewById<ClearEditText>(R.id.password_et).visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * 初始化提交按钮
     */
    private fun initSubmitButton() {
        // Runs after initViewStyle, so it sees the final password field visibility.
        checkLoginButtonEnabled()
    }

    override fun initListener() {
        // Both watchers re-check the submit button on every edit, and they clear any shown error
        // once the text has changed.
        requireView().findViewById<ClearEditText>(R.id.verification_et).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginButtonEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }
        })

        requireView().findViewById<ClearEditText>(R.id.password_et).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginButtonEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }
        })

        // Resending goes through CaptchaFragment first, and its result is passed to sendSmsCode.
        // With no network, the captcha page is never opened and only the network error is shown.
        requireView().findViewById<Button>(R.id.verification_retry_btn).setOnClickListener {
            val boolean = QMUIDisplayHelper.hasInternet(mContext)
            if (boolean) {
                start(CaptchaFragment(object : CaptchaFragment.CaptchaResultListener {

                    override fun onCaptchaResult(result: String) {
                        hideErrorText()
                        mPresenter.sendSmsCode(result)
                    }
                }))
            } else {
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            }
        }

        requireView().findViewById<Button>(R.id.bind_btn).setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(requireView().findViewById<ClearEditText>(R.id.verification_et))
            val boolean = QMUIDisplayHelper.hasInternet(mContext)
            if (boolean) {
                // The bind type picks the presenter call: bind or sign up, unbind, or change the
                // mobile number.
                when (mBindType) {
                    AccountAction.RegisterOrBind -> {
                        // With no unionid, this is a plain phone bind. With one, a new WeChat user
                        // is signed up with the WeChat name, and an existing WeChat user has the
                        // phone bound to that unionid.
                        if (mUnionid.isEmpty()) {
                            mPresenter.bindPhoneNumber()
                        } else {
                            if (mWxIsNew) {
                                mPresenter.signUp(mUnionid, mWxName)
                            } else {
                                mPresenter.wxBindPhoneNumber(mUnionid)
                            }
                        }
                        // The statistics event is sent only for the WeChat sign-in flow, and for
                        // any of its three calls.
                        if (mIsFromWeChatLogin) {
                            StatService.onEvent(mContext, "wechat_bind_btn_click", "微信登录-绑定手机号-确认按钮点击")
                        }
                    }
                    AccountAction.RecoverPasswordOrUnBind -> {
                        mPresenter.unBindPhoneNumber()
                    }
                    AccountAction.SetNewPhoneNumber -> {
                        mPresenter.changeMobile()
                    }
                    else -> {}
                }
            } else {
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            }
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The countdown starts here, not in initView, so it begins once the page has finished
        // animating in.
        initRetryTime()
        if (requireView().findViewById<ClearEditText>(R.id.verification_et) != null) {
            showKeyboard(requireView().findViewById<ClearEditText>(R.id.verification_et))
        }
    }

    /**
     * 初始化验证码重新获取时间
     */
    private fun initRetryTime() {
        // The runnable is posted before mRetryTime is set, but it first runs a second later, when
        // the value is already 60. updateRetryButtonStatus then shows 60 and disables the button
        // at once.
        mTimeHandler.postDelayed(runnable, mDelayMillis)
        mRetryTime = 60
        updateRetryButtonStatus()
    }

    //-------interface
    override fun showButtonLoading() {
        // Clears any old error so it is not shown while a new request is loading.
        hideErrorText()
        updateLoadingStatus(true)
    }

    override fun hideButtonLoading() {
        updateLoadingStatus(false)
    }

    override fun errorHandling() {
        showErrorText(getString(R.string.empty_view_error_text))
    }

    override fun noNetHandling() {
        showErrorText(getString(R.string.empty_view_net_work_error_text))
    }

    override fun serverUpgradeHandling() {
        // Opens ServerUpgradeActivity on top of the current screen; this page stays in the stack.
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun getPhoneNumber(): String {
        return mPhoneNumber
    }

    override fun getPassWord(): String {
        return requireView().findViewById<ClearEditText>(R.id.password_et).text.toString()
    }

    override fun getCaptcha(): String {
        // Always gives an empty string; this screen has no captcha input field of its own.
        return ""
    }

    override fun getIsChina(): Int {
        // Sends 1 when isChinaMobile accepts the number, otherwise 0.
        return if (isChinaMobile(mPhoneNumber)) 1 else 0
    }

    override fun getAction(): Int {
        // Gives the presenter the action code carried by the bind type, not the enum itself.
        return mBindType.action
    }

    override fun getSmsCode(): String {
        return requireView().findViewById<ClearEditText>(R.id.verification_et).text.toString()
    }

    override fun getSecurityCode(): String {
        return mSecurityCode
    }

    override fun getSignUpCodeSuccess(responseBody: ByteArray) {

    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun bindPhoneNumberSucces() {
        // Changes the cached user's mobile field in memory before saving it: set to the number for
        // bind and change, cleared to an empty string for unbind.
        val user = UserUtil.getUser()
        when (mBindType) {
            AccountAction.RegisterOrBind -> {
                showSuccessTip(mContext, getString(R.string.phone_number_bind_verified_email_bind_success_text))
                user.data.member.property.mobile = mPhoneNumber
            }
            AccountAction.RecoverPasswordOrUnBind -> {
                showSuccessTip(mContext, getString(R.string.phone_number_bind_verified_email_unbind_success_text))
                user.data.member.property.mobile = ""
            }
            AccountAction.SetNewPhoneNumber -> {
                showSuccessTip(mContext, getString(R.string.phone_number_bind_verified_change_mobile_success_text))
                user.data.member.property.mobile = mPhoneNumber
            }
            else -> {}
        }

        // Navigation runs in the save callback, so it happens only after the updated user has been
        // stored.
        UserUtil.saveUserGetResult(user) {
            when (mBindType) {
                AccountAction.RegisterOrBind -> {
                    // A new user who did not come from account settings is sent on to
                    // PerfectInfoFragment, which replaces this page. Otherwise the code returns to
                    // AccountSettingFragment if it is in the stack, or else just pops.
                    if (user.data.isNew == 1 && findFragment(AccountSettingFragment::class.java) == null) {
                        startWithPop(PerfectInfoFragment())
                    } else {
                        if (findFragment(AccountSettingFragment::class.java) != null) {
                            popTo(AccountSettingFragment::class.java, false)
                        } else {
                            pop()
                        }
                    }
                }
                AccountAction.RecoverPasswordOrUnBind -> {
                    pop()
                }
                AccountAction.SetNewPhoneNumber -> {
                    // Changing a number always returns to AccountSettingFragment and keeps it, so
                    // it expects that page to be in the stack.
                    popTo(AccountSettingFragment::class.java, false)
                }
                else -> {}
            }
        }

    }

    override fun wxBindMobileSuccess(loginResult: LoginResult) {
        // Stores the login result before the event is posted, so listeners of
        // WxBindSuccessBusEvent can read the saved user.
        UserUtil.loginSuccessSaveUser(loginResult, false)
        // The event is posted in both branches. The profile is treated as complete only when both
        // jobId and cityName are non-empty; otherwise PerfectInfoFragment replaces this page.
        if (loginResult.data.member.property.jobId.isNotEmpty() && loginResult.data.member.property.cityName.isNotEmpty()) {
            AppBus.post(WxBindSuccessBusEvent())
            pop()
        } else {
            AppBus.post(WxBindSuccessBusEvent())
            startWithPop(PerfectInfoFragment())
        }
    }

    override fun bindPhoneNumberFailed(failedMsg: String) {
        showErrorText(failedMsg)
    }

    override fun sendSmsCodeSuccess() {
        // A successful send restarts the 60-second countdown and disables the resend button again.
        initRetryTime()
    }

    override fun sendSmsCodeFailed(failedMsg: String) {
        showErrorText(failedMsg)
    }

    /**
     * 更新加载动画状态
     * @param loading Boolean
     */
    private fun updateLoadingStatus(loading: Boolean) {
        // Only the bind and unbind types show a loading state on the button, each through its own
        // helper; setting a new number leaves the button unchanged.
        when (mBindType) {
            AccountAction.RegisterOrBind -> {
                updateConfirmBtnLoadingStatus(requireView().findViewById(R.id.bind_btn), loading)
            }

            AccountAction.RecoverPasswordOrUnBind -> {
                updateUnBindLoadingBtnLoadingStatus(requireView().findViewById(R.id.bind_btn), loading)
            }
            else -> {}
        }
    }

    /**
     * 更新验证码重新获取按钮状态
     */
    private fun updateRetryButtonStatus() {
        // Every path changes the label and the enabled state together, so the button is enabled
        // exactly when the countdown reads 0.
        if (requireView().findViewById<Button>(R.id.verification_retry_btn) != null) {
            requireView().findViewById<Button>(R.id.verification_retry_btn).text = if (mRetryTime == 0) {
                mContext.getString(R.string.sign_up_login_retry_button_text)
            } else {
                String.format(mContext.getString(R.string.sign_up_login_second), mRetryTime)
            }
            requireView().findViewById<Button>(R.id.verification_retry_btn).isEnabled = mRetryTime == 0
        }
    }

    /**
     * 更新提交按钮是否可用
     */
    private fun checkLoginButtonEnabled() {
        val password = requireView().findViewById<ClearEditText>(R.id.password_et).text.toString()
        val smsCode = requireView().findViewById<ClearEditText>(R.id.verification_et).text.toString()

        // When the password field is hidden, any non-empty code is enough. Otherwise the password
        // must also have at least 8 characters: "abcd1234" with code "1" enables the button, and
        // "abc1234" does not.
        val loginButtonEnabled: Boolean = if (requireView().findViewById<ClearEditText>(R.id.password_et).visibility == View.GONE) {
            smsCode.isNotEmpty()
        } else {
            password.length>=8 && smsCode.isNotEmpty()
        }

        updateSubmitButtonEnabled(requireView().findViewById(R.id.bind_btn), loginButtonEnabled)
    }

    /**
     * 显示错误文本
     */
    private fun showErrorText(failedMsg: String) {
        requireView().findViewById<TextView>(R.id.error_text).text = failedMsg
        requireView().findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
    }

    /**
     * 隐藏错误文本
     */
    internal fun hideErrorText() {
        if (requireView().findViewById<TextView>(R.id.error_text).visibility == View.VISIBLE) {
            // INVISIBLE, not GONE, keeps the error line's space so the layout does not jump when
            // errors come and go.
            requireView().findViewById<TextView>(R.id.error_text).visibility = View.INVISIBLE
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // hideStatus and showStatus are paired, so the change made while this page is visible is
        // undone when it is covered or left.
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending countdown run so the runnable does not call requireView after the
        // fragment is destroyed, where requireView would throw.
        mTimeHandler.removeCallbacks(runnable)
    }
}
