/*
 * Declares the login screen contract. Getters supply the account, password and captcha, and the
 * other methods report password or WeChat login results, toggle the two loading indicators, and
 * handle errors, loss of network and server maintenance.
 */
package com.pelvitec.two.zero.yun.page.login.view

import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.TeamInfo
import com.pelvitec.two.zero.yun.page.login.bean.WxLoginData
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean

/**
 * Unlike IChangeNumberVerifiedViewImpl, this extends no base interface, so every callback it needs
 * is declared here.
 */
interface ILoginViewImpl {

    /**
     * 获取账号
     */
    fun getLoginId(): String

    /**
     * 获取密码
     */
    fun getPassWord(): String

    /**
     * 更新图片验证码
     */
    fun updateVerificationImage(responseBody: ByteArray)

    /**
     * 登录成功
     */
    fun loginSuccess(isWxLogin: Boolean, loginResult: LoginResult)

    /**
     * 登录失败
     */
    fun loginFailed(failedMsg: String)

    /**
     * 微信登录成功
     */
    fun wxLoginSuccess(wxLoginData: WxLoginData)

    /**
     * 开始验证
     */
    fun startVerification()

    /**
     * Returns the captcha input that goes with getLoginId and getPassWord.
     */
    fun getCaptcha(): String

    /**
     * 获取图片验证码
     */
    fun getVerificationImage()

    /**
     * 显示登录loading
     */
    fun showLoginLoading()

    /**
     * 隐藏登录loading
     */
    fun hideLoginLoading()

    /**
     * 显示微信登录loading
     */
    fun showWeChatLoading()

    /**
     * 服务器维护
     */
    fun serverUpgradeHandling()

    /**
     * 无网络链接
     */
    fun noNetHandling()

    /**
     * 隐藏微信登录loading
     */
    fun hideWeChatLoading()

    fun hideKeyboard()

    /**
     * 出现错误后的处理
     */
    fun errorHandling()

    /**
     * Hands a ToolRightsBean to the view through a callback separate from loginSuccess, which
     * carries only the LoginResult.
     */
    fun loginGetToolRightsSuccess(toolRightsBean: ToolRightsBean)

    /**
     * 获取队伍数据成功
     */
    fun getTeamListSuccess(teams: ArrayList<TeamInfo>)

}
