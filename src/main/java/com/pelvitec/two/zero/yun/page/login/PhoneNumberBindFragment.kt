/*
 * Collects or shows a phone number for one of three AccountAction modes (register or bind, recover
 * password or unbind, set a new number), checks it against the selected country code, and asks
 * PhoneNumberBindPresenter to send an SMS code after a captcha step. The constructor stores every
 * option in the arguments Bundle, and lazy properties read them back on first use. initData
 * creates the presenter, loads the stored user and defaults the country to 86, and initView and
 * the listeners read mCountry and mUser, so they depend on initData running first. The presenter
 * talks back through the view methods: it reads the number, country flag and action, drives the
 * button's loading state, and reports success or errors, with success opening
 * PhoneNumberBindVerifiedFragment.
 */
package com.pelvitec.two.zero.yun.page.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction
import com.pelvitec.two.zero.yun.basiclib.otto.WxBindSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.showMessagePositiveDialog
import com.pelvitec.two.zero.yun.basiclib.util.isChinaMobile
import com.pelvitec.two.zero.yun.basiclib.util.isMobile
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.presenter.PhoneNumberBindPresenter
import com.pelvitec.two.zero.yun.page.login.type.Country
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.login.util.getRegexValue
import com.pelvitec.two.zero.yun.page.login.util.updateSignUpBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.login.view.IPhoneNumberBindViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.fragment_phone_number_bind.*
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * 手机号绑定界面
 */
class PhoneNumberBindFragment() : BaseFragment(), IPhoneNumberBindViewImpl {

    /** The values travel in the arguments, so the system can re-create the page. */
    constructor(
        mBindType: AccountAction,                     // 绑定界面的类型
        mSupportSkip: Boolean = false,                // 是否支持跳过
        securityCode: String? = "",                               // 安全码
        mIsFromWeChatLogin: Boolean = false, // 是否是微信登陆跳转过来的
        wxUnionid: String = "",
        nickName: String = "",
        isWxRegister: Boolean = false
    ) : this() {
        // The keys written here must match the ones the lazy properties below read; a misspelt key
        // would come back as null or false.
        arguments = Bundle().apply {
            putSerializable("bind_type", mBindType)
            putBoolean("support_skip", mSupportSkip)
            putString("security_code", securityCode)
            putBoolean("is_from_wechat_login", mIsFromWeChatLogin)
            putString("wx_unionid", wxUnionid)
            putString("nick_name", nickName)
            putBoolean("is_wx_register", isWxRegister)
        }
    }

    /**
     * Read lazily on first access; arguments!! throws if the page was built with the no-arg
     * constructor and no arguments were set.
     */
    private val mBindType: AccountAction by lazy { arguments!!.getSerializable("bind_type") as AccountAction }
    private val mSupportSkip: Boolean by lazy { arguments!!.getBoolean("support_skip") }
    private val mIsFromWeChatLogin: Boolean by lazy { arguments!!.getBoolean("is_from_wechat_login") }

    /**
     * securityCode may be stored as null, so it falls back to an empty string instead of failing.
     */
    private val mSecurityCode: String by lazy { arguments!!.getString("security_code") ?: "" }
    /**
     * The secondary constructor always stores a non-null default for this key, so !! fails only
     * when the key is absent from the arguments.
     */
    private val mUnionid: String by lazy { arguments!!.getString("wx_unionid")!! }
    private val mWxName: String by lazy { arguments!!.getString("nick_name")!! }
    private val mWxIsNew: Boolean by lazy { arguments!!.getBoolean("is_wx_register") }

    /**
     * The request and result codes must both match in onFragmentResult, and param_country is the
     * Bundle key the chosen country comes back under.
     */
    companion object {
        var country_req_code = 0
        var country_result_code = 1
        var param_country = "param_country"
    }

    /**
     * Assigned in initData; any view callback that arrives before that would find it
     * uninitialised.
     */
    lateinit var mPresenter: PhoneNumberBindPresenter

    // 国家码
    private lateinit var mCountry: Country.Data.Country_2

    // 用户数据
    private lateinit var mUser: LoginResult.Data.Member.Property

