/*
 * View contract for the roam preview presenter: the base user view callbacks plus delivery of the
 * fetched RoamBean.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

interface IRoamPreviewImpl:IBaseUserViewImpl {
    fun getProductDataSuccess(roamBean: RoamBean)
}
