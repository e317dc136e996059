/*
 * Password change screen: three fields (old, new, repeated new) feed a top-bar submit button that
 * is passed to EditPasswordPresenter on click. Every text change in any field recomputes whether
 * submit is enabled; on click the new password is checked for length and for matching the repeat
 * before mPresenter.editPassword() runs. The fragment also implements the callbacks the presenter
 * receives as this: field getters, loading show and hide, and outcome handlers that become tips,
 * an activity start, a bus event or a pop. mPresenter, mTopBarSubmitBtn and mLoadingView are
 * lateinit, so initData and initView must have run before any click or text change.
 */
package com.pelvitec.two.zero.yun.page.set

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText

import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.set.presenter.EditPasswordPresenter
import com.pelvitec.two.zero.yun.page.set.view.IEditPasswordViewImpl

/**
 * 设置新密码
 */
class EditPassWordFragment : BaseFragment(), IEditPasswordViewImpl {

    /**
     * Right text button added in initView; it starts disabled and is updated by
     * updateTopBarSubmitBtnColor.
     */
    private lateinit var mTopBarSubmitBtn: Button
    private lateinit var mPresenter: EditPasswordPresenter
    /**
     * Created at the end of initView; showLoading and hideLoading assume it exists.
     */
    private lateinit var mLoadingView: QMUITipDialog

    override fun getUi(): Int = R.layout.fragment_edit_password

    override fun getPageName(): String = "设置-账号设置-修改密码页"

    override fun initData() {
        mPresenter = EditPasswordPresenter(this)
    }

    override fun initView() {

        requireView().findViewById<QMUITopBar>(R.id.topbar)
            .setTopBar(getString(R.string.edit_password_topbar_title))


        // Hides the keyboard through the old password field before popping, so it does not stay
        // open over the previous page.
        requireView().findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            val oldPasswordEdit = requireView().findViewById<EditText>(R.id.old_password_edit)
            oldPasswordEdit.hideKeyboard()
            pop()
        }

        mTopBarSubmitBtn = requireView().findViewById<QMUITopBar>(R.id.topbar).addRightTextButton(
            getString(R.string.edit_password_topbar_right_submit_text),
            R.id.topbar_right_submit_text
        )
        // Disabled at first, as all three fields start empty.
        mTopBarSubmitBtn.updateTopBarSubmitBtnStatus(false)
        mTopBarSubmitBtn.setOnClickListener {
            val oldPassword = requireView().findViewById<EditText>(R.id.old_password_edit).text.toString()
            val newPassword = requireView().findViewById<EditText>(R.id.new_password_edit).text.toString()
            val newPasswordRetry =  requireView().findViewById<EditText>(R.id.new_password_retry_edit).text.toString()

            //密码简单判断
            if (newPassword.length < 6) {
                showFailedTip(mContext, getString(R.string.edit_password_length_error_text))
            } else {
                //两次密码输入要相等
                if (newPassword != newPasswordRetry) {
                    showFailedTip(mContext, getString(R.string.edit_password_Inconsistent_password_entry_twice))
                } else {
                    //提交修改密码
                    mPresenter.editPassword()
                }
            }
        }

        // Built once and reused by every showLoading and hideLoading call.
        mLoadingView = getLoadingTip(mContext)
    }

    override fun initListener() {
        super.initListener()

        // All three watchers act only in onTextChanged, recomputing the submit state on every edit
        // so the button reflects all fields together.
        val oldPasswordEdit = requireView().findViewById<EditText>(R.id.old_password_edit)
        oldPasswordEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateTopBarSubmitBtnColor()
            }

        })

        val newPasswordEdit = requireView().findViewById<EditText>(R.id.new_password_edit)
        newPasswordEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateTopBarSubmitBtnColor()
            }

        })

        val newPasswordEditRetry = requireView().findViewById<EditText>(R.id.new_password_retry_edit)
        newPasswordEditRetry.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateTopBarSubmitBtnColor()
            }

        })
    }

    /**
     * The loading flag is ignored; every call shows the same dialog.
     */
    override fun showLoading(loading: Boolean) {

        mLoadingView.show()
    }

    /**
     * The flag is ignored here too; every call dismisses the dialog.
     */
    override fun hideLoading(loading: Boolean) {

        mLoadingView.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
        showFailedTip(mContext, getString(R.string.empty_view_error_text))
    }

    override fun noNetHandling() {
        showFailedTip(mContext, getString(R.string.empty_view_net_work_error_text))
    }

    /**
     * Opens ServerUpgradeActivity on top of the current activity without popping this page.
     */
    override fun serverUpgradeHandling() {
        val serverUpgradeIntent = Intent(mContext, ServerUpgradeActivity::class.java)
        startActivity(serverUpgradeIntent)
    }

    /**
     * Only posts a LoginFailureBusEvent on AppBus; what happens next is left to its subscribers.
     */
    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    /**
     * These getters read the EditText on each call, so they return the text as it is at that
     * moment.
     */
    override fun getOldPassword(): String {
        return requireView().findViewById<EditText>(R.id.old_password_edit).text.toString()
    }

    override fun getNewPassword(): String {
        return requireView().findViewById<EditText>(R.id.new_password_edit).text.toString()
    }

    override fun getNewPasswordRetry(): String {
        return requireView().findViewById<EditText>(R.id.new_password_retry_edit).text.toString()
    }

    /**
     * pop is passed as the lambda to showSuccessTip, so leaving the page is tied to that tip's
     * callback.
     */
    override fun editPasswordSuccess() {
        showSuccessTip(mContext, getString(R.string.edit_password_edit_password_success_text)) {
            pop()
        }
    }

    private fun updateTopBarSubmitBtnColor() {
        val oldPassword = requireView().findViewById<EditText>(R.id.old_password_edit).text.toString()
        val newPassword = requireView().findViewById<EditText>(R.id.new_password_edit).text.toString()
        val newPasswordRetry = requireView().findViewById<EditText>(R.id.new_password_retry_edit).text.toString()

        // Old needs 6 or more characters, both new fields 8 or more; e.g. old "abc123", new
        // "abcd1234", repeat "abcd123" gives false, and one more character in the repeat gives
        // true. Matching is not checked here.
        val enable =
            oldPassword.length >= 6 && newPassword.length >= 8 && newPasswordRetry.length >= 8
        mTopBarSubmitBtn.updateTopBarSubmitBtnStatus(enable)
    }
}
