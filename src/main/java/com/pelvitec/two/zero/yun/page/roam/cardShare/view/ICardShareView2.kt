/*
 * Defines the single callback the view must add on top of the base user view.
 */
package com.pelvitec.two.zero.yun.page.roam.cardShare.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

interface ICardShareView2 : IBaseUserViewImpl {
    fun getCloudProductSuccess(roamBean: RoamBean)
}
