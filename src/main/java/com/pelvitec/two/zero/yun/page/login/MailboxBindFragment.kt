/*
 * Lets the user request an email verification code, either for a newly typed address
 * (RegisterOrBind) or for the account's stored address (RecoverPasswordOrUnBind). The mode is kept
 * in the arguments and decides the page name, the texts shown, where the address comes from and
 * the action number. A tap on the send button checks the address and the network before
 * MailBoxBindPresenter.sendEmailCode runs. The presenter is given this page as its view, whose
 * getEmail and getAction supply the address and action and whose callbacks show loading, errors or
 * success. Success opens MailboxBindVerifiedFragment with the same mode and address.
 */
package com.pelvitec.two.zero.yun.page.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction
import com.pelvitec.two.zero.yun.basiclib.util.isEmail
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.presenter.MailBoxBindPresenter
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.login.util.getRegexValue
import com.pelvitec.two.zero.yun.page.login.util.updateSignUpBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.util.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.login.view.IMailBoxBindViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity

@SuppressLint("ValidFragment")
class MailboxBindFragment() : BaseFragment(), View.OnClickListener,
    IMailBoxBindViewImpl {

    /** The bind type travels in the arguments, so the system can re-create the page. */
    constructor(mBindType: AccountAction) : this() {
        // Stored under "bind_type", the key mBindType reads back.
        arguments = Bundle().apply { putSerializable("bind_type", mBindType) }
    }

    /**
     * Needs arguments holding "bind_type"; the no-argument constructor alone does not set them,
     * and the first read then throws.
     */
    private val mBindType: AccountAction by lazy { arguments!!.getSerializable("bind_type") as AccountAction }

    private lateinit var mPresenter: MailBoxBindPresenter
    /**
     * Read once in initData; only its email is used, as the unbind address.
     */
    private lateinit var mUser: LoginResult.Data.Member.Property

    override fun getPageName(): String {
        // Every mode other than RegisterOrBind gets the unbind name.
        return if (mBindType == AccountAction.RegisterOrBind) {
            getString(R.string.mailbox_bind_page_name)
        } else {
            getString(R.string.mailbox_bind_unbind_page_name)
        }
    }

    override fun initData() {
        mPresenter = MailBoxBindPresenter(this)
        mUser = UserUtil.getUser().data.member.property
    }

    override fun initView() {
        initTopbar()
        initSubmitButton()
    }

    private fun initTopbar() {
        requireView().findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton()
            .setOnClickListener {
                // The keyboard is hidden before pop, while the field is still attached.
                hideKeyboard(requireView().findViewById<ClearEditText>(R.id.email_et))
                pop()
            }
    }

    private fun initSubmitButton() {
        // Sets the starting enabled state from the email field before any typing.
        checkLoginButtonEnabled()
    }

    private fun initUnBindViewStyle() {
        // Unbind mode only: the field turns into a read-only display of the stored address,
        // formatted through the string resource, with its clear icon hidden.
        if (mBindType == AccountAction.RecoverPasswordOrUnBind) {
            requireView().findViewById<TextView>(R.id.title_text).text = getString(R.string.mailbox_bind_unbind_title_text)
            requireView().findViewById<TextView>(R.id.subheading_text).text = getString(R.string.mailbox_bind_unbind_subtitle_text)
            requireView().findViewById<ClearEditText>(R.id.email_et).setBackgroundResource(R.color.qmui_config_color_transparent)
            requireView().findViewById<ClearEditText>(R.id.email_et).setText(
                String.format(
                    getString(R.string.mailbox_bind_email_text), mUser.email
                )
            )
            requireView().findViewById<ClearEditText>(R.id.email_et).isEnabled = false
            requireView().findViewById<ClearEditText>(R.id.email_et).hideDeleteImg()
            requireView().findViewById<TextView>(R.id.verification_code_tip_text).visibility = View.VISIBLE
            // This runs on every onSupportVisible, so coming back to this page in unbind mode
            // clears a loading state left on the button.
            hideButtonLoading()
        }
    }

    override fun initListener() {
        requireView().findViewById<ClearEditText>(R.id.email_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the last error message.
                hideErrorText()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Re-checked on every change; the button stays disabled while the field is empty.
                checkLoginButtonEnabled()
            }
        })

        requireView().findViewById<Button>(R.id.send_verification_code_btn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The first failing check wins: an invalid address shows the email error even when
        // offline, and only a valid address with network reaches the presenter.
        when {
            !isEmail(getEmail()) -> {
                showErrorText(getString(R.string.mailbox_bind_email_error_text))
            }
            !QMUIDisplayHelper.hasInternet(mContext) -> {
                showErrorText(getString(R.string.empty_view_net_work_error_text))
            }
            else -> {
                mPresenter.sendEmailCode()
            }
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The keyboard only pops up in bind mode, where the field can be edited.
        if (mBindType != AccountAction.RecoverPasswordOrUnBind && requireView().findViewById<ClearEditText>(
                R.id.email_et
            ) != null
        ) {
            showKeyboard(requireView().findViewById<ClearEditText>(R.id.email_et))
        }
    }

    override fun showButtonLoading() {
        // An old error is cleared as soon as a new request starts.
        hideErrorText()
        updateSignUpBtnLoadingStatus(requireView().findViewById<Button>(R.id.send_verification_code_btn), true)
    }

    override fun hideButtonLoading() {
        updateSignUpBtnLoadingStatus(requireView().findViewById<Button>(R.id.send_verification_code_btn), false)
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

    override fun getEmail(): String {
        return if (mBindType == AccountAction.RegisterOrBind) {
            // Bind mode reads the typed text through getRegexValue. Unbind mode ignores the field,
            // whose text is the formatted display string, and returns the stored address.
            getRegexValue(requireView().findViewById(R.id.email_et))
        } else {
            mUser.email
        }
    }

    override fun getAction(): Int {
        // The numeric action held by the mode enum.
        return mBindType.action
    }

    override fun sendEmailCodeSuccess() {
        // The same mode and address go on, so the next page works on the address the code was sent
        // to.
        start(MailboxBindVerifiedFragment(mBindType, getEmail()))
    }

    override fun sendEmailCodeFailed(failedMsg: String) {
        showErrorText(failedMsg)
    }

    private fun checkLoginButtonEnabled() {
        updateSubmitButtonEnabled(
            requireView().findViewById<Button>(R.id.send_verification_code_btn),
            requireView().findViewById<ClearEditText>(R.id.email_et).text!!.isNotEmpty()
        )
    }

    private fun hideErrorText() {
        // INVISIBLE rather than GONE keeps the error line's space, so the layout below does not
        // shift.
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
        // Re-applied on each return to this page; hideStatus here is undone by showStatus in
        // onSupportInvisible.
        initUnBindViewStyle()
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }

    override fun getUi(): Int {
        return R.layout.fragment_mailbox_bind
    }
}
