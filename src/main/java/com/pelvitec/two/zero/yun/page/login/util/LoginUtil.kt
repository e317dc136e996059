/*
 * Switches form buttons between a loading state and a normal state, and strips whitespace from
 * text fields. Each screen-specific helper looks up its own label string and hands it to
 * updateSubmitButtonStatus. That function swaps the background drawable, the text and the enabled
 * flag together. The two enable-only helpers change the background and enabled flag but leave the
 * text alone. The argument-taking functions at the end forward to the extension forms unchanged.
 */
package com.pelvitec.two.zero.yun.page.login.util

import android.widget.Button
import android.widget.EditText
import com.pelvitec.two.zero.yun.R

/**
 * loading defaults to false here, so a call with no argument restores the login label and
 * re-enables the button.
 */
fun Button.updateLoginBtnLoadingStatus(loading: Boolean = false) {
    updateSubmitButtonStatus(loading, context.getString(R.string.login_button_text))
}

fun Button.updateSignUpBtnLoadingStatus(loading: Boolean) {
    updateSubmitButtonStatus(loading, context.getString(R.string.sign_up_button_text))
}

fun Button.updateSignUpLoginBtnLoadingStatus(loading: Boolean) {
    updateSubmitButtonStatus(loading, context.getString(R.string.sign_up_login_sign_up_button_text))
}

fun Button.updateBindLoadingBtnLoadingStatus(loading: Boolean) {
    updateSubmitButtonStatus(loading, context.getString(R.string.mailbox_bind_verified_bind_btn_text))
}

fun Button.updateRecoverPassWordBtnLoadStatus(loading: Boolean) {
    updateSubmitButtonStatus(loading, context.getString(R.string.recover_password_verified_reset_password_button_text))
}

fun Button.updateUnBindLoadingBtnLoadingStatus(loading: Boolean) {
    updateSubmitButtonStatus(loading, context.getString(R.string.mailbox_bind_verified_unbind_btn_text))
}

fun Button.updateConfirmBtnLoadingStatus(loading: Boolean) {
    updateSubmitButtonStatus(loading, context.getString(R.string.change_number_verified_submit_btn_text))
}

fun Button.updateCompleteBtnLoadingStatus(loading: Boolean) {
    updateSubmitButtonStatus(loading, context.getString(R.string.perfect_info_submit_btn_text))
}

/**
 * nmormalText defaults to the label the button shows at the moment of the call. While loading, the
 * button is disabled, so Android delivers no clicks and the form can't be submitted again until
 * loading is switched off.
 */
fun Button.updateSubmitButtonStatus(loading: Boolean = true, nmormalText: String = text.toString()) {
    if(loading) {
        setBackgroundResource(R.drawable.login_button_loading_bg)
        text = context.getString(R.string.submit_button_loading_text)
        isEnabled = false
    } else {
        setBackgroundResource(R.drawable.selector_login_button_bg)
        text = nmormalText
        isEnabled = true
    }
}

/**
 * Uses the same two drawables as updateSubmitButtonStatus: the loading background marks the
 * disabled look and the selector marks the usable one.
 */
fun Button.updateButtonEnableStatus(clickable: Boolean) {
    setBackgroundResource(if(clickable) R.drawable.selector_login_button_bg else R.drawable.login_button_loading_bg)
    isEnabled = clickable
}

/**
 * Has the same effect as updateButtonEnableStatus with enabled passed as clickable; it is written
 * as an explicit branch.
 */
fun Button.updateSubmitButtonEnabled(enabled: Boolean) {
    if(!enabled) {
        setBackgroundResource(R.drawable.login_button_loading_bg)
        isEnabled = false
    } else {
        setBackgroundResource(R.drawable.selector_login_button_bg)
        isEnabled = true
    }
}

/**
 * The \s* branch also matches empty runs, and replacing those with nothing has no effect, so the
 * net result removes every whitespace character. For example, " 138 0013 " becomes "1380013".
 */
fun EditText.getRegexValue(): String {
    return text.toString().replace("\\s*|\t|\r|\n".toRegex (), "")
}

/*
 * The same button states in the form that takes the button as an argument, as most screens call them.
 */

@JvmName("updateLoginBtnLoadingStatusOf")
fun updateLoginBtnLoadingStatus(button: Button, status: Boolean) = button.updateLoginBtnLoadingStatus(status)

/**
 * On the JVM, an extension on Button with a Boolean parameter compiles to (Button, boolean), the
 * same signature as these wrappers, so each wrapper gets an "Of" JvmName to avoid the clash.
 */
@JvmName("updateSignUpBtnLoadingStatusOf")
fun updateSignUpBtnLoadingStatus(button: Button, status: Boolean) = button.updateSignUpBtnLoadingStatus(status)

@JvmName("updateSignUpLoginBtnLoadingStatusOf")
fun updateSignUpLoginBtnLoadingStatus(button: Button, status: Boolean) = button.updateSignUpLoginBtnLoadingStatus(status)

@JvmName("updateBindLoadingBtnLoadingStatusOf")
fun updateBindLoadingBtnLoadingStatus(button: Button, status: Boolean) = button.updateBindLoadingBtnLoadingStatus(status)

@JvmName("updateUnBindLoadingBtnLoadingStatusOf")
fun updateUnBindLoadingBtnLoadingStatus(button: Button, status: Boolean) = button.updateUnBindLoadingBtnLoadingStatus(status)

@JvmName("updateConfirmBtnLoadingStatusOf")
fun updateConfirmBtnLoadingStatus(button: Button, status: Boolean) = button.updateConfirmBtnLoadingStatus(status)

@JvmName("updateSubmitButtonEnabledOf")
fun updateSubmitButtonEnabled(button: Button, status: Boolean) = button.updateSubmitButtonEnabled(status)

/**
 * Gets a JvmName for the same signature clash with the EditText.getRegexValue extension.
 */
@JvmName("getRegexValueOf")
fun getRegexValue(editText: EditText): String = editText.getRegexValue()
