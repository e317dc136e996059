/*
 * Declares what a view supplies and receives when a code is sent to a mobile number and a product
 * is deleted.
 */
package com.pelvitec.two.zero.yun.page.management.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl

interface IDeleteVipProductViewImpl : IBaseUserViewImpl {

    fun getIsChina() : Int

    fun getMobile() : String

    fun sendCodeSuccess()

    fun sendCodeFailed(failedMsg: String)

    fun deleteProductSuccess()
}
