/*
 * Declares a view that supplies three password strings and receives a success callback.
 */
package com.pelvitec.two.zero.yun.page.set.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl

interface IEditPasswordViewImpl : IBaseUserViewImpl {
    fun getOldPassword(): String

    fun getNewPassword(): String

    fun getNewPasswordRetry(): String

    fun editPasswordSuccess()
}
