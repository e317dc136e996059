/*
 * Callbacks a presenter uses to drive the package-list screen: package details, order status, a
 * created order number, app payment data, and showing or hiding a loading indicator.
 */
package com.pelvitec.two.zero.yun.page.vip.presenter.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.vip.bean.AppBuyBean
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean

/**
 * getOrderSuccess receives a nullable Int, so an implementation must handle a response that
 * carries no status.
 */
interface IPackageListImpl : IBaseUserViewImpl {
    /**
     * 获取套餐数据成功
     */
    fun getPackageSuccess(packageDetailsBean: PackageDetailsBean)

    /**
     * 获取订单状态成功
     */
    fun getOrderSuccess(status: Int?)

    /**
     * 购买产品成功
     */
    fun buyPackageSuccess(orderNo: String)

    /**
     * 获取应用支付信息成功
     */
    fun appBuySuccess(appBuyBean: AppBuyBean)


    /**
     * 显示加载动画
     */
    fun showLoadingView()

    /**
     * 隐藏加载动画
     */
    fun hideLoadingView()
}