    // 电话号码
    private val mPhoneNumber: () -> String = {
        when (mBindType) {
            // Evaluated again on every call, so it always reflects the current text and country;
            // register and set-new modes read the typed digits, and for a country other than 86
            // checkPhoneNumber adds the code prefix.
            AccountAction.RegisterOrBind -> {
                checkPhoneNumber(getRegexValue(phone_number_et))
            }
            // In unbind mode the field is disabled and shows formatted text, so the number comes
            // from the stored user instead of the field.
            AccountAction.RecoverPasswordOrUnBind -> {
                mUser.mobile
            }
            AccountAction.SetNewPhoneNumber -> {
                checkPhoneNumber(getRegexValue(phone_number_et))
            }
        }
    }

    /**
     * The WeChat flag is checked first, so a WeChat page in SetNewPhoneNumber mode still gets the
     * WeChat page name.
     */
    override fun getPageName(): String = when {
        mIsFromWeChatLogin -> getString(R.string.phone_number_bind_from_wechat_page_name)
        mBindType == AccountAction.SetNewPhoneNumber -> getString(R.string.phone_number_bind_from_set_new_number_page_name)
        else -> getString(R.string.phone_number_bind_page_name)
    }

    override fun initData() {

        // The presenter is created before the user and country are loaded, and the sign-up code
        // request is sent last, after mCountry is set.
        mPresenter = PhoneNumberBindPresenter(this)

        // 用户数据
        mUser = UserUtil.getUser().data.member.property

        // 国家信息
        initCountry()

        // 获取注册验证码
        mPresenter.singUpCustomCode(true)
    }

    override fun getUi(): Int = R.layout.fragment_phone_number_bind

    /**
     * Default country is 86; a choice made in CountryFragment replaces it through
     * onFragmentResult.
     */
    private fun initCountry() {
        mCountry = Country.Data.Country_2()
        mCountry.name = getString(R.string.country_name_cn)
        mCountry.code = 86
    }

    /**
     * initUnBindViewStyle runs last because it may fill and disable the field that the other
     * branch uses to set the button state.
     */
    override fun initView() {
        initTopBar()
        initTitle()
        initCountryCode()
        initUnBindViewStyle()
    }

