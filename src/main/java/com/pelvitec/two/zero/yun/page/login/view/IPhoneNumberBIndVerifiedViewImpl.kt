/*
 * Extends the phone-binding contract with SMS and security codes and with the bind and
 * WeChat-login outcomes.
 */
package com.pelvitec.two.zero.yun.page.login.view

import com.pelvitec.two.zero.yun.bean.LoginResult

/**
 * 手机号码绑定验证之后
 */
interface IPhoneNumberBIndVerifiedViewImpl: IPhoneNumberBindViewImpl {

    /**
     * 获取手机的验证码
     */
    fun getSmsCode():String

    /**
     * 获取安全验证码
     */
    fun getSecurityCode():String

    /**
     * The default returns an empty string, so implementers need not override it.
     */
    fun getPassWord():String{
        return ""
    }

    /**
     * 绑定手机成功
     */
    fun bindPhoneNumberSucces()

    /**
     * 登录成功
     */
    fun wxBindMobileSuccess(loginResult: LoginResult)

    /**
     * 登录失败
     */
    fun loginFailure()

    /**
     * 绑定手机失败
     */
    fun bindPhoneNumberFailed(failedMsg: String)
}
