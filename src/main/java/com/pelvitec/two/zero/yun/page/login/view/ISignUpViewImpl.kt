/*
 * Declares the sign-up code step that ISignUpLoginViewImpl builds on. It supplies action type,
 * region flag, mobile number and captcha, and reports results, errors, network loss and
 * maintenance.
 */
package com.pelvitec.two.zero.yun.page.login.view

interface ISignUpViewImpl {

    /**
     * 获取验证码类型
     */
    fun getAction(): Int

    /**
     * 是否为中国
     */
    fun getIsChina(): Int

    /**
     * 获取手机号
     */
    fun getMobile(): String

    /**
     * Returns the captcha input sent along with the mobile number.
     */
    fun getCaptcha(): String

    /**
     * 显示loading
     */
    fun showButtonLoading()

    /**
     * 隐藏loading
     */
    fun hideButtonLoading()

    /**
     * 发送验证码完毕
     */
    fun sendCodeSuccess()

    /**
     * 发送验证码失败
     */
    fun sendCodeFailed(failedMsg: String)


    /**
     * 出现错误后的处理
     */
    fun errorHandling()

    /**
     * 无网络链接
     */
    fun noNetHandling()

    /**
     * 服务器维护
     */
    fun serverUpgradeHandling()

    /**
     * Receives the response body as raw bytes, leaving decoding to the implementer.
     */
    fun getSignUpCodeSuccess(responseBody: ByteArray)
}
