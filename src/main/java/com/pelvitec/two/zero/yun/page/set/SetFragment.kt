/*
 * Builds a settings screen that shows the app version and sends each row tap to another page, a
 * web page, the app store, the dialer or a presenter call. Update checks and logout go through the
 * presenter, and their results come back through the view interface overrides below. Logout
 * outcomes are posted on the app event bus so that other screens can react. mPresenter must be set
 * in initData, and mLoadingView in initView, before any callback that reads them runs.
 */
package com.pelvitec.two.zero.yun.page.set

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.util.QMUIPackageHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginOutBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getAppVersionCode
import com.pelvitec.two.zero.yun.basiclib.util.showMessageNegativeDialog
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.bean.CheckForUpdateResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.NewVersionDialogFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.set.accountLogout.AccountLogOutNoMobileFragment
import com.pelvitec.two.zero.yun.page.set.accountLogout.AccountLogoutPromptFragment
import com.pelvitec.two.zero.yun.page.set.presenter.ISetPresenter
import com.pelvitec.two.zero.yun.page.set.view.ISetViewImpl
import com.pelvitec.two.zero.yun.page.web.WebFragment
import com.pelvitec.two.zero.yun.page.web.X5WebFragment

class SetFragment : BaseFragment(), ISetViewImpl {

    /**
     * Created in initView; calling showLoading or hideLoading before that throws, because the
     * lateinit property is still unset.
     */
    private lateinit var mLoadingView: QMUITipDialog

    /**
     * Set once in initData and only read afterwards, from the update and logout click handlers.
     */
    lateinit var mPresenter: ISetPresenter

    /**
     * Matched in onRequestPermissionsResult to decide that a fully granted result should go on to
     * dial.
     */
    private var MY_PERMISSIONS_REQUEST_CALL_PHONE = 10001

    override fun initData() {
        mPresenter = ISetPresenter(this)
    }

    override fun initView() {
        // Fills the version text resource template with the installed version name from
        // QMUIPackageHelper.
        requireView().findViewById<TextView>(R.id.version_name_text).text = String.format(getString(R.string.set_version_text), QMUIPackageHelper.getAppVersion(mContext))
        mLoadingView = mContext.getLoadingTip()
        // Team accounts lose the ad manager and account cancellation rows. Their listeners are
        // still attached in initListener, but a GONE view receives no taps.
        if (UserUtil.isTeam()) {
            requireView().findViewById<RelativeLayout>(R.id.ad_manager)?.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.logoff_layout)?.visibility = View.GONE
        }

    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { pop() }

        requireView().findViewById<RelativeLayout>(R.id.ad_manager)?.setOnClickListener {
            start(AdManmagerFragment())
        }

        requireView().findViewById<RelativeLayout>(R.id.user_agreement_layout)?.setOnClickListener {
            start(X5WebFragment("https://bbs.app.example/article?id=288&isApp=1"),2)
            StatService.onEvent(mContext,"set_agent_click","设置-用户协议")
        }

        requireView().findViewById<RelativeLayout>(R.id.privacy_policy_layout)?.setOnClickListener {
            start(X5WebFragment("https://bbs.app.example/article?id=1003&isApp=1"),2)
        }

        requireView().findViewById<RelativeLayout>(R.id.praise_layout)?.setOnClickListener {
            // The market scheme asks any installed store app to open the listing for this app's
            // own package name.
            val uri = Uri.parse("market://details?id=${mContext.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.recommend_friends_layout)?.setOnClickListener {
            start(ShareFragment())
        }

        requireView().findViewById<RelativeLayout>(R.id.check_for_update_layout)?.setOnClickListener {
            mPresenter.checkForUpdate()
        }

        requireView().findViewById<RelativeLayout>(R.id.business_item)?.setOnClickListener {
            val title = getString(R.string.set_business_text)
            val shareTitle = getString(R.string.set_business_title_text)
            val des = getString(R.string.set_business_des_text)
            start(WebFragment("http://forms.app.example/business", title, mShareTitle = shareTitle, mShareDes = des))
        }

        requireView().findViewById<RelativeLayout>(R.id.service_hotline_item)?.setOnClickListener {
            startCallPhoneRequestPermission()
        }

        requireView().findViewById<RelativeLayout>(R.id.logoff_layout)?.setOnClickListener {
            // Users with a bound phone get the logout prompt page; all others get the page for
            // accounts without a mobile number.
            if (UserUtil.isBoundPhone()) {
                start(AccountLogoutPromptFragment())
            } else {
                start(AccountLogOutNoMobileFragment())
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.logout_layout)?.setOnClickListener {
            // The cancel callback is empty, so only confirming calls loginOut. The stat event
            // below is logged on every tap, even when the dialog is then cancelled.
            mContext.showMessageNegativeDialog(getString(R.string.dialog_title), getString(R.string.set_exit_dialog_message), onCancelListener = {}, onSureListener = {
                mPresenter.loginOut()
            })
            StatService.onEvent(mContext,"set_login_out_click","退出登录点击")
        }
    }

    override fun showLoading(loading: Boolean) {
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {
        // A missing version record means the installed version is already the latest
        if (failedMsg == "未获取到相应版本信息") {
            showSuccessTip(mContext, "当前版本已是最新版本")
        } else {
            showFailedTip(mContext, failedMsg)
        }

    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun errorHandling() {
        showFailedTip(mContext, getString(R.string.empty_view_error_text))
    }

    override fun noNetHandling() {
        showFailedTip(mContext, getString(R.string.empty_view_net_work_error_text))
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun checkForUpdateAppSuccess(checkForUpdateResult: CheckForUpdateResult) {
        // A higher server version opens the update dialog. For example, installed 15 against
        // server 16 shows the dialog, while 16 against 16 shows the tip. If fragmentManager is
        // null, nothing is shown.
        if (mContext.getAppVersionCode() < checkForUpdateResult.data.version) {
            fragmentManager?.let {
                NewVersionDialogFragment.newInstance(checkForUpdateResult.data).show(it, "new_version_dialog")
            }
        } else {
            showSuccessTip(mContext, "当前已是最新版本")
        }
    }

    override fun loginOutSuccess() {
        // Success and failure both post LoginOutBusEvent and close this page, so subscribers
        // cannot tell the two outcomes apart.
        pop()
        AppBus.post(LoginOutBusEvent())
    }

    override fun loginOutFailed() {
        AppBus.post(LoginOutBusEvent())
        pop()
    }

    // Opening the dialer needs no runtime permission, so the number is dialed directly
    private fun startCallPhoneRequestPermission() {
        callPhone()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denied entry is enough to show the tip and skip dialing. An empty result array
        // has no denied entry, so it falls through to the request code check.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            mContext.showFailedTip(getString(R.string.text_permission_main_call_phone)) {
            }
        } else {
            when (requestCode) {
                MY_PERMISSIONS_REQUEST_CALL_PHONE -> callPhone()
            }
        }
    }

    private fun callPhone() {
        val number = getString(R.string.service_hotline_number)
        // The hotline number comes from a string resource and is only prefilled in the dialer; the
        // user still places the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        startActivity(intent)
    }


    /**
     * Returned to the base class as this screen's page name.
     */
    override fun getPageName() = "设置页"

    override fun getUi(): Int {
        // The layout whose views every requireView lookup in this class searches.
        return R.layout.fragment_set
    }

}
