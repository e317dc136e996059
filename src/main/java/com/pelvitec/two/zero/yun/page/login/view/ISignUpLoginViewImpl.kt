package com.pelvitec.two.zero.yun.page.login.view

import com.pelvitec.two.zero.yun.bean.LoginResult

/**
 *  注册登录
 */
interface ISignUpLoginViewImpl : ISignUpViewImpl {

    /**
     * 获取密码
     */
    fun getPassword(): String

    /**
     * 获取短信验证码
     */
    fun getSmsCode(): String

    /**
     * 获取用户昵称
     */
    fun getNickName(): String

    /**
     * 注册并登录成功
     */
    fun signUpSuccess(loginResult: LoginResult)

    /**
     * 注册失败
     */
    fun signUpFailed(failedMsg: String)

}
