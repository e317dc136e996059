/*
 * Shows a dialog that cannot be cancelled and that confirms deleting a member product with an SMS
 * verification code sent to the logged-in user's mobile. The product comes from the fragment
 * arguments and the user's property comes from UserUtil, and initData reads both. Clicks go to
 * DeleteVipProductPresenter, which reports back through the view-interface callbacks. Errors
 * appear in one error text view, while success posts three refresh bus events and closes the
 * dialog. A Handler-driven runnable counts the resend button down from 60 seconds and keeps it
 * disabled until the count reaches zero.
 */
package com.pelvitec.two.zero.yun.page.management

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementPanoBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementSearchAlbumListBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementSearchListBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getDateToString
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.isChinaMobile
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.management.presenter.DeleteVipProductPresenter
import com.pelvitec.two.zero.yun.page.management.view.IDeleteVipProductViewImpl

/**
 * 删除会员产品dialog
 */

class DeleteVipProductDialogFragment : BaseDialogFragment(), IDeleteVipProductViewImpl {

    /**
     * Created in initData and used by the click handlers for both the delete request and the SMS
     * request.
     */
    private lateinit var mPresenter: DeleteVipProductPresenter

    /**
     * Supplies the mobile shown in the message and the value returned by getMobile and getIsChina.
     */
    private lateinit var mUserProperty: LoginResult.Data.Member.Property

    /**
     * Read from the "product" argument; it supplies the expire date for the message and the pid
     * for deletion.
     */
    private lateinit var mSelectedProduct: ProductsBean.Data

    private lateinit var mLoadingView: QMUITipDialog

    /**
     * Interval between countdown ticks, so each tick lasts one second.
     */
    private var mDelayMillis: Long = 1000//每次递减时间

    /**
     * Built with the default constructor, so it posts to the looper of the thread that constructs
     * the fragment; it drives runnable.
     */
    private var mTimeHandler: Handler = Handler()

    /**
     * Seconds left before a resend is allowed; 0 means the retry button is enabled and shows its
     * normal text.
     */
    private var mRetryTime: Int = 0