    override fun initListener() {

        // The chosen country comes back through onFragmentResult under country_req_code.
        country_selector_layout.setOnClickListener {
            startForResult(CountryFragment(), country_req_code)
        }

        phone_number_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(number: Editable?) {
                // Any edit clears a shown error right away.
                hideErrorText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Button enablement is recomputed on each change; unbind mode skips this inside
                // initSubmitButton.
                initSubmitButton()
            }
        })

        send_verification_code_btn.setOnClickListener {

            // An invalid number shows the error and stops here, so neither the captcha page nor
            // the stats event below is reached.
            if (!updatePhoneNumberEtFrame()) {
                return@setOnClickListener
            }

            QMUIKeyboardHelper.hideKeyboard(phone_number_et)

            if (updatePhoneNumberEtFrame()) {
                // Without a connection the network error is shown in place of opening the captcha
                // page.
                if (QMUIDisplayHelper.hasInternet(mContext)) {
                    start(CaptchaFragment(
                        captchaResultListener =
                        object : CaptchaFragment.CaptchaResultListener {
                            // The captcha result is passed straight to the presenter to request
                            // the SMS code.
                            override fun onCaptchaResult(result: String) {
                                hideErrorText()
                                mPresenter.sendSmsCode(result)
                            }
                        }
                    ))
                } else {
                    showErrorText(getString(R.string.empty_view_net_work_error_text))
                }
            }

            // Logged for any valid number when skipping is supported, whether or not the network
            // check passed.
            if (mSupportSkip) {
                StatService.onEvent(
                    mContext,
                    "wechat_bind_send_sms",
                    "微信登录-绑定手机号-发送验证码按钮点击"
                )
            }
        }
    }

    // 监听数据回调
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Both codes must match; a missing country in the result keeps the previous selection.
        if (requestCode == country_req_code && resultCode == country_result_code) {
            val country =
                data.getSerializable(param_country) as Country.Data.Country_2?
            if (country != null) {
                mCountry = country
                initCountryCode()
            }
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The keyboard is shown only after the enter animation ends.
        showKeyboard(phone_number_et)
    }

    //初始化顶部栏
    private fun initTopBar() {
        // The keyboard is hidden before pop so it doesn't stay open over the previous page.
        topbar.addLeftBackImageButton().setOnClickListener {
            hideKeyboard(phone_number_et)
            pop()
        }

        // The skip button exists only when mSupportSkip is set.
        if (mSupportSkip) {
            val skipButton = topbar.addRightTextButton(
                getString(R.string.topbar_right_skip_text),
                R.id.topbar_right_skip_text
            )
            skipButton.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_text_gray_color_2))
            skipButton.textSize = 12F
            skipButton.setOnClickListener {
                // The first action callback moves on through startToPerfect, and the second does
                // nothing, which leaves the user on this page.
                mContext.showMessagePositiveDialog(
                    getString(R.string.phone_number_skip_dialog_title),
                    getString(R.string.phone_number_skip_dialog_message),
                    getString(R.string.phone_number_skip_dialog_negative_text),
                    getString(R.string.phone_number_skip_dialog_positive_text),
                    {
                        startToPerfect()
                    },
                    {
                    })
                // Logged on every skip tap, before the user answers the dialog.
                StatService.onEvent(
                    mContext,
                    "wechat_bind_number_skip",
                    "微信登录-绑定手机号-跳过按钮点击"
                )
            }
        }
    }

    // 初始化标题
    private fun initTitle() {
        // Used as an expression, the when must cover every AccountAction value, so adding a value
        // means adding a branch here and in the other whens.
        title_text.text = when (mBindType) {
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

        subheading_text.text = when (mBindType) {
            AccountAction.RegisterOrBind -> {
                getString(R.string.phone_number_bind_subtitle_text)
            }
            AccountAction.RecoverPasswordOrUnBind -> {
                getString(R.string.phone_number_bind_unbind_subheading_title_text)
            }
            AccountAction.SetNewPhoneNumber -> {
                getString(R.string.set_new_number_subtitle_text)
            }
        }
    }

    // 初始国家代码
    private fun initCountryCode() {
        val countryCodeTemp = getString(R.string.country_code)
        // The string resource is a format template, and mCountry.code is filled into it, for
        // example 86.
        country_code.text = String.format(countryCodeTemp, mCountry.code)
    }

    // 初始化解绑页面样式
    private fun initUnBindViewStyle() {

        // In unbind mode the country is fixed and the stored mobile number is shown read-only, and
        // the button leaves its loading state.
        if (mBindType == AccountAction.RecoverPasswordOrUnBind) {

            country_selector_layout.visibility = View.GONE
            phone_number_content_layout.setBackgroundResource(R.color.qmui_config_color_transparent)

            val mobileFormat = getString(R.string.phone_number_bind_phone_number_text)
            phone_number_et.setText(String.format(mobileFormat, mUser.mobile))
            phone_number_et.isEnabled = false
            phone_number_et.hideDeleteImg()

            hideButtonLoading()

        } else {
            initSubmitButton()
        }
    }

    // 初始化登录按钮状态
    private fun initSubmitButton() {

        // Only editable modes tie the button to the field content.
        if (mBindType == AccountAction.RegisterOrBind ||
            mBindType == AccountAction.SetNewPhoneNumber
        ) {
            checkLoginButtonEnabled()
        }
    }

    // 显示按钮加载状态
    override fun showButtonLoading() {
        // Starting a request clears any earlier error message.
        hideErrorText()
        updateSignUpBtnLoadingStatus(
            button = send_verification_code_btn,
            status = true
        )
    }

    // 隐藏按钮加载状态
    override fun hideButtonLoading() {
        updateSignUpBtnLoadingStatus(
            button = send_verification_code_btn,
            status = false
        )
    }

    // 逻辑错误
    override fun errorHandling() {
        // Both the text and the visibility are set here, so the message is shown even if
        // error_text is currently invisible.
        showErrorText(getString(R.string.empty_view_error_text))
    }

    // 无网络情况
    override fun noNetHandling() {
        showErrorText(getString(R.string.empty_view_net_work_error_text))
    }

    // 更新服务器
    override fun serverUpgradeHandling() {
        // Opens ServerUpgradeActivity without popping this page.
        startActivity(
            Intent(
                mContext,
                ServerUpgradeActivity::class.java
            )
        )
    }

    // 获取手机号
    override fun getPhoneNumber(): String = mPhoneNumber()

    // 获取是否是中国手机号
    override fun getIsChina(): Int = if (mCountry.code == 86) 1 else 0

    // 获取具体动作
    override fun getAction(): Int = mBindType.action

    // 获取注册验证码成功
    override fun getSignUpCodeSuccess(responseBody: ByteArray) {
    }

    // 发送手机验证码成功
    override fun sendSmsCodeSuccess() {
        // getPhoneNumber already carries the country prefix for codes other than 86.
        val listener = PhoneNumberBindVerifiedFragment(
            mBindType = mBindType,
            mPhoneNumber = getPhoneNumber(),
            mSecurityCode = mSecurityCode,
            mIsFromWeChatLogin = mIsFromWeChatLogin,
            mUnionid = mUnionid,
            mWxName = mWxName,
            mWxIsNew = mWxIsNew
        )

        // Register and set-new modes keep this page on the stack so back returns here; unbind
        // replaces it.
        if (mBindType == AccountAction.RegisterOrBind ||
            mBindType == AccountAction.SetNewPhoneNumber
        ) {
            start(listener)
        } else {
            startWithPop(listener)
        }
    }

    // 发送手机验证码失败
    override fun sendSmsCodeFailed(failedMsg: String) {
        // The presenter's failure text is shown as is.
        showErrorText(errorText = failedMsg)
    }

    // 获取验证码
    override fun getCaptcha(): String = ""

    // 检查手机号和国家代码组合
    private fun checkPhoneNumber(phoneNumber: String): String {
        var finalPhoneNumber = phoneNumber
        // For code 86 the raw digits are returned; for any other code they go through the
        // foreign-number template together with the code.
        if (mCountry.code != 86) {
            finalPhoneNumber =
                String.format(getString(R.string.foreign_phone_numer_text), mCountry.code, phoneNumber)
        }
        return finalPhoneNumber
    }

    // 检测错误情况
    private fun updatePhoneNumberEtFrame(): Boolean {
        // Valid means code 86 with isChinaMobile true, or another code with isMobile true on the
        // prefixed number; code 86 with a failing check, or another code failing isMobile, shows
        // the error and returns false.
        val number = mPhoneNumber()
        var isRight = true
        if (mCountry.code != 86 || !isChinaMobile(number)) {
            if (mCountry.code == 86 || !isMobile(number)) {
                showErrorText(getString(R.string.phone_number_error_text))
                isRight = false
            }
        }
        return isRight
    }

    /**
     * Called through the Otto bus when a WxBindSuccessBusEvent is posted, closing this page.
     */
    @Subscribe
    fun wxBindSuccess(event: WxBindSuccessBusEvent) {
        pop()
    }

    //注册进入完善信息
    internal fun startToPerfect() {
        // PerfectInfoFragment replaces this page, so back does not return here.
        startWithPop(PerfectInfoFragment())
    }

    // 检测按钮可点击状态
    private fun checkLoginButtonEnabled() {
        // The button is enabled exactly when the field has text; text!! throws if the field
        // returns null.
        val status = phone_number_et.text!!.isNotEmpty()
        updateSubmitButtonEnabled(send_verification_code_btn, status = status)
    }

    // 隐藏错误标签
    internal fun hideErrorText() {
        if (error_text.visibility == View.VISIBLE) {
            // INVISIBLE keeps the label's space in the layout, so hiding it doesn't shift the
            // views around it.
            error_text.visibility = View.INVISIBLE
        }
    }

    // 显示错误标签
    private fun showErrorText(errorText: String) {
        // The text is set before the label is made visible, so the message appears whatever the
        // label's earlier state.
        error_text.text = errorText
        error_text.visibility = View.VISIBLE
    }

    // 页面展示
    override fun onSupportVisible() {
        super.onSupportVisible()
        // hideStatus on becoming visible is paired with showStatus in onSupportInvisible.
        hideStatus()
    }

    // 页面不可见
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }

    // 入场退场动画
    override fun onCreateFragmentAnimator(): FragmentAnimator =
        FragmentAnimator(
            R.anim.h_fragment_enter,
            R.anim.no_anim,
            R.anim.no_anim,
            R.anim.no_anim
        )
}
