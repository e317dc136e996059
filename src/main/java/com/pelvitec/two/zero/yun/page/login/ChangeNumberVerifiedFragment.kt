/*
 * Handles the code step of changing a phone number. The presenter is created with this fragment as
 * its view, and it gets its inputs and reports results through the interface overrides below.
 * Tapping retry opens CaptchaFragment, whose result is sent with sendSmsCode, and
 * sendSmsCodeSuccess starts a 60-second countdown on the retry button. Tapping submit calls
 * securityAccount, and securityAccountSuccess stops the countdown and opens
 * PhoneNumberBindFragment with the returned security code. mRetryTime is shared by the countdown
 * runnable and updateRetryButtonStatus: -1 means no code sent yet, a positive value is the seconds
 * left, and 0 means the retry is open.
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
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.isChinaMobile
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.bean.SecurityAccountResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.presenter.ChangeNumberVerifiedPresenter
import com.pelvitec.two.zero.yun.page.login.util.updateConfirmBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.login.view.IChangeNumberVerifiedViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity

/**
 * 更换手机号验证码输入界面
 */
class ChangeNumberVerifiedFragment():BaseFragment(),IChangeNumberVerifiedViewImpl {

    /** The phone number travels in the arguments, so the system can re-create the page. */
    constructor(mPhoneNumber:String) : this() {
        // This key must match the one read by mPhoneNumber, because the lazy read asserts non-null
        // and fails if the arguments or the key are missing.
        arguments = Bundle().apply { putString("phone_number", mPhoneNumber) }
    }

    /**
     * This is read once, on first use, which is initView or a presenter getter, and the value is
     * then cached.
     */
    private val mPhoneNumber:String by lazy { arguments!!.getString("phone_number")!! }

    //控制器
    lateinit var mPresenter:ChangeNumberVerifiedPresenter

    //重试计时
    private var mRetryTime=-1
    //倒计时间隔
    private var mDelayMillis=1000L
    //初始化计时器
    private var mTimeHandler=Handler()
    /**
     * Each tick shows the current count and then decrements it. It reposts itself before checking
     * for zero. For example, initRetryTime sets 60 and shows "60", and the first tick a second
     * later shows 60 again and leaves 59. The tick that shows 1 leaves 0, refreshes the button to
     * the retry state and enables it.
     */
    private var runnable=object :Runnable{
        override fun run() {
            if(requireView().findViewById<Button>(R.id.verification_retry_btn)!=null){
                requireView().findViewById<Button>(R.id.verification_retry_btn).text=String.format(mContext.getString(R.string.sign_up_login_second), mRetryTime)
            }
            mRetryTime--
            //循环
            mTimeHandler.postDelayed(this,mDelayMillis)
            // The repost has already been queued above, so removeCallbacks here cancels it and
            // stops the count at 0 instead of letting it go negative.
            if(mRetryTime==0){
                updateRetryButtonStatus()
                mTimeHandler.removeCallbacks(this)
            }
        }

    }

    override fun getUi(): Int {
       return R.layout.fragment_change_number_vertified
    }

    override fun getPageName(): String {
        return getString(R.string.change_number_verified_page_name)
    }

    override fun initData() {
        //初始化控制器
        mPresenter= ChangeNumberVerifiedPresenter(this)
        mPresenter.singUpCustomCode()
    }

    override fun initView() {
        initTopBar()
        initSubmitButton()
        // Because mRetryTime is still -1 here, the button shows the first-send text and is
        // enabled.
        updateRetryButtonStatus()
        requireView().findViewById<TextView>(R.id.phone_number_text).text=String.format(getString(R.string.phone_number_bind_verified_phone_number_text), mPhoneNumber)
    }

    private fun initTopBar(){
        requireView().findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton().setOnClickListener(
            View.OnClickListener {
                hideKeyboard()
                pop()
            }
        )
    }

    private fun initSubmitButton(){
        // The submit button starts disabled while the code field is empty.
        checkLoginButtonEnabled()
    }

