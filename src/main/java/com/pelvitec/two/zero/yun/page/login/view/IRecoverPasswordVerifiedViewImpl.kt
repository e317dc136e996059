/*
 * Adds the login id, code and new password needed for a reset, plus its success and failure
 * callbacks, to the recovery contract.
 */
package com.pelvitec.two.zero.yun.page.login.view

interface IRecoverPasswordVerifiedViewImpl : IRecoverPasswordViewImpl {

    /**
     * 获取手机号或者其他唯一值(手机号 邮箱)
     */
    fun getLoginId(): String

    /**
     * 获取验证码
     */
    fun getCode(): String

    /**
     * 获取新密码
     */
    fun getNewPassWord(): String

    /**
     * 找回密码成功
     */
    fun findPassWordSuccess()

    /**
     * 找回密码失败
     */
    fun findPassWordFailed(failedMsg: String)

}
