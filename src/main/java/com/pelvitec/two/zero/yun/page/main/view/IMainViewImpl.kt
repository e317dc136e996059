/*
 * View callbacks for update-check success, login failure, server upgrade and error messages, the
 * last defaulting to empty text.
 */
package com.pelvitec.two.zero.yun.page.main.view

import com.pelvitec.two.zero.yun.bean.CheckForUpdateResult

interface IMainViewImpl {
    //检查更新成功
    fun checkForUpdateAppSuccess(checkForUpdateResult: CheckForUpdateResult)

    //登录失败处理
    fun loginFailure()

    //服务升级处理
    fun serverUpgradeHandling()

    //错误信息
    fun showErrorMsg(errorMsg: String = "")

}
