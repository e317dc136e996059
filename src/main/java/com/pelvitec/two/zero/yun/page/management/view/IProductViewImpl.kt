/*
 * Declares two separate result callbacks, one for space capacity and one for a product summary,
 * with no order set between them.
 */
package com.pelvitec.two.zero.yun.page.management.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.ProductSummaryBean
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean

interface IProductViewImpl : IBaseUserViewImpl {

    fun getSpaceCapacitySuccess(spaceCapacityBean: SpaceCapacityBean)

    fun getProductSummarySuccess(productSummaryBean: ProductSummaryBean)
}
