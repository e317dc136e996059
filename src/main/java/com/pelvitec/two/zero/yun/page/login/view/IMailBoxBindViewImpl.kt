/*
 * Declares what a mailbox-binding screen supplies, the action type and the email address. It also
 * declares the callbacks the screen receives for loading state, errors, lost network, maintenance
 * and email-code sending results.
 */
package com.pelvitec.two.zero.yun.page.login.view

interface IMailBoxBindViewImpl {

    /**
     * 获取邮箱的类型
     */
    fun getAction():Int

    /**
     * 获取邮箱地址
     */
    fun getEmail():String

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
}
