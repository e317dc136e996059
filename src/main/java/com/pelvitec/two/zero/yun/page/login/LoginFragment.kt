/*
 * Runs the login screen for password login and WeChat login. The presenter does the network work
 * and reports back through the view methods implemented here. initData creates the presenter, sets
 * the default country and clears the stored user; it has to run before initView, because
 * initCountryCode reads the lateinit mCountry. A login tap checks the username against the country
 * code, then the network, then the agreement toggle, and calls loginV2 with an empty captcha; a
 * captcha requested by the presenter retries with its result. Success saves the user and fetches
 * teams and rights, and setResult closes the page either by finishing LoginActivity or by popping.
 */
package com.pelvitec.two.zero.yun.page.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.baidu.mobstat.StatService
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction
import com.pelvitec.two.zero.yun.basiclib.otto.DialogFragmentStatusBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.SendTokenToFlutterEvent
import com.pelvitec.two.zero.yun.basiclib.otto.WxBindSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.isChinaMobile
import com.pelvitec.two.zero.yun.basiclib.util.isEmail
import com.pelvitec.two.zero.yun.basiclib.util.isMobile
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.TeamInfo
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.LoginTeamListFragment
import com.pelvitec.two.zero.yun.page.follow.LoginActivity
import com.pelvitec.two.zero.yun.page.login.bean.WxLoginData
import com.pelvitec.two.zero.yun.page.login.presenter.LoginPresenter
import com.pelvitec.two.zero.yun.page.login.type.Country
import com.pelvitec.two.zero.yun.page.login.util.getRegexValue
import com.pelvitec.two.zero.yun.page.login.util.updateLoginBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.login.view.ILoginViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean
import com.pelvitec.two.zero.yun.page.web.X5WebFragment
import com.squareup.otto.Subscribe
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.FragmentAnimator
import java.util.ArrayList

/**
 * 登录页
 *
 */
class LoginFragment : BaseFragment(false), View.OnClickListener, ILoginViewImpl {
    /**
     * Keys for the country picker round trip: startForResult sends country_req_code, and
     * onFragmentResult accepts a result only when both codes match and reads the Country_2 stored
     * under param_country.
     */
    companion object {
        var param_country = "param_country"
        var country_req_code = 0
        var country_result_code = 1
    }

    /**
     * Assigned in initPresenter from initData; any view callback that touches it before then
     * throws as an uninitialised lateinit.
     */
    private lateinit var mPresenter: LoginPresenter

    override fun getUi(): Int {
        return R.layout.fragment_login
    }

    override fun getPageName(): String {
        return getString(R.string.login_page_name)
    }

    override fun initData() {
        initPresenter()
        initCountry()
        // Every time data is initialised, the stored user is removed through UserUtil, before any
        // login on this page starts.
        UserUtil.deleteUser()
    }

    /**
     * 初始化
     */
    private fun initPresenter() {
        mPresenter = LoginPresenter(this)
    }

    /**
     * 初始化国家或地区
     */
    private fun initCountry() {
        // Defaults to the China entry with code 86. This code decides whether getLoginId prefixes
        // a mobile number and which pattern updateUserNameEtFrame requires.
        mCountry = Country.Data.Country_2()
        mCountry.apply {
            name = getString(R.string.country_name_cn)
            code = 86
        }
    }

    override fun initView() {
        initTopbar()
        initCountryCode()
        initLoginButton()
        initLoadingView()
    }

    /**
     * 初始化topbar
     */
    private fun initTopbar() {
        // The left close button takes the same exit path, setResult, as the back key in
        // onBackPressedSupport.
        requireView().findViewById<QMUITopBar>(R.id.topbar)
            .addLeftImageButton(R.mipmap.ic_topbar_close, R.id.topbar_right_change_button)
            .setOnClickListener {
                setResult()
            }
    }

    private fun initCountryCode() {
        // Writes mCountry.code into the country_code string resource; onFragmentResult calls this
        // again after a new country is picked.
        requireView().findViewById<TextView>(R.id.country_code)
            .text = String.format(getString(R.string.country_code), mCountry.code)
    }

