/*
 * Extends the base user view with callbacks for logout success or failure and for update-check
 * results.
 */
package com.pelvitec.two.zero.yun.page.set.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.CheckForUpdateResult

interface ISetViewImpl : IBaseUserViewImpl {

    fun loginOutSuccess()

    fun loginOutFailed()

    fun checkForUpdateAppSuccess(checkForUpdateAppSuccess: CheckForUpdateResult)
}
