/*
 * Declares the registration screen contract: action type, region flag and mobile number in, with
 * loading toggles and completion or failure of code sending out.
 */
package com.pelvitec.two.zero.yun.page.login.view

interface IRegisterViewImpl {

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
    fun sendCodeComplete()

    /**
     * 发送验证码失败
     */
    fun sendCodeFailed(failedMsg: String)

}
