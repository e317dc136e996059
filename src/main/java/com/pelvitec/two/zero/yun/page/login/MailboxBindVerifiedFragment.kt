/*
 * A page where the user enters an emailed verification code to bind or unbind an email address,
 * plus a password when binding on an account with no mobile number. The bind type and email come
 * from the fragment arguments. initData creates the presenter and reads the stored user, initView
 * sets up the title, the password field and the submit button, and initListener wires the text
 * watchers and clicks. The getters expose the email, action, password and code, and the callbacks
 * receive loading, error and result states. A Handler countdown locks the resend button for 60
 * seconds after the page enters and after each successful resend.
 */
package com.pelvitec.two.zero.yun.page.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.presenter.MailBoxBindVerifiedPresenter
import com.pelvitec.two.zero.yun.page.login.util.updateConfirmBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.login.util.updateUnBindLoadingBtnLoadingStatus
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.login.view.IMailBoxBIndVerifiedViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.set.AccountSettingFragment
import kotlinx.android.synthetic.main.fragment_mailbox_bind_verified.view.*

/**
 * 邮箱绑定验证码页面
 */
class MailboxBindVerifiedFragment(): BaseFragment(), IMailBoxBIndVerifiedViewImpl{

    /** The bind type and email travel in the arguments, so the system can re-create the page. */
    constructor(mBindType: AccountAction, mEmail:String) : this() {
        arguments = Bundle().apply {
            putSerializable("bind_type", mBindType)
            putString("email", mEmail)
        }
    }

    // Both lazies depend on the arguments set by the two-argument constructor. If only the
    // no-argument constructor ran, the first access throws on the null arguments.
    private val mBindType: AccountAction by lazy { arguments!!.getSerializable("bind_type") as AccountAction }
    private val mEmail:String by lazy { arguments!!.getString("email")!! }

    override fun getUi() = R.layout.fragment_mailbox_bind_verified

    // Any type other than RegisterOrBind gets the unbind page name.
    override fun getPageName() =  if (mBindType == AccountAction.RegisterOrBind) getString(R.string.mailbox_bind_verified_page_name) else getString(R.string.mailbox_bind_verified_unbind_page_name)

    private lateinit var mPresenter: MailBoxBindVerifiedPresenter

    // Snapshot of the stored user, read once in initData. It is used only for the mobile check
    // that decides whether the password field is shown.
    private lateinit var mUser: LoginResult.Data.Member.Property

    // Tick interval of the resend countdown: one tick per second.
    private var mDelayMillis:Long = 1000

    // Handler() binds to the looper of the thread that constructs the fragment, so the ticks run
    // on that thread.
    private var mTimeHandler = Handler()

    // Seconds left before a resend is allowed. 0 means the resend button is enabled.
    private var mRetryTime:Int = 0


    // initViewStyle reads mUser, so this must have run before initView.
    override fun initData() {
        mPresenter = MailBoxBindVerifiedPresenter(this)
        mUser = UserUtil.getUser().data.member.property
    }

    override fun initView() {
        initTopbar()
        initViewStyle()
        initSubmitButton()
        // Fills the email into the formatted hint text.
        requireView().email_text.text = String.format(getString(R.string.mailbox_bind_verified_email_text), mEmail)
    }

    /**
     * 初始化导航条
     */
    private fun initTopbar() {
        requireView().topbar.addLeftBackImageButton().setOnClickListener {
            hideKeyboard(requireView().verification_et)
            pop()
        }
    }

    /**
     * 初始页面样式
     */
    private fun initViewStyle() {
        //如果是解除邮箱
        if(mBindType == AccountAction.RecoverPasswordOrUnBind){
            requireView().title_text.text = getString(R.string.mailbox_bind_unbind_title_text)
            requireView().subheading_text.text = getString(R.string.mailbox_bind_unbind_subtitle_text)
        }else{
            //已绑定手机号时不需要输入密码
            requireView().password_et.visibility = if (mUser.mobile.length > 0 ) View.GONE else View.VISIBLE
        }
    }

    /**
     * 初始化提交按钮
     */
    private fun initSubmitButton(){
        // Runs once at start-up, so with both fields empty the button begins disabled.
        checkLoginButtonEnabled()
    }

