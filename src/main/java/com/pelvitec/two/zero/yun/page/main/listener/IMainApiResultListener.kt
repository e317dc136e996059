/*
 * Adds a login-failure callback on top of the base API result callbacks.
 */
package com.pelvitec.two.zero.yun.page.main.listener

import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener

interface IMainApiResultListener: IBaseApiResultListener {
    fun loginFailure()
}