    companion object {
        fun newInstance(product: ProductsBean.Data): DeleteVipProductDialogFragment {
            val fragment = DeleteVipProductDialogFragment()
            val bundle = Bundle()
            // This key must match the one read in initArgumentData.
            bundle.putSerializable("product", product)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getUi() = R.layout.fragment_delete_vip_product

    override fun initData() {
        super.initData()

        // The fields set here are lateinit, so they must be assigned before initMessage or a click
        // handler reads them.
        mPresenter = DeleteVipProductPresenter(this)

        initArgumentData()
        initUserInfo()
    }

    private fun initArgumentData() {
        mSelectedProduct = arguments!!.getSerializable("product") as ProductsBean.Data
    }

    private fun initUserInfo() {
        val user = UserUtil.getUser()
        mUserProperty = LoginResult.Data.Member.Property()
        mUserProperty = user.data.member.property
    }

    override fun initView() {
        super.initView()

        // Neither a touch outside nor the back key closes the dialog, so it ends only through
        // cancel, success or login failure.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        // 设置消息文本
        initMessage()
        // 初始化loadingView
        initLoadingView()
    }

    private fun initMessage() {
        // expireDate is taken as seconds and multiplied by 1000 for getDateToString; for example,
        // 1600000000 becomes 1600000000000.
        val expireDate = mSelectedProduct.expireDate.toLong() * 1000

        view!!.findViewById<TextView>(R.id.message_tv)?.let {
            // The formatted date and the user's mobile are both passed as format arguments to the
            // string resource.
            val text = String.format(getString(R.string.product_management_delete_vip_product_dialog_message_text, getDateToString(expireDate, "yyyy.MM.dd"), mUserProperty.mobile))
            it.text = text
        }
    }

    private fun initLoadingView() {
        mLoadingView = getLoadingTip(mContext)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes any pending tick so runnable stops rescheduling itself once the fragment is
        // destroyed.
        mTimeHandler.removeCallbacks(runnable)
    }

    override fun initListener() {
        super.initListener()

        view!!.findViewById<TextView>(R.id.cancel_tv)?.let {
            it.setOnClickListener {
                try {
                    // Stops the countdown before closing, so no tick fires on the dismissed
                    // dialog.
                    mTimeHandler.removeCallbacks(runnable)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dismiss()
            }
        }

        view!!.findViewById<TextView>(R.id.delete_tv)?.let {
            it.setOnClickListener {
                // The checks run in order: an empty code first, then connectivity, and only then
                // the request with the trimmed code and the product's pid.
                if (view!!.findViewById<EditText>(R.id.verification_et)?.getText()!!.isEmpty()) {
                    showErrorText(getString(R.string.product_management_delete_vip_product_dialog_sms_empty_text))
                } else if (!QMUIDisplayHelper.hasInternet(mContext!!)) {
                    showErrorText(getString(R.string.empty_view_net_work_error_text))
                } else {
                    val text = view!!.findViewById<EditText>(R.id.verification_et)?.text.toString().trim()
                    mPresenter.deleteProduct(mSelectedProduct.property.pid, text)
                }

            }
        }

        view!!.findViewById<Button>(R.id.verification_retry_btn)?.let {
            it.setOnClickListener {
                if (QMUIDisplayHelper.hasInternet(mContext!!)) {
                    // Starts the countdown and requests a new code together.
                    sendDeleteProductSms()
                } else {
                    showErrorText(getString(R.string.empty_view_net_work_error_text))
                }
            }
        }

    }

    /**
     * 显示错误提示
     */
    private fun showErrorText(failedMsg: String) {
        // Sets the message first, then reveals the error view.
        view!!.findViewById<TextView>(R.id.error_text)?.let {
            it.text = failedMsg
        }

        view!!.findViewById<TextView>(R.id.error_text)?.let {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏错误提示
     */
    private fun hideErrorText() {
        view!!.findViewById<TextView>(R.id.error_text)?.let {
            if (it.visibility == View.VISIBLE) {
                view!!.findViewById<TextView>(R.id.error_text)?.let {
                    it.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun showLoading(loading: Boolean) {
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {
        // Presenter callbacks may arrive after the fragment is detached, when getString would
        // throw, so these handlers return early.
        if (!isAdded) return
        showErrorText(failedMsg)
    }

    override fun errorHandling() {
        if (!isAdded) return
        showErrorText(getString(R.string.empty_view_error_text))
    }

    override fun noNetHandling() {
        if (!isAdded) return
        showErrorText(getString(R.string.empty_view_net_work_error_text))
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun loginFailure() {
        // Closes the dialog before announcing the login failure on the bus.
        dismiss()
        AppBus.post(LoginFailureBusEvent())
    }

    override fun getMobile() = mUserProperty.mobile

    /**
     * Returns 1 when isChinaMobile accepts the stored mobile and 0 otherwise.
     */
    override fun getIsChina() = if (mUserProperty.mobile.isChinaMobile()) 1 else 0

    override fun sendCodeSuccess() {

    }

    override fun sendCodeFailed(failedMsg: String) {
        showErrorText(failedMsg)
    }

    override fun deleteProductSuccess() {
        // Asks the management pano list, the search list and the album search list to refresh,
        // then closes the dialog.
        AppBus.post(RefreshManagementPanoBusEvent())
        AppBus.post(RefreshManagementSearchListBusEvent())
        AppBus.post(RefreshManagementSearchAlbumListBusEvent())
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Puts the rounded transparent background on the window before the base class inflates the
        // layout.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_fragment_radius_transparent_bg)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Fixes the dialog at 250 dp wide with content height, and reapplies this on every resume.
        val width = QMUIDisplayHelper.dpToPx(250)

        dialog?.window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun updateRetryButtonStatus() {
        view!!.findViewById<Button>(R.id.verification_retry_btn)?.let {
            // Shows the retry text when the count is 0 and otherwise the seconds string with
            // mRetryTime; the button is enabled only at 0.
            it.text = if (mRetryTime == 0) mContext!!.getString(R.string.sign_up_login_retry_button_text) else String.format(mContext!!.getString(R.string.sign_up_login_second), mRetryTime)
        }

        view!!.findViewById<Button>(R.id.verification_retry_btn)?.let {
            it.isEnabled = mRetryTime == 0
        }
    }

    private fun initRetryTime() {
        // Schedules the first tick one second ahead, then sets the count to 60 and disables the
        // button at once.
        mTimeHandler.postDelayed(runnable, mDelayMillis)
        mRetryTime = 60
        updateRetryButtonStatus()
    }

    private val runnable = object : Runnable {
        override fun run() {
            // Each tick writes the current count, decrements it and reschedules. For example, the
            // first tick shows 60 and leaves 59, and the tick that shows 1 leaves 0, which
            // restores the button.
            view!!.findViewById<Button>(R.id.verification_retry_btn)?.let {
                it.text = String.format(mContext.getString(R.string.sign_up_login_second), mRetryTime)
            }
            mRetryTime--
            mTimeHandler.postDelayed(this, mDelayMillis)

            if (mRetryTime == 0) {
                updateRetryButtonStatus()
                // Cancels the repost made just above, which ends the loop at zero.
                mTimeHandler.removeCallbacks(this)
            }
        }
    }

    private fun sendDeleteProductSms() {
        // The countdown starts before the request is sent, so the button stays disabled whatever
        // the send result.
        initRetryTime()
        mPresenter.sendDeleteProductSms(false)
    }
}
