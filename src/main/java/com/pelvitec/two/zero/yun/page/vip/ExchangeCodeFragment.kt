/*
 * Lets a logged-in user redeem an exchange code and then refreshes their VIP rights and profile
 * header. Typing enables the exchange button, and a click hands the code to ExchangeCodePresenter.
 * The presenter answers through the IExchangeCodeImpl callbacks, either exchangeCodeSuccess or one
 * of the failure handlers. Each failure handler ends in showFailedMsg, an inline error. On
 * success, rights are fetched at once and again five seconds later together with user info. The
 * user info request leads to updateUserInfo, which saves the user and redraws the header from
 * mUser and mUserProperty.
 */
package com.pelvitec.two.zero.yun.page.vip

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.getDateTimeFromSecond
import com.pelvitec.two.zero.yun.basiclib.util.loadAvatar
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.roam.ext.updateButtonColor
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.vip.presenter.ExchangeCodePresenter
import com.pelvitec.two.zero.yun.page.vip.presenter.view.IExchangeCodeImpl
import com.jalvinor.pack.baselib.ext.showOneActionDialog

import kotlinx.android.synthetic.main.fragment_exchange_code.*

import org.jetbrains.anko.runOnUiThread

class ExchangeCodeFragment : BaseFragment(), IExchangeCodeImpl {

    /**
     * Created on first use with this fragment as its callback target, so results come back through
     * the overrides below.
     */
    private val mPresenter: ExchangeCodePresenter by lazy {
        ExchangeCodePresenter(
            this
        )
    }
    /**
     * One shared dialog, built on first show and reused for every request.
     */
    private val mLoadingView: QMUITipDialog by lazy { mContext.getLoadingTip() }

    private lateinit var mUser: LoginResult
    private var mUserProperty: LoginResult.Data.Member.Property? = null


    override fun initData() {
        initUserInfo()
    }

    override fun initView() {
        initAuthorInfoView()
    }

    override fun initListener() {
        ivBack?.setOnClickListener { pop() }

        tvRecord?.setOnClickListener { start(ExchangeRecordFragment()) }

        btnExchange?.setOnClickListener {
            llError?.visibility = View.GONE
            hideSoftInput()
            etCode?.clearFocus()

            // The error row and keyboard are cleared first so a stale message is not left beside
            // the new request.
            mPresenter.exchangeCodeExchange(etCode?.text.toString())
        }

        etCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables the button: "" gives normal colour and disabled, "A"
                // gives focus colour and enabled.
                if ((etCode?.text?.length ?: 0) >= 1) {
                    btnExchange?.let { it.updateButtonColor(R.color.exchange_btn_focus_bg) }
                    btnExchange?.isEnabled = true
                } else {
                    btnExchange?.let { it.updateButtonColor(R.color.exchange_btn_normal_bg) }
                    btnExchange?.isEnabled = false
                }
                // Editing the code always hides the previous error.
                llError?.visibility = View.GONE
            }
        })
    }

    @Suppress("HardCodedStringLiteral")
    private fun initUserInfo() {
        mUser = UserUtil.user
        mUserProperty = LoginResult.Data.Member.Property()
        // Takes the property object from the cached user, so header fields reflect whatever
        // UserUtil.user currently holds.
        mUserProperty = mUser.data.member.property
    }

    private fun initAuthorInfoView() {
        ivAvatar?.run {
            // Requires an avatar: a null property or avatar throws NullPointerException here.
            loadAvatar(mUserProperty?.avatar!!)
        }

        tvNickname?.text = mUserProperty?.nickname

        tvVipDate?.run {
            // The end date, stored in seconds, is formatted and shown only for VIP users;
            // otherwise the line is hidden.
            visibility = if (UserUtil.isVip()) {
                tvVipDate?.text = getString(
                    R.string.exchange_vip_data,
                    ToolRightUtil.get720RoamVip().endDate.getDateTimeFromSecond()
                )
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun getPageName(): String {
        return "兑换码兑换"
    }

    override fun getUi(): Int {
        return R.layout.fragment_exchange_code
    }

    /**
     * 当fragment在前台不可见时, 软键盘仍然显示的bug
     * */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        hideSoftInput()
        etCode?.clearFocus()
    }

    override fun exchangeCodeSuccess() {
        // The first refresh runs immediately after the server confirms the code.
        mPresenter.getToolRightsVip()
        mPresenter.get3dRightsVip()
        mPresenter.getDy3dRightsVip()

        // 延迟后再请求一次vip信息
        Thread {
            // The sleep runs on a plain background thread so the UI is not blocked, and the second
            // round is posted back to the UI thread because its callbacks update views.
            Thread.sleep(5000)
            mContext.runOnUiThread {
                mPresenter.getToolRightsVip()
                mPresenter.get3dRightsVip()
                mPresenter.getDy3dRightsVip()
                mPresenter.getUserInfo()
            }
        }.start()

        // Clearing the field fires afterTextChanged, which disables the button again and hides the
        // error row.
        etCode?.setText("")

        mContext.showOneActionDialog(
            getString(R.string.exchange_success),
            getString(R.string.exchange_success_message)
        )
    }

    override fun updateUserInfo(userInfo: LoginResult.Data.Member) {
        // Only the member part of the cached user is replaced. The header is redrawn after the
        // save callback runs, so it reads the stored result.
        mUser.data.member = userInfo
        UserUtil.saveUserGetResult(mUser) {
            initUserInfo()
            initAuthorInfoView()
        }
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoading(loading: Boolean) {
        // Whatever the flag, this shows the shared dialog, and hideLoading dismisses it.
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {
        tvError?.text = failedMsg
        // The error stays visible until the next click or text edit hides it.
        llError?.visibility = View.VISIBLE
    }

    override fun errorHandling() {
        showFailedMsg(getString(R.string.seven_two_zero_yun_sdk_connection_server_failed))
    }

    override fun noNetHandling() {
        showFailedMsg(getString(R.string.seven_two_zero_yun_sdk_network_connect_error))
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }
}
