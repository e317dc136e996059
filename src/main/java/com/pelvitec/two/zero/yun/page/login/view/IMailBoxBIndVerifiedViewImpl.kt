/*
 * Adds the emailed code, a password and the bind or login outcomes to the mailbox-binding
 * contract.
 */
package com.pelvitec.two.zero.yun.page.login.view

/**
 * 邮箱绑定验证之后
 */
interface IMailBoxBIndVerifiedViewImpl: IMailBoxBindViewImpl {

    /**
     * 获取邮箱验证码
     */
    fun getEmailCode():String

    /**
     * The default returns an empty string, so implementers without a password field need not
     * override it.
     */
    fun getPassWord():String{
        return ""
    }

    /**
     * 绑定邮箱成功
     */
    fun bindEmailSuccess()

    /**
     * 登录失败
     */
    fun loginFailure()

    /**
     * 绑定邮箱失败
     */
    fun bindEmailFailed(failedMsg: String)
}
