/*
 * Adds one callback to the base API result listener: getNeedCaptchaResult, which is handed a
 * LoginResult.
 */
package com.pelvitec.two.zero.yun.page.login.listener

import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.bean.LoginResult

interface ILoginApiResultListener : IBaseApiResultListener {
    fun getNeedCaptchaResult(loginResult: LoginResult)
}
