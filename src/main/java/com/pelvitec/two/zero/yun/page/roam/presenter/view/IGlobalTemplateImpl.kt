/*
 * View contract that adds loading show/hide to IBaseUserViewImpl, plus success callbacks for a
 * list of template numbers, a ToolRightsBean and a saved RoamBean.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean

import java.util.ArrayList

interface IGlobalTemplateImpl : IBaseUserViewImpl {

    fun showLoadingView()

    fun hideLoadingView()

    fun getTemplatesSuccess(templates: ArrayList<Int>)

    fun getToolRightsSuccess(toolRightsBean: ToolRightsBean)

    fun saveProductSuccess(roamBean: RoamBean)

}