    /**
     * 初始化登录按钮
     */
    private fun initLoginButton() {
        // Runs once at setup, so the button already reflects the empty fields before the user
        // types.
        checkLoginButtonEnabled()
    }

    private fun initLoadingView() {
        // The dialog that showWeChatLoading and hideWeChatLoading show and dismiss.
        mLoadingView = mContext.getLoadingTip()
    }

    override fun initListener() {
        initEditTextListener()
        initWeChatListener()
        requireView().findViewById<Button>(R.id.login_btn)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.country_selector_layout)?.setOnClickListener {
            hideKeyboard()
            // CountryFragment sends its choice back through onFragmentResult under
            // country_req_code.
            startForResult(CountryFragment(), country_req_code)
        }
        requireView().findViewById<TextView>(R.id.forget_password_text)?.setOnClickListener {
            start(RecoverPasswordFragment())
            StatService.onEvent(
                mContext, "login_forget_pass_click",
                "登录-忘记密码点击"
            )
        }
        requireView().findViewById<TextView>(R.id.sign_up_text)?.setOnClickListener {
            start(SignUpFragment())
            StatService.onEvent(
                mContext, "login_register_click",
                "登录-注册按钮点击"
            )
        }
        requireView().findViewById<Button>(R.id.ib_agreement)?.setOnClickListener {
            // The checked state is kept in the button's isSelected, which the login and WeChat
            // handlers read; the background image only mirrors it.
            if (it.isSelected) {
                it.isSelected = false
                requireView().findViewById<Button>(R.id.ib_agreement)
                    .setBackgroundResource(R.mipmap.ic_unsel_agreement)
            } else {
                it.isSelected = true
                requireView().findViewById<Button>(R.id.ib_agreement)
                    .setBackgroundResource(R.mipmap.ic_sel_agreement)
            }
        }
        requireView().findViewById<TextView>(R.id.sign_up_agreement_content)?.setOnClickListener {
            hideKeyboard()
            // Opens the user agreement in the in-app web fragment; SINGLETASK reuses an instance
            // already on the stack instead of stacking a second one.
            start(X5WebFragment("https://forum.example/article?id=288&isApp=1"), ISupportFragment.SINGLETASK)
            StatService.onEvent(
                mContext, "register_agreement_click",
                "注册-用户协议点击"
            )
        }
        requireView().findViewById<TextView>(R.id.privacy_policy_text)?.setOnClickListener {
            hideKeyboard()
            start(X5WebFragment("https://forum.example/article?id=1003&isApp=1"), ISupportFragment.SINGLETASK)
        }
    }

    /**
     * 初始化输入框监听输入状态
     */
    private fun initEditTextListener() {
        // For both fields, afterTextChanged hides any visible error and onTextChanged recomputes
        // whether the login button is enabled.
        requireView().findViewById<ClearEditText>(R.id.username_et)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginButtonEnabled()
            }
        })
        requireView().findViewById<ClearEditText>(R.id.password_et)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginButtonEnabled()
            }
        })
    }

    /**
     * 初始化微信按钮点击响应
     */
    private fun initWeChatListener() {
        requireView().findViewById<TextView>(R.id.wechat_login_text)?.setOnClickListener {
            // If the agreement is not ticked, a dialog asks for consent. Confirming ticks it
            // through callOnClick but does not start WeChat login, so the user has to tap again.
            if (!requireView().findViewById<Button>(R.id.ib_agreement).isSelected) {
                mContext.showTwoActionDialog(
                    getString(R.string.dialog_title),
                    getString(R.string.sign_up_please_agreement),
                    positiveText = getString(R.string.sign_up_agreement),
                    onConfirmListener = {
                        requireView().findViewById<Button>(R.id.ib_agreement)?.callOnClick()
                    }
                )
                return@setOnClickListener
            }
            // Configures the Umeng share SDK to authorise before it reads the WeChat user info.
            val config = UMShareConfig()
            config.isNeedAuthOnGetUserInfo(true)
            UMShareAPI.get(mContext).apply {
                setShareConfig(config)
                getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    // On success, the unionid and name are kept for wxLoginSuccess and the unionid
                    // goes to the presenter. A null map shows the error tip instead, and cancel
                    // and start do nothing.
                    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                        data?.let {
                            mUnionid = data["unionid"]!!
                            mWxName = data["name"]!!
                            mPresenter.weChatLogin(mUnionid)
                        } ?: mContext.showFailedTip(mContext.getString(R.string.login_wechat_login_error_text))
                    }

                    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                    }

                    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                        mContext.showFailedTip(getString(R.string.login_wechat_login_failed_text))
                    }

                    override fun onStart(platform: SHARE_MEDIA?) {
                    }

                })
            }
            // 百度统计
            StatService.onEvent(
                mContext, "login_wechat_click",
                "登录-微信登录点击"
            )
        }
    }

    override fun onClick(v: View?) {
        // Checks run in this order: username format, which shows its own error, then network, then
        // agreement. The statistics event below is logged on every tap, even when a check stops
        // the login.
        if (updateUserNameEtFrame()) {
            if (!QMUIDisplayHelper.hasInternet(mContext)) {
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            } else {
                if (!requireView().findViewById<Button>(R.id.ib_agreement).isSelected) {
                    // Unlike the WeChat path, confirming here ticks the agreement and starts the
                    // login straight away.
                    mContext.showTwoActionDialog(
                        getString(R.string.dialog_title),
                        getString(R.string.sign_up_please_agreement),
                        positiveText = getString(R.string.sign_up_agreement),
                        onConfirmListener = {
                            requireView().findViewById<Button>(R.id.ib_agreement)?.callOnClick()
                            mPresenter.loginV2("")
                        }
                    )
                    return
                }
                // The first attempt sends an empty captcha; startVerification later calls loginV2
                // again with the value from CaptchaFragment.
                mPresenter.loginV2("")
            }
        }
        // 百度统计
        StatService.onEvent(
            mContext, "login_login_click",
            "登录-登录按钮点击"
        )
    }

    /**
     * Left empty here; the captcha is handled by CaptchaFragment in startVerification.
     */
    override fun updateVerificationImage(responseBody: ByteArray) {
    }

    override fun showLoginLoading() {
        hideErrorText()
        requireView().findViewById<Button>(R.id.login_btn)?.updateLoginBtnLoadingStatus(true)
    }

    override fun hideLoginLoading() {
        requireView().findViewById<Button>(R.id.login_btn)?.updateLoginBtnLoadingStatus(false)
    }

    private lateinit var mLoadingView: QMUITipDialog
    override fun showWeChatLoading() {
        // The guard stops show from being called again on a dialog that is already visible.
        if (!mLoadingView.isShowing) {
            mLoadingView.show()
        }
    }

    override fun hideWeChatLoading() {
        mLoadingView.dismiss()
    }

    /**
     * 错误处理
     */
    override fun errorHandling() {
        showErrorText(getString(R.string.empty_view_error_text))
    }

    /**
     * 没网处理
     */
    override fun noNetHandling() {
        showErrorText(getString(R.string.empty_view_net_work_error_text))
    }

    /**
     * 服务器升级
     */
    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * Always returns an empty string; the captcha value reaches the presenter as the argument to
     * loginV2.
     */
    override fun getCaptcha(): String {
        return ""
    }

    override fun getLoginId(): String {
        try {
            val view = requireView().findViewById<ClearEditText>(R.id.username_et)

            // A value that passes isMobile or isChinaMobile while the code is not 86 gets the code
            // and a dash in front, so code 852 and a number N give "852-N". With code 86, or for
            // an email, the text is returned as read. Any exception yields an empty id.
            var temp = view.getRegexValue()

            if (temp.isMobile() || temp.isChinaMobile()) {
                if (mCountry.code != 86) {
                    temp = mCountry.code.toString() + "-" + temp
                }
            }
            return temp
        } catch (e: Exception) {
            return ""
        }
    }

    override fun getPassWord(): String {
        return requireView().findViewById<ClearEditText>(R.id.password_et).getRegexValue()
    }

    override fun getTeamListSuccess(teams: ArrayList<TeamInfo>) {
        // Inside LoginActivity the team list replaces this page so the activity stays open;
        // otherwise this page is closed before the next page starts, in both branches.
        if (teams.size > 1 && activity?.javaClass == LoginActivity::class.java) {
            hideKeyboard()
            startWithPop(LoginTeamListFragment())
            // This path replaces the page without calling setResult, so it posts the same false
            // status here.
            AppBus.post(DialogFragmentStatusBusEvent(false))
            return
        }
        setResult()
        // With two or more teams the team list opens after this page closes; with zero or one,
        // only SendTokenToFlutterEvent is posted.
        if (teams.size > 1) {
            start(LoginTeamListFragment())
        } else {
            AppBus.post(SendTokenToFlutterEvent())
        }
    }

    override fun hideKeyboard() {
        QMUIKeyboardHelper.hideKeyboard(requireView().findViewById<ClearEditText>(R.id.username_et))
    }

    override fun loginSuccess(isWxLogin: Boolean, loginResult: LoginResult) {
        // A WeChat login with no bound mobile saves the user, then in the callback swaps this page
        // for phone binding with the stored wxUnionid. It also sets the push alias to the member
        // id and posts the success and token events. isPopFragment is false, so the loginSuccess
        // subscriber does not close the page. Teams are not fetched on this branch.
        if (isWxLogin && loginResult.data.member.property.mobile.isEmpty()) {
            UserUtil.saveUserGetResult(loginResult) {
                startWithPop(
                    PhoneNumberBindFragment(
                        AccountAction.RegisterOrBind,
                        false,
                        null,
                        true,
                        wxUnionid = loginResult.data.member.property.wxUnionid
                    )
                )
                loginResult.data.member.property.id.let { id ->
                    JPushInterface.setAlias(App.mInstance, id, id.toString())
                }
                AppBus.post(LoginSuccessBusEvent(false))
                AppBus.post(SendTokenToFlutterEvent())
            }
        } else {
            // A normal login saves the user, then calls getTeams, whose reply arrives in
            // getTeamListSuccess.
            UserUtil.loginSuccessSaveUser(loginResult, false)
            mPresenter.getTeams()
        }

        // Runs in both branches: the Hawk flag and the three rights requests do not depend on
        // which path was taken.
        Hawk.put("isFirstLogin", 1)
        mPresenter.getToolRightsVip()
        mPresenter.get3dRightsVip()
        mPresenter.getDy3dRightsVip()
    }


    override fun loginGetToolRightsSuccess(toolRightBean: ToolRightsBean) {
        // Only the first entry is saved; an empty list saves nothing, and the save callback does
        // nothing.
        toolRightBean.data.firstOrNull()?.let {
            ToolRightUtil.save720RoamVip(it) {

            }
        }
    }

    override fun loginFailed(failedMsg: String) {
        // Does the same as showErrorText, without going through the helper.
        requireView().findViewById<TextView>(R.id.error_text).text = failedMsg
        requireView().findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
    }

    /**
     * Both are set in the WeChat onComplete callback; wxLoginSuccess reads them, so it has to come
     * after that callback or the lateinit access throws.
     */
    private lateinit var mUnionid: String
    private lateinit var mWxName: String
    override fun wxLoginSuccess(wxLoginData: WxLoginData) {
        // When isNew is 1, the bind page also gets the WeChat name and isWxRegister true. Any
        // other value opens the same bind page with only the unionid.
        if (wxLoginData.data.isNew == 1) {
            start(
                PhoneNumberBindFragment(
                    AccountAction.RegisterOrBind,
                    false,
                    null,
                    true,
                    wxUnionid = mUnionid,
                    nickName = mWxName,
                    isWxRegister = true
                )
            )
        } else {
            start(
                PhoneNumberBindFragment(
                    AccountAction.RegisterOrBind,
                    false,
                    null,
                    true,
                    wxUnionid = mUnionid
                )
            )
        }
    }

    /**
     * Otto delivers the event here only while this object is registered on the bus; handling it
     * closes the page through setResult.
     */
    @Subscribe
    fun wxBindSuccess(wxBindSuccessBusEvent: WxBindSuccessBusEvent) {
        setResult()
    }

    override fun startVerification() {
        // The CaptchaFragment result clears any error and retries the login with that value.
        start(CaptchaFragment(object : CaptchaFragment.CaptchaResultListener {
            override fun onCaptchaResult(result: String) {
                hideErrorText()
                mPresenter.loginV2(result)
            }
        })
        )
    }

    override fun getVerificationImage() {

    }

    private lateinit var mCountry: Country.Data.Country_2
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Both codes must match. A missing key leaves mCountry unchanged, and the cast throws if
        // the stored value is not a Country_2.
        if (requestCode == country_req_code && resultCode == country_result_code) {
            data.getSerializable(param_country)?.let { country ->
                country as Country.Data.Country_2
                mCountry = country
                initCountryCode()
            }
        }
    }

    /**
     * 刷新用户名输入框框Frame
     */
    private fun updateUserNameEtFrame(): Boolean {
        // 获取输入框值
        val username = requireView().findViewById<ClearEditText>(R.id.username_et)?.text.toString()

        // With code 86 a number must pass isChinaMobile, and with any other code it must pass
        // isMobile; an email is accepted under any code. So with code 86, a number that passes
        // only isMobile falls through to the email check and is rejected.
        var result = true
        if ((mCountry.code == 86 && username.isChinaMobile()).not()) {
            // 不是中国区号下的国内手机号
            if ((mCountry.code != 86 && username.isMobile()).not()) {
                // 也不是其他区号下的手机号，此时只接受邮箱
                if (username.isEmail().not()) {
                    result = false
                    showErrorText(getString(R.string.login_username_error_text))
                }
            }
        }
        return result
    }

    private fun checkLoginButtonEnabled() {
        // 校验按钮是否可用
        var frame = true

        val usernameEtText = requireView().findViewById<ClearEditText>(R.id.username_et)?.text
        // Disabled when the username is empty. The password is only checked when the username is
        // not empty, and a field not found gives null text, which counts as filled.
        if (usernameEtText != null && usernameEtText.isEmpty()) {
            frame = false
        } else {
            val passwordEtText = requireView().findViewById<ClearEditText>(R.id.password_et)?.text
            if (passwordEtText != null && passwordEtText.isEmpty()) {
                frame = false
            }
        }
        requireView().findViewById<Button>(R.id.login_btn).updateSubmitButtonEnabled(frame)
    }

    private fun hideErrorText() {
        // INVISIBLE, unlike GONE, keeps the error text's space in the layout.
        if (requireView().findViewById<TextView>(R.id.error_text).visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.error_text).visibility = View.INVISIBLE
        }
    }

    private fun showErrorText(failedMsg: String) {
        requireView().findViewById<TextView>(R.id.error_text).text = failedMsg
        requireView().findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // hideStatus runs every time the page becomes visible, while showStatus runs only when the
        // page is destroyed.
        hideStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        showStatus()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        // Enters by sliding in from the bottom; the other three transitions use no_anim, and
        // leaving LoginActivity applies slide_out_bottom in setResult.
        return FragmentAnimator(R.anim.slide_in_bottom, R.anim.no_anim, R.anim.no_anim, R.anim.no_anim)
    }

    @Subscribe
    fun loginSuccess(loginSuccessBusEvent: LoginSuccessBusEvent) {
        // Only events with isPopFragment true close the page; the WeChat branch of loginSuccess
        // posts false.
        if (loginSuccessBusEvent.isPopFragment) {
            setResult()
        }
    }

    private fun setResult() {
        // The keyboard is hidden before the page goes away, using the base class overload that
        // takes the view.
        requireView().findViewById<ClearEditText>(R.id.username_et)?.let { hideKeyboard(requireView().findViewById<ClearEditText>(R.id.username_et)) }
        // The class is compared exactly, so a subclass of LoginActivity takes the pop path
        // instead.
        if (activity?.javaClass == LoginActivity::class.java) {
            activity?.finish()
            activity?.overridePendingTransition(0, R.anim.slide_out_bottom)
        } else {
            pop()
        }
        // Always posts false, matching the true posted in onEnterAnimationEnd when the page has
        // finished entering.
        AppBus.post(DialogFragmentStatusBusEvent(false))
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        AppBus.post(DialogFragmentStatusBusEvent(true))
    }

    override fun onBackPressedSupport(): Boolean {
        setResult()
        // Returning true consumes the back press after setResult has closed the page.
        return true
    }
}
