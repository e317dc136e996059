/*
 * Declares a view that exposes pid and data strings and receives edit data as a JSONObject. It
 * also provides hooks for loading, saving success and error display.
 */
package com.pelvitec.two.zero.yun.page.mine.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl

import org.json.JSONObject

interface IProductEditViewImpl: IBaseUserViewImpl {

    val pid : String

    val data : String
    /**
     * 获取编辑产品信息成功
     */
    fun getEditProductDataSuccess(dataObj: JSONObject)

    fun showLoadingView()

    fun hideLoadingView()

    fun preserveEditProductDataSuccess()

    fun showErrorMsg()

    fun showNoNetErrorMsg()

}
