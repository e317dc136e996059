/*
 * View contract that adds loading show/hide and delivery of a saved RoamBean to
 * IBaseUserViewImpl's callbacks.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

interface IGlobalSettingImpl : IBaseUserViewImpl {

    fun showLoadingView()

    fun hideLoadingView()

    fun saveProductSuccess(roamBean: RoamBean)

}