    override fun initListener() {
        if(requireView().findViewById<ClearEditText>(R.id.input_et)!=null){
            requireView().findViewById<ClearEditText>(R.id.input_et).addTextChangedListener(object :
                TextWatcher {
                // Any edit hides an error that is still shown.
                override fun afterTextChanged(s: Editable?) {
                    hideErrorText()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The submit state is checked again on every keystroke.
                    checkLoginButtonEnabled()
                }

            })
        }
        if(requireView().findViewById<Button>(R.id.verification_retry_btn)!=null){
            requireView().findViewById<Button>(R.id.verification_retry_btn).setOnClickListener(
                View.OnClickListener {
                    // When offline, the captcha page is not opened, and the network error is shown
                    // in the error text instead.
                    if (QMUIDisplayHelper.hasInternet(mContext)) {
                        //获取图文验证码
                        start(CaptchaFragment(object :CaptchaFragment.CaptchaResultListener{
                            override fun onCaptchaResult(result: String) {
                                hideErrorText()
                                //发送验证码
                                mPresenter.sendSmsCode(result)
                            }

                        }))
                    } else {
                        val error_text = getString(R.string.empty_view_net_work_error_text)
                        showFailedMsg(error_text)
                    }
                }
            )
        }

        if(requireView().findViewById<Button>(R.id.submit_btn)!=null){
            requireView().findViewById<Button>(R.id.submit_btn).setOnClickListener(
                View.OnClickListener {
                    if (QMUIDisplayHelper.hasInternet(mContext)) {
                        // 检测输入数据
                        mPresenter.securityAccount()
                    } else {
                        val error_text = getString(R.string.empty_view_net_work_error_text)
                        showErrorText(error_text)
                    }
                }
            )
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The keyboard is raised only after the enter animation ends, when the field is on screen.
        showKeyboard(requireView().findViewById<ClearEditText>(R.id.input_et))
    }

    override fun hideKeyboard() {
        if(requireView().findViewById<ClearEditText>(R.id.input_et)!=null){
            hideKeyboard(requireView().findViewById<ClearEditText>(R.id.input_et))
        }
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun getSignUpCodeSuccess(responseBody: ByteArray) {

    }

    override fun showLoading(loading: Boolean) {
        hideErrorText()
        requireView().findViewById<Button>(R.id.submit_btn).updateConfirmBtnLoadingStatus(true)
    }

    override fun hideLoading(loading: Boolean) {
        requireView().findViewById<Button>(R.id.submit_btn).updateConfirmBtnLoadingStatus(false)
    }

    override fun showFailedMsg(failedMsg: String) {
        showErrorText(failedMsg)
    }

    override fun errorHandling() {
        val error_text=getString(R.string.empty_view_error_text)
        showErrorText(error_text)
    }

    override fun noNetHandling() {
        val error_text=getString(R.string.empty_view_net_work_error_text)
        showErrorText(error_text)
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext,ServerUpgradeActivity::class.java))
    }

    override fun getCode(): String {
        // The code is trimmed, so surrounding spaces are not sent.
        return requireView().findViewById<ClearEditText>(R.id.input_et).text.toString().trim()
    }

    override fun getPhoneNumber(): String {
        return mPhoneNumber
    }

    override fun getAction(): Int {
        return AccountAction.RecoverPasswordOrUnBind.action
    }

    override fun getIsChina(): Int {
        // The region flag is 1 when isChinaMobile matches the number, and 0 for any other number.
        return if (isChinaMobile(mPhoneNumber)) 1 else 0
    }

    override fun getCaptcha(): String {
        // No captcha goes through this getter, since the captcha result is given straight to
        // sendSmsCode in the retry handler.
        return ""
    }

    override fun sendSmsCodeSuccess() {
        //初始化时间
        initRetryTime()
    }

    override fun securityAccountSuccess(result: SecurityAccountResult) {
        //重置页面状态
        stopTime()
        start(PhoneNumberBindFragment(
            AccountAction.SetNewPhoneNumber,
            securityCode = result.data.securityCode)
        )
    }

    private fun updateRetryButtonStatus(){
        if(requireView().findViewById<Button>(R.id.verification_retry_btn)!=null){
            // The button text has three states: -1 gives the first-send text, any other nonzero
            // value gives the seconds text, and 0 gives the retry text.
            requireView().findViewById<Button>(R.id.verification_retry_btn).text = if (mRetryTime == -1)
                            mContext.getString(R.string.sign_up_login_button_text) else if (mRetryTime != 0)
                            String.format(mContext.getString(R.string.sign_up_login_second), mRetryTime)
                            else mContext.getString(R.string.sign_up_login_retry_button_text)

            // The button is enabled at -1 and 0, and disabled only while seconds remain.
            requireView().findViewById<Button>(R.id.verification_retry_btn).isEnabled=mRetryTime<=0
        }

    }

    private fun initRetryTime(){
        //发送定时消息
        mTimeHandler.postDelayed(runnable,mDelayMillis)
        mRetryTime=60
        updateRetryButtonStatus()
    }

    private fun stopTime(){
        //取消定时消息
        mTimeHandler.removeCallbacks(runnable)
        mRetryTime=0
        updateRetryButtonStatus()
    }

    private fun checkLoginButtonEnabled(){
        // The length of the raw text is used, so the button is enabled as soon as the field holds
        // any character.
        val enableButton = requireView().findViewById<ClearEditText>(R.id.input_et).text!!.length>0
        requireView().findViewById<Button>(R.id.submit_btn).updateSubmitButtonEnabled(enableButton)
    }

    internal fun hideErrorText(){
        if (requireView().findViewById<TextView>(R.id.error_text).visibility == View.VISIBLE) {
            // INVISIBLE keeps the space of the error text, so the form does not shift when it is
            // hidden.
            requireView().findViewById<TextView>(R.id.error_text).visibility = View.INVISIBLE
        }
    }

    private fun showErrorText(errorMsg:String){
        requireView().findViewById<TextView>(R.id.error_text).text=errorMsg
        requireView().findViewById<TextView>(R.id.error_text).visibility=View.VISIBLE
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
        //隐藏电池条和上下导航条
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        //取消定时消息监听
        mTimeHandler.removeCallbacks(runnable)
    }

}
