/*
 * Declares the first password-recovery step. It covers both channels: email and phone getters sit
 * beside separate success and failure callbacks for email codes and for SMS codes. Loading, error,
 * network, maintenance and keyboard callbacks are shared by the two.
 */
package com.pelvitec.two.zero.yun.page.login.view

interface IRecoverPasswordViewImpl {
    /**
     * 邮箱
     */
    fun getEmail(): String

    /**
     * 获取是否是中国
     */
    fun getIsChina(): Int

    /**
     * 获取手机号
     */
    fun getPhoneNumber(): String

    /**
     * The default returns an empty string, so screens without a captcha field need not override
     * it.
     */
    fun getCaptcha(): String {
        return ""
    }

    /**
     * 获取验证码类型
     */
    fun getAction(): Int

    /**
     * 出现错误后的处理
     */
    fun errorHandling()

    /**
     * 显示按钮loading
     */
    fun showButtonLoading()

    /**
     * 隐藏按钮loading
     */
    fun hideButtonLoading()

    /**
     * 无网络链接
     */
    fun noNetHandling()

    /**
     * 服务器维护
     */
    fun serverUpgradeHandling()

    /**
     * 发送邮箱验证码成功
     */
    fun sendEmailCodeSuccess()

    /**
     * 发送邮箱验证码失败
     */
    fun sendEmailCodeFailed(failedMsg: String)

    /**
     * 发送验证码成功
     */
    fun sendSmsCodeSuccess()

    /**
     * 发送验证码失败
     */
    fun sendSmsCodeFailed(failedMsg: String)

    /**
     * 隐藏软键盘
     */
    fun hideKeyboard()

    /**
     * Receives the response body as raw bytes for the implementer to handle.
     */
    fun getSignUpCodeSuccess(responseBody: ByteArray)
}
