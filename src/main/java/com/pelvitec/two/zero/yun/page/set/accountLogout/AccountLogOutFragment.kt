/*
 * Runs the account-cancellation verification screen. initView creates the presenter, shows the
 * stored mobile number and requests a GIF verification image, which the presenter returns through
 * getImageCodeSuccess. Submitting the typed code calls the presenter's getSmsCode. On
 * getSmsCodeSuccess the screen opens AccountLogOutSmsFragment for a result and starts a 90-second
 * countdown on the submit button. mTimer and mTime are shared between the Timer's background
 * thread and the main thread, so each tick is posted back through runOnUiThread. Returning from
 * the SMS page requests a fresh verification image.
 */
package com.pelvitec.two.zero.yun.page.set.accountLogout

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.set.accountLogout.persenter.AccountLouOutPersenter
import com.pelvitec.two.zero.yun.page.set.accountLogout.view.iAccountLogoutViewImpl
import java.util.Timer
import org.jetbrains.anko.runOnUiThread
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class AccountLogOutFragment : BaseFragment(),
    iAccountLogoutViewImpl {

    /**
     * Created in initView; the null-safe calls before that point do nothing.
     */
    private var mPersenter: AccountLouOutPersenter? = null
    /**
     * Stays null until the first SMS success. onTextChanged uses null to decide whether typing may
     * reset the submit button.
     */
    private var mTimer: Timer? = null
    /**
     * Seconds left in the countdown. It is reset to 90 whenever a countdown starts and decremented
     * once per tick on the main thread.
     */
    private var mTime = 90//倒计时
    private val TIME_DELAY_MILLIS = 1000L// 每间隔1秒钟刷新数据
    /**
     * Lazy, so the dialog is only built from mContext on the first showLoading or hideLoading
     * call.
     */
    private val mLoadingView: QMUITipDialog by lazy { getLoadingTip(mContext) }
    /**
     * The request code passed to startForResult and matched again in onFragmentResult.
     */
    private val mStartSmsCode = 18// 用于跳转短信验证码页面回调

    override fun accountLogoutSuccess(phone: String) {
        super.accountLogoutSuccess(phone)
    }

    override fun initView() {
        mPersenter = AccountLouOutPersenter(this)
        initSubmitButton()
        requireView().findViewById<TextView>(R.id.tv_moblie)?.run {
            // The mobile number is read from the user data that UserUtil currently holds.
            text = "手机号：+86 ${UserUtil.getUser().data.member.property.mobile}"
        }
        // The first verification image is requested as soon as the view is set up.
        mPersenter?.getLogouCustomCode()
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            pop()//返回
        }

        requireView().findViewById<Button>(R.id.send_verification_code_btn)?.setOnClickListener {
            // An empty field shows the error text and stops before the presenter is called.
            if (requireView().findViewById<ClearEditText>(R.id.sms_custom_code_et)?.text.isNullOrEmpty()) {
                showErrorText("请输入验证码")
                return@setOnClickListener
            }
            if (mPersenter != null) {
                mPersenter?.getSmsCode(
                    requireView().findViewById<ClearEditText>(R.id.sms_custom_code_et)?.text.toString()
                )
            }
        }

        requireView().findViewById<ClearEditText>(R.id.sms_custom_code_et)
            ?.addTextChangedListener(object : TextWatcher {
                //文字改变前触发
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                //文字改变时触发
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Once a timer exists, typing no longer resets the button, so the countdown's
                    // disabled state and label are kept.
                    if (mTimer == null) {
                        initSubmitButton()
                    }
                }

                //文字改变后触发
                override fun afterTextChanged(s: Editable?) {
                    // Any edit clears a visible error message.
                    hideErrorText()
                }
            })

        requireView().findViewById<GifImageView>(R.id.verification_image)?.setOnClickListener {
            // Tapping the image replaces it with a newly fetched one.
            mPersenter?.getLogouCustomCode()           //再次请求
        }

    }

    /**
     * 获取自定义验证码成功
     */
    override fun getImageCodeSuccess(responseBody: ByteArray) {
        val gifFromBytes = GifDrawable(responseBody)
        requireView().findViewById<GifImageView>(R.id.verification_image).setImageDrawable(gifFromBytes)
    }

    /**
     * 获取短信验证码成功
     */
    override fun getSmsCodeSuccess(captcha: String) {
        // The SMS page is opened first, and then the countdown starts on this page behind it.
        startForResult(AccountLogOutSmsFragment(), mStartSmsCode)
        mTimer?.cancel()
        mTimer = null
        // The old Timer is cancelled before a new one is created, so only one timer ticks and
        // decrements mTime.
        mTimer = Timer()
        mTime = 90
        // Delay and period are both 1000 ms, so the first TimeInvoke runs one second after
        // scheduling and then once per second.
        mTimer!!.schedule(
            AccountLogOutSmsFragment.CountTimerTask { TimeInvoke() },
            TIME_DELAY_MILLIS,
            TIME_DELAY_MILLIS
        )
    }

    /**
     * 初始化提交按钮
     */
    private fun initSubmitButton() {
        requireView().findViewById<Button>(R.id.send_verification_code_btn)?.run {
            // The button is enabled only while the code field holds text.
            updateSubmitButtonEnabled(
                this,
                !(requireView().findViewById<ClearEditText>(R.id.sms_custom_code_et)?.text.isNullOrEmpty())
            )
        }
        requireView().findViewById<Button>(R.id.send_verification_code_btn)?.text = "发送手机验证码"

    }

    /**
     * 隐藏错误提示
     */
    private fun hideErrorText() {
        if (requireView().findViewById<TextView>(R.id.error_text)?.visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.error_text)?.visibility = View.INVISIBLE
        }
    }

    /**
     * 显示错误提示
     */
    private fun showErrorText(failedMsg: String) {
        requireView().findViewById<TextView>(R.id.error_text)?.text = failedMsg
        requireView().findViewById<TextView>(R.id.error_text)?.visibility = View.VISIBLE
    }

    /**
     * 短信验证码倒计时
     */
    private fun TimeInvoke() {
        // Timer 任务运行在后台线程，界面更新需切回主线程
        mContext.runOnUiThread {
            // If the fragment's view is gone, the tick returns without touching mTime or the
            // views.
            if (view == null) return@runOnUiThread
            // Starting from 90, the first tick sets mTime to 89 and the label to "89秒后可重新验证".
            // After 90 ticks, about 90 seconds, mTime reaches 0.
            mTime--
            requireView().findViewById<Button>(R.id.send_verification_code_btn)?.run {
                updateSubmitButtonEnabled(this, false)
            }
            requireView().findViewById<Button>(R.id.send_verification_code_btn)?.text =
                "${mTime}秒后可重新验证"
            // At zero the button is re-enabled with the sms_code_text label, and the timer is
            // cancelled so no further ticks run.
            if (mTime <= 0) {
                //重置状态
                requireView().findViewById<Button>(R.id.send_verification_code_btn)?.run {
                    updateSubmitButtonEnabled(this, true)
                }
                requireView().findViewById<Button>(R.id.send_verification_code_btn)?.text = getString(R.string.sms_code_text)
                mTimer?.cancel()
            }
        }
    }

    /**
     * 短信验证页面返回后重新获取图片验证码
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        Log.e("xxxx返回", requestCode.toString())
        // Only a result from the SMS page started in getSmsCodeSuccess triggers a new verification
        // image.
        if (requestCode == mStartSmsCode) {
            mPersenter?.getLogouCustomCode()
        }
    }

    /**
     * 在视图即将显示在屏幕上时调用
     */
    override fun onSupportVisible() {

    }

    /**
     * 显示加载
     */
    override fun showLoading(loading: Boolean) {
        // The loading flag is not consulted, so every call shows the dialog.
        mLoadingView.show()
    }

    /**
     * 隐藏加载
     */
    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    /**
     * 显示错误提示
     */
    override fun showFailedMsg(failedMsg: String) {
        showErrorText(failedMsg)
    }

    override fun noNetHandling() {

    }

    override fun serverUpgradeHandling() {

    }

    override fun loginFailure() {

    }

    override fun errorHandling() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops further ticks after the fragment is destroyed.
        mTimer?.cancel()
        mTimer = null
    }

    override fun getUi(): Int {
        return R.layout.fragment_account_logout
    }

    override fun getPageName(): String {
        return "账号注销验证码页面"
    }

}
