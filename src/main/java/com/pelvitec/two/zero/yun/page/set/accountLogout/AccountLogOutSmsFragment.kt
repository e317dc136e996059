/*
 * Runs the SMS-code step of account cancellation. The user types a code, the send button hands it
 * to AccountLouOutPersenter, and the presenter answers through the iAccountLogoutViewImpl
 * callbacks, which show loading, show an error message or open AccountLouOutSuccessFragment.
 * Meanwhile initView starts a java.util.Timer that counts from 90 down to 0, once per second. Each
 * tick moves to the UI thread, updates the verification_btn label and broadcasts a TimerEvent. At
 * 0 the timer stops and verification_btn is enabled; pressing it pops back to the previous step.
 */
package com.pelvitec.two.zero.yun.page.set.accountLogout

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginOutBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.UnReadMessageBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.roam.ext.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.set.accountLogout.event.TimerEvent
import com.pelvitec.two.zero.yun.page.set.accountLogout.persenter.AccountLouOutPersenter
import com.pelvitec.two.zero.yun.page.set.accountLogout.view.iAccountLogoutViewImpl
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.runOnUiThread

class AccountLogOutSmsFragment : BaseFragment(), iAccountLogoutViewImpl {

    private var mPresenter: AccountLouOutPersenter? = null
    private var mTimer: Timer? = null
    /**
     * Seconds left in the countdown. initView resets it to 90, and only TimeInvoke decrements it,
     * on the UI thread.
     */
    private var mTime = 90
    /**
     * Used as both the first-tick delay and the period, so the first decrement happens one second
     * after initView.
     */
    private val TIME_DELAY_MILLIS = 1000L

    override fun getUi() = R.layout.fragment_account_logout_sms

    private val mLoadingView: QMUITipDialog by lazy {
        mContext.getLoadingTip()
    }

    override fun initView() {
        mTimer = null
        mTime = 90
        mTimer = Timer()
        // Timer ticks run on the Timer's own thread, not the UI thread, so TimeInvoke posts its
        // work back to the UI thread.
        mTimer!!.schedule(
            CountTimerTask { TimeInvoke() },
            TIME_DELAY_MILLIS,
            TIME_DELAY_MILLIS
        )
        mPresenter=AccountLouOutPersenter(this)
        initSubmitButton()
        // Stays disabled while the countdown runs; only TimeInvoke re-enables it, when mTime
        // reaches 0.
        view?.findViewById<QMUIRoundButton>(R.id.verification_btn)?.updateSubmitButtonEnabled(false)
        view?.findViewById<TextView>(R.id.tv_moblie)?.text = "手机号：+86 ${UserUtil.user.data.member.property.mobile}"
    }

    override fun initListener() {
        view?.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            onBackPressedSupport()
        }
        // Does the same as the back arrow, but can only be clicked once the countdown has ended.
        view?.findViewById<QMUIRoundButton>(R.id.verification_btn)?.setOnClickListener {
            onBackPressedSupport()
        }
        view?.findViewById<Button>(R.id.send_verification_code_btn)
            ?.setOnClickListener {
                // Sends the code exactly as typed; the result comes back through
                // accountLogoutSuccess or showFailedMsg.
                mPresenter?.accountLogout(view?.findViewById<ClearEditText>(R.id.sms_custom_code_et)?.text.toString())
            }
        view?.findViewById<ClearEditText>(R.id.sms_custom_code_et)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit hides an earlier failure message that showErrorText set.
                hideErrorText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Checked on every change, so the send button is enabled only while the field
                // holds at least one character.
                initSubmitButton()
            }
        })
    }

    override fun accountLogoutSuccess(data : String) {
        // Opens the success page first, then posts LoginOutBusEvent and
        // UnReadMessageBusEvent(false) on AppBus for other subscribers.
        start(AccountLouOutSuccessFragment())
        AppBus.post(LoginOutBusEvent())
        AppBus.post(UnReadMessageBusEvent(false))
    }


    private fun initSubmitButton() {
        view?.findViewById<Button>(R.id.send_verification_code_btn)?.updateSubmitButtonEnabled(
            !view?.findViewById<ClearEditText>(R.id.sms_custom_code_et)?.text.isNullOrEmpty()
        )
    }

    private fun hideErrorText() {
        if (view?.findViewById<TextView>(R.id.error_text)?.visibility == View.VISIBLE) {
            view?.findViewById<TextView>(R.id.error_text)?.visibility = View.INVISIBLE
        }
    }

    override fun loginFailure() {

    }


    override fun showFailedMsg(failedMsg: String) {
        showErrorText(failedMsg)
    }

    private fun showErrorText(failedMsg: String) {
        view?.findViewById<TextView>(R.id.error_text)?.text = failedMsg
        view?.findViewById<TextView>(R.id.error_text)?.visibility = View.VISIBLE
    }

    override fun showLoading(loading: Boolean) {
        // The loading flag is ignored: every call shows the dialog, and hideLoading always
        // dismisses it.
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    private  fun TimeInvoke() {
        mContext.runOnUiThread {
            // The value is decremented before it is shown, so the first tick shows 89. The 90th
            // tick reaches 0, and the branch below then replaces the label.
            mTime--
            view?.findViewById<QMUIRoundButton>(R.id.verification_btn)?.text =
                "${mTime}秒后需要重新验证"
            view?.findViewById<QMUIRoundButton>(R.id.verification_btn)?.updateSubmitButtonEnabled(
                false
            )

            // Subscribers on the default EventBus receive every remaining-seconds value, including
            // the final 0.
            EventBus.getDefault().post(TimerEvent(mTime))

            if (mTime == 0) {
                mTimer?.cancel()
                view?.findViewById<QMUIRoundButton>(R.id.verification_btn)?.text = "返回第一步重新验证"
                view?.findViewById<QMUIRoundButton>(R.id.verification_btn)?.updateSubmitButtonEnabled(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks from touching the view after the fragment is destroyed.
        mTimer?.cancel()
        mTimer = null
    }

    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }

    override fun getPageName(): String {
        return "账号注销短信验证页"
    }

    /**
     * Adapts a lambda to TimerTask; run executes on the Timer's background thread.
     */
    class CountTimerTask(val invoke: () -> Unit) : TimerTask() {
        override fun run() {
            invoke.invoke()
        }
    }

    override fun errorHandling() {
    }

    override fun noNetHandling() {
    }

    override fun serverUpgradeHandling() {
    }


}