    override fun initListener() {
        //验证码
        requireView().verification_et.addTextChangedListener(object: TextWatcher {
            // Each edit re-checks the submit button. The afterTextChanged hook then clears any
            // shown error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginButtonEnabled()
            }

            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        //密码
        requireView().password_et.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginButtonEnabled()
            }

            override fun afterTextChanged(s: Editable?) {
                hideErrorText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        //重新发送验证码
        requireView().verification_retry_btn.setOnClickListener {
            // A resend is only requested with a connection. Otherwise the network error shows and
            // no countdown starts.
            if(QMUIDisplayHelper.hasInternet(mContext)){
                mPresenter.sendEmailCode()
            }else{
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            }
        }

        requireView().bind_btn.setOnClickListener {

            // The keyboard is hidden before the network check, so an error message is not covered
            // by it.
            QMUIKeyboardHelper.hideKeyboard(requireView().verification_et)

            if(!QMUIDisplayHelper.hasInternet(mContext)){
                showErrorText(getString(R.string.empty_view_net_work_error_text))
                return@setOnClickListener
            }

            // Bind types other than these two do nothing on click.
            if (mBindType == AccountAction.RegisterOrBind){
                mPresenter.bindEmail()
            }else if (mBindType == AccountAction.RecoverPasswordOrUnBind){
                mPresenter.unBindEmail()
            }
        }

    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The countdown starts only after the enter animation, not in initView.
        initRetryTime()
    }

    /**
     * 初始化重发倒计时
     */
    private fun initRetryTime(){
        // The first tick is posted before the count is set to 60. The button shows 60 and stays
        // disabled at once, and after one second the tick shows 60 again before counting down.
        mTimeHandler.postDelayed(runnable, mDelayMillis)
        mRetryTime = 60
        updateRetryButtonStatus()
    }

    /**
     * 显示提交状态
     */
    override fun showButtonLoading(){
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
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun getEmail(): String {
        return mEmail
    }

    // Returns the enum's numeric action code, not its ordinal.
    override fun getAction(): Int {
        return mBindType.action
    }

    override fun getPassWord(): String {
        return requireView().password_et.text.toString()
    }

    override fun getEmailCode(): String {
        return requireView().verification_et.text.toString()
    }

    // Serves both bind and unbind. The cached user's email becomes mEmail on bind or an empty
    // string on unbind. It is saved before returning to AccountSettingFragment, and the return
    // happens only in the save callback.
    override fun bindEmailSuccess() {
        val user = UserUtil.getUser()
        when (mBindType){
            AccountAction.RegisterOrBind -> {
                showSuccessTip(mContext, getString(R.string.mialbox_bind_verified_email_bind_success_text))
                user.data.member.property.email = mEmail
            }

            AccountAction.RecoverPasswordOrUnBind -> {
                showSuccessTip(mContext, getString(R.string.mialbox_bind_verified_email_unbind_success_text))
                user.data.member.property.email = ""
            }
            else -> {}
        }

        UserUtil.saveUserGetResult(user){
            popTo(AccountSettingFragment::class.java, false)
        }

    }

    override fun bindEmailFailed(failedMsg: String) {
        showErrorText(failedMsg)
    }

    override fun sendEmailCodeSuccess() {
        // A successful resend restarts the 60-second lock.
        initRetryTime()
    }

    override fun sendEmailCodeFailed(failedMsg: String) {
        showErrorText(failedMsg)
    }


    /**
     * 更新加载状态
     */
    private fun updateLoadingStatus(loading: Boolean){
        // Each bind type styles the button's loading state differently. Any other type leaves it
        // unchanged.
        when(mBindType){
            AccountAction.RegisterOrBind -> {
                requireView().bind_btn.updateConfirmBtnLoadingStatus(loading)
            }

            AccountAction.RecoverPasswordOrUnBind -> {
                requireView().bind_btn.updateUnBindLoadingBtnLoadingStatus(loading)
            }

            else -> {}

        }
    }

    /**
     * 更新验证按钮状态
     */
    private fun updateRetryButtonStatus(){
        if(requireView().verification_retry_btn != null){
            // At 0 the button shows the retry label and is enabled. Otherwise it shows the
            // formatted seconds and is disabled.
            requireView().verification_retry_btn.text = if (mRetryTime == 0) {
                mContext.getString(R.string.sign_up_login_retry_button_text)
            } else {
                String.format(mContext.getString(R.string.sign_up_login_second), mRetryTime)
            }

            requireView().verification_retry_btn.isEnabled = mRetryTime == 0
        }
    }

    /**
     * 检查提交按钮状态
     */
    private fun checkLoginButtonEnabled(){
        //密码
        val pass = requireView().password_et.text.toString()
        //验证码
        val verification = requireView().verification_et.text.toString()

        // Example with the password visible: "abc1234" (7 chars) plus code "123456" gives false,
        // while "abcd1234" plus the same code gives true. With the password hidden, any non-empty
        // code enables the button.
        val submitButtonEnabled = if (requireView().password_et.visibility == View.GONE){
            verification.isNotEmpty()
        }else{
            pass.length >= 8 && verification.isNotEmpty()
        }

        requireView().bind_btn.updateSubmitButtonEnabled(submitButtonEnabled)
    }

    /**
     * 显示错误信息
     */
    private fun showErrorText(failedMsg: String){
        requireView().error_text.text = failedMsg
        requireView().error_text.visibility = View.VISIBLE
    }

    /**
     * 影藏错误信息
     */
    private fun hideErrorText(){
        // INVISIBLE rather than GONE keeps the error row's space, so the layout doesn't jump.
        if(requireView().error_text.visibility == View.VISIBLE){
            requireView().error_text.visibility = View.INVISIBLE
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // hideStatus and showStatus are paired with the page becoming visible and invisible.
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }

    /**
     * 倒计时方法
     */
    private var runnable = object: Runnable{
        // Each tick shows the current count, decrements it and reschedules itself. Trace: at 1 it
        // shows 1, drops to 0, reposts, then cancels that post and restores the retry label.
        override fun run() {

            if(requireView().verification_retry_btn != null){
                requireView().verification_retry_btn.text = String.format(mContext.getString(R.string.sign_up_login_second), mRetryTime)
            }

            mRetryTime--
            mTimeHandler.postDelayed(this, mDelayMillis)
            // removeCallbacks must come after postDelayed. In the reverse order the freshly posted
            // tick would survive, and the count would run below zero.
            if(mRetryTime == 0){
                updateRetryButtonStatus()
                mTimeHandler.removeCallbacks(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dropping pending ticks stops the countdown from touching the view after the fragment is
        // destroyed.
        mTimeHandler.removeCallbacks(runnable)
    }
}
